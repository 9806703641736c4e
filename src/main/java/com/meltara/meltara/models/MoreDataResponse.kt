/*
 * Carries a nullable error code plus a map of string keys to string values.
 */
package com.meltara.meltara.models

data class MoreDataResponse(
    val error: Int?,
    val value: Map<String,String>
)
