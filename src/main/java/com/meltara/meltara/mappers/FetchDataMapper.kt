/*
 * Maps a successful key=value status reply to a FetchDataResponse, copying on/off, modes, state,
 * setpoints and temperatures as raw strings and only the error code as an integer. Success means
 * the last line is exactly "0"; otherwise the mapper returns null without parsing anything.
 */
package com.meltara.meltara.mappers

import com.meltara.meltara.models.FetchDataResponse

class FetchDataMapper {

    companion object {
        fun map(data: String): FetchDataResponse? {

            if (data.lines().last() == "0") {
                val clean = data.lines().filter { it.contains("=") }
                val dictionary: MutableMap<String, String> = mutableMapOf()
                clean.forEach {
                    // Destructuring keeps only the first two parts, so a line a=b=c stores b under
                    // a, and a repeated key keeps its last value.
                    val (left, right) = it.split("=")
                    dictionary[left] = right
                }

                return FetchDataResponse(
                    error = dictionary["error_MODO_on_off"]?.toInt(),
                    onOff = dictionary["on_off"],
                    operationMode = dictionary["modo_operacion"],
                    funcMode = dictionary["modo_func"],
                    state = dictionary["estado"],
                    consignaPower = dictionary["consigna_potencia"],
                    consignaTemperature = dictionary["consigna_temperatura"],
                    power = dictionary["consigna_potencia"],
                    temperature = dictionary["temperatura"],
                    externalTemperature = dictionary["temperatura_ext"],
                )
            } else {
                return null
            }

        }

    }
}
