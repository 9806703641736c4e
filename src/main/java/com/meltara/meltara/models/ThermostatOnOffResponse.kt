/*
 * Carries a reply with a nullable error code and an on/off value held as a nullable integer.
 */
package com.meltara.meltara.models

data class ThermostatOnOffResponse(val error:Int?,
                                   val onOff: Int?
)
