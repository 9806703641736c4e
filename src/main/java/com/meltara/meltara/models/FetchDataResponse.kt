/*
 * Carries one fetched status reply: a nullable integer error code and nine nullable string fields
 * for modes, state, set points and readings.
 */
package com.meltara.meltara.models

/**
 * Only operationMode is a var, so callers can overwrite it after construction; every field accepts
 * null.
 */
data class FetchDataResponse(val error:Int?,
                             val onOff:String?,
                             var operationMode:String?,
                             val funcMode:String?,
                             val state:String?,
                             val consignaPower:String?,
                             val consignaTemperature:String?,
                             val power:String?,
                             val temperature:String?,
                             val externalTemperature:String?
)
