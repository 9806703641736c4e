package com.meltara.meltara.models

/**
 * The hot water (ACS) sensor readings, Aa to Ai of the stove's reply; sensorA is the hot water
 * temperature.
 */
class SensoresACS {
    var sensorA: String = ""
    var sensorB: String = ""
    var sensorC: String = ""
    var sensorD: String = ""
    var sensorE: String = ""
    var sensorF: String = ""
    var sensorG: String = ""
    var sensorH: String = ""
    var sensorI: String = ""
}
