/*
 * Holds the get and set error codes plus the active flag, each nullable.
 */
package com.meltara.meltara.models

data class EcoSilenceResponse(
    val errorGet: Int?,
    val active: Boolean?,
    val errorSet: Int?
)
