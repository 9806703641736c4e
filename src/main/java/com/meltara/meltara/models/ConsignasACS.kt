package com.meltara.meltara.models

/**
 * The hot water (ACS) setpoints, Ba to Bn of the stove's reply; consignaA is the hot water
 * setpoint.
 */
class ConsignasACS {
    var consignaA: String = ""
    var consignaB: String = ""
    var consignaC: String = ""
    var consignaD: String = ""
    var consignaE: String = ""
    var consignaF: String = ""
    var consignaG: String = ""
    var consignaH: String = ""
    var consignaI: String = ""
    var consignaJ: String = ""
    var consignaK: String = ""
    var consignaL: String = ""
    var consignaM: String = ""
    var consignaN: String = ""
}
