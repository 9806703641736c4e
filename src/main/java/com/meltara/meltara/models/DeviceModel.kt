/*
 * Holds one device's connection details, scheme bits and reply values, plus ACS sensor and
 * setpoint holders that the update methods refill from reply maps.
 */
package com.meltara.meltara.models

class DeviceModel {
    var model: String = ""
    var serialNumber: String = ""
    var password: String = ""
    var ipAddress: String = ""
    var tipoEsquema: Int = 0
    var netY: String = ""
    var alias: String = ""
    var moreData: Map<String, String>? = null
    var isACS: Boolean? = null
    var ecoSilence: Boolean? = null
    var termostatoOnOff: Int? = null
    var showingACS: Boolean = false

    var sensoresACS = SensoresACS()
    var consignasACS = ConsignasACS()

    // MARK: - Valores del objeto "reply"
    val modoControl: String?
        get() = moreData?.get("pC")?.trim()

    /**
     * Only serialNumber, password and ipAddress must be non-empty; model, alias and netY are not
     * checked.
     */
    fun isValid(): Boolean {
        return serialNumber != "" && password != "" && ipAddress != ""
    }

    /**
     * False when moreData is null or lacks pC, since modoControl is then null.
     */
    fun isModoControlT2(): Boolean {
        return this.modoControl in listOf("T2A", "T2B")
    }

    /**
     * Tests bit 4 of tipoEsquema: 18 (0b10010) and 16 gives 16, shr 4 gives 1, so true.
     */
    val isInercia: Boolean
        get() = (tipoEsquema and 0b10000) shr 4 == 1

    /**
     * Tests bit 1: 18 and 2 gives 2, shr 1 gives 1, so true.
     */
    val hasTermostato: Boolean
        get() = (tipoEsquema and 0b10) shr 1 == 1

    // MARK: - Switcher de Calentador
    fun switchACS() {
        showingACS = !showingACS
    }

    // MARK: - Actualización de Sensores ACS
    fun updateSensores(dict: Map<String, String>) {
        // Every sensor is overwritten, so a key missing from dict resets that sensor to an empty
        // string.
        sensoresACS.apply {
            sensorA = dict["Aa"] ?: ""
            sensorB = dict["Ab"] ?: ""
            sensorC = dict["Ac"] ?: ""
            sensorD = dict["Ad"] ?: ""
            sensorE = dict["Ae"] ?: ""
            sensorF = dict["Af"] ?: ""
            sensorG = dict["Ag"] ?: ""
            sensorH = dict["Ah"] ?: ""
            sensorI = dict["Ai"] ?: ""
        }
    }

    // MARK: - Actualización de Consignas ACS
    fun updateConsignas(dict: Map<String, String>) {
        // Keys Ba to Bn fill the fourteen setpoints; absent keys become empty strings.
        consignasACS.apply {
            consignaA = dict["Ba"] ?: ""
            consignaB = dict["Bb"] ?: ""
            consignaC = dict["Bc"] ?: ""
            consignaD = dict["Bd"] ?: ""
            consignaE = dict["Be"] ?: ""
            consignaF = dict["Bf"] ?: ""
            consignaG = dict["Bg"] ?: ""
            consignaH = dict["Bh"] ?: ""
            consignaI = dict["Bi"] ?: ""
            consignaJ = dict["Bj"] ?: ""
            consignaK = dict["Bk"] ?: ""
            consignaL = dict["Bl"] ?: ""
            consignaM = dict["Bm"] ?: ""
            consignaN = dict["Bn"] ?: ""
        }
    }
}
