/*
 * Turns a map of integer keys to integer pairs into one string of entries ordered by key.
 */
package com.meltara.meltara.models

class TemplateData(val data: HashMap<Int,Pair<Int,Int>>){
    override fun toString(): String {
        val stringBuilder = StringBuilder()
        // Sorting makes the output independent of HashMap order, for example {5:(7,30)} gives
        // &05=7_30;, and an empty map gives an empty string.
        for ((key,value) in data.toSortedMap()){
            stringBuilder.append("&${key.toString().padStart(2,'0')}=${value.first}_${value.second};")
        }
        return stringBuilder.toString()
    }
}
