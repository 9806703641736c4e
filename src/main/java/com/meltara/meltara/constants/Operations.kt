package com.meltara.meltara.constants

/**
 * The operations the stove's recepcion_datos_4.cgi serves; rawValue is sent as idOperacion.
 */
enum class Operations(val rawValue: Int) {
    home(1002),
    checkAlarms(1079),
    controlMode(1081),
    setTemperature(1019),
    setConsignaACS(1101),
    setPower(1004),
    onOff(1013),
    moreData(1097),
    getScheduleActive(1082),
    changeScheduleActive(1083),
    getTemplates(1084),
    setTemplates(1085),
    getTemplate(1086),
    saveTemplate(1087),
    getEcoSilence(1090),
    setEcoSilence(1091),
    thermostatOnOff(1095),
    consultaACS(1102),
    esquemaAgua(1103),
    consignas(1104),
    checkSensores(1105),
}

/**
 * The stove's operation modes, as modo_operacion sends and reports them.
 */
enum class OperationMode(val rawValue: Int) {
    POWER(0),
    TEMPERATURE(1),
}

/**
 * The stove's on/off states, as on_off reports them.
 */
enum class StoveONOFF(val rawValue: String) {
    ON("1"),
    OFF("0"),
}
