/*
 * Carries a reply holding a nullable error code and a nullable active flag.
 */
package com.meltara.meltara.models

data class GetScheduleActiveResponse(val error:Int?,
                                     val active: Boolean?)
