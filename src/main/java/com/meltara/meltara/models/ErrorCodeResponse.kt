/*
 * Wraps one nullable error code that the mappers parse from a reply.
 */
package com.meltara.meltara.models

data class ErrorCodeResponse(
    val error: Int?
)
