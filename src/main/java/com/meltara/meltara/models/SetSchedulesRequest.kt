/*
 * Builds a weekly schedule request from seven weekday template numbers, which toString renders as
 * a header line followed by one indexed entry per day.
 */
package com.meltara.meltara.models

data class SetSchedulesRequest(
    val sundayTemplate: Int,
    val mondayTemplate: Int,
    val tuesdayTemplate: Int,
    val wednesdayTemplate:Int,
    val thursdayTemplate:Int,
    val fridayTemplate:Int,
    val saturdayTemplate:Int){
    /**
     * Sunday is index 0 and Saturday is index 6; for example, all templates set to 1 give &&0=1;
     * then &1=1; through &6=1;, each on its own line.
     */
    override fun toString(): String {
        return "$HEADER\n&&0=${sundayTemplate};\n&1=${mondayTemplate};\n&2=${tuesdayTemplate};\n&3=${wednesdayTemplate};\n&4=${thursdayTemplate};\n&5=${fridayTemplate};\n&6=${saturdayTemplate};\n"
    }

    companion object {
        /**
         * The header is written as the first line, before the day entries.
         */
        private const val HEADER = "PLANTILLA SEMANAL"
    }
}
