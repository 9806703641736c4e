/*
 * Builds TemplateData from a reply whose last line is "0", mapping each integer key to a
 * temperature and power pair parsed from a value of the form temperature_power. Semicolons are
 * stripped from values first; other replies give null.
 */
package com.meltara.meltara.mappers

import com.meltara.meltara.models.TemplateData

class GetTemplateMapper {
    companion object {
        fun map(data: String): TemplateData? {
            if (data.lines().last() == "0") {
                val clean = data.lines().filter { it.contains("=") }
                val dictionary: MutableMap<String, String> = mutableMapOf()
                clean.forEach {
                    val (left, right) = it.split("=")
                    dictionary[left] = right.replace(";", "")
                }
                val temp: HashMap<Int, Pair<Int, Int>> = HashMap()
                dictionary.keys.forEach {
                    temp[it.toInt()] =
                        Pair(
                            getTemperatureData(dictionary[it]),
                            getPowerData(dictionary[it])
                        )
                }

                return TemplateData(temp)
            } else {
                return null
            }
        }

        private fun getTemperatureData(responseString: String?): Int {
            return responseString?.split("_")?.get(0)?.toInt() ?: 16
        }

        private fun getPowerData(responseString: String?): Int {
            return responseString?.split("_")?.get(1)?.toInt() ?: 0
        }
    }
}
