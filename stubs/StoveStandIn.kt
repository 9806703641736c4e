/*
 * Each request to the cgi path must carry the Basic header built from serial and key, or it gets
 * an empty 401; otherwise StandInServer.fields parses its form, idOperacion picks the Operations
 * entry, and answer either stores fields into the vars above or formats them as lines. Read
 * replies go through read, which joins the lines and appends "0", while change replies are one
 * error_ line without it. A template number first asked for gets 24 hours of (200, 5).
 */
package com.meltara.stubs

import com.meltara.meltara.constants.Operations
import java.util.Base64

/**
 * Stand-in for the pellet stove, a device these machines lack: it serves recepcion_datos_4.cgi
 * over HTTPS on 127.0.0.1 as the stove's local interface does for the app. It checks Basic auth
 * (serial number : key), answers every idOperacion the app sends with the keys the app reads,
 * ends read replies with a line "0", and keeps its state, so a change the app sends shows in the
 * next read.
 */
class StoveStandIn(
    val serial: String = "SN0001",
    val key: String = "secret",
    var isACS: Boolean = false,
    port: Int = 0
) : StandInServer(port) {

    var onOff = 0
    /** the state code it reports; by default 7 (on) or 0 (off) */
    var state: Int? = null
    var mode = 0
    var power = 5
    var setpoint = "21.5"
    var temperature = "19.5"
    var externalTemperature = "8.0"
    var alarm: String? = null
    var scheduleActive = false
    val week = IntArray(7) { 1 }
    /** template number to its 24 hours of (temperature in tenths, power) */
    val templates = HashMap<Int, Array<Pair<Int, Int>>>()
    var ecoSilence = false
    var thermostat = 0
    var waterScheme = 5
    var waterSetpoint = 55
    var waterTemperature = 48
    val moreData = linkedMapOf("Me" to "NE-NATURE", "Vs" to "2.04", "Ns" to "0001234", "Ne" to "00042",
        "Nh" to "01234", "Es" to "7", "pC" to "T1", "Ta" to "19.5", "Tn" to "125", "Tx" to "8.0", "Fu" to "0")

    init {
        server.createContext("/recepcion_datos_4.cgi") { exchange ->
            val auth = "Basic " + Base64.getEncoder().encodeToString("$serial:$key".toByteArray())
            if (exchange.requestHeaders.getFirst("Authorization") != auth) {
                reply(exchange, 401, "")
            } else {
                val fields = fields(exchange)
                val operation = Operations.values().first { it.rawValue.toString() == fields["idOperacion"] }
                reply(exchange, 200, answer(operation, fields))
            }
        }
        server.start()
    }

    private fun template(number: Int) = templates.getOrPut(number) { Array(24) { 200 to 5 } }

    private fun read(vararg lines: String) = lines.joinToString("\n", postfix = "\n0")

    private fun answer(operation: Operations, fields: Map<String, String>): String = when (operation) {
        Operations.home -> read("error_MODO_on_off=0", "on_off=$onOff", "modo_operacion=$mode", "modo_func=0",
            "estado=${state ?: if (onOff == 1) 7 else 0}", "consigna_potencia=$power", "consigna_temperatura=$setpoint",
            "temperatura=$temperature", "temperatura_ext=$externalTemperature")
        Operations.checkAlarms -> read("error_get_alarmas=0", *listOfNotNull(alarm?.let { "get_alarmas=$it" }).toTypedArray())
        Operations.controlMode -> {
            // the mode changes only while the stove is off
            val allowed = onOff == 0
            if (allowed) mode = fields.getValue("modo_operacion").toInt()
            "error_set_modo_operacion=${if (allowed) 0 else 1}"
        }
        Operations.setTemperature -> { setpoint = fields.getValue("temperatura"); "error_set_temperatura_consigna=0" }
        Operations.setConsignaACS -> { waterSetpoint = fields.getValue("temperatura").toFloat().toInt(); "error_set_t1_acs=0" }
        Operations.setPower -> { power = fields.getValue("potencia").toInt(); "error_set_potencia=0" }
        Operations.onOff -> { onOff = fields.getValue("potencia").toInt(); "error_set_on_off=0" }
        Operations.moreData -> read("error_get_menu2=0", *moreData.map { "${it.key}=${it.value}" }.toTypedArray())
        Operations.getScheduleActive -> read("error_get_calendario_en=0", "calendario_en=${if (scheduleActive) 1 else 0}")
        Operations.changeScheduleActive -> { scheduleActive = fields[""] == "1"; "error_set_calendario_en=0" }
        Operations.getTemplates -> read(*week.mapIndexed { day, template -> "$day=$template;" }.toTypedArray())
        Operations.setTemplates -> {
            for (day in 0..6) week[day] = fields.getValue("$day").toInt()
            "error_set_plantilla_semanal=0"
        }
        Operations.getTemplate -> {
            val hours = template(fields.getValue("PLANTILLA").toInt())
            val first = 12 * fields.getValue("pqt").toInt()
            read(*(first until first + 12).map { "%02d=%d_%d;".format(it, hours[it].first, hours[it].second) }.toTypedArray())
        }
        Operations.saveTemplate -> {
            val hours = template(fields.getValue("PLANTILLA").toInt())
            fields.filterKeys { it.length == 2 && it.all(Char::isDigit) }.forEach { (hour, value) ->
                val (temperature, power) = value.split("_")
                hours[hour.toInt()] = temperature.toInt() to power.toInt()
            }
            "error_set_plantilla=0"
        }
        Operations.getEcoSilence -> read("error_get_modo_eco=0", "modo_eco=${if (ecoSilence) 10 else 0}")
        Operations.setEcoSilence -> { ecoSilence = fields["ventilador"] == "1"; "error_set_modo_eco=0" }
        Operations.thermostatOnOff -> read("error_get_entrada_on_off=0", "entrada_onoff=$thermostat")
        Operations.consultaACS -> read("error_get_tipoestufa=0", "tipoestufa=${if (isACS) 1 else 0}")
        Operations.esquemaAgua -> read("error_get_tipo_agua=0", "tipo_agua=$waterScheme")
        Operations.consignas -> read("error_get_set_meas_agua=0", "Ba=$waterSetpoint",
            *('b'..'n').map { "B$it=0" }.toTypedArray())
        Operations.checkSensores -> read("error_get_meas_agua=0", "Aa=$waterTemperature",
            *('b'..'i').map { "A$it=0" }.toTypedArray())
    }
}
