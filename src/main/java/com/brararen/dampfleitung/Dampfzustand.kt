package com.brararen.dampfleitung

import kotlin.math.PI
import kotlin.math.log10
import kotlin.math.pow
import kotlin.properties.Delegates

/**
 * All values are computed once in init from a pressure in bar and a mass flow in kg/h. Only
 * geschwindigkeit waits for fliessgeschwindigkeit.
 */
class Dampfzustand (dampfdruck: Float, massenstrom: Float) {

    /**
     * Delegates.notNull throws IllegalStateException if a property is read before it is assigned.
     * geschwindigkeit stays unassigned until fliessgeschwindigkeit runs.
     */
    var sattdampfdruck: Float by Delegates.notNull<Float>()
    var sattdampftemperatur: Float  by Delegates.notNull<Float>()
    var verdampfungsenthalpie: Float  by Delegates.notNull<Float>()
    var waermeleistung: Float  by Delegates.notNull<Float>()
    var dichte: Float  by Delegates.notNull<Float>()
    var volumenstrom: Float  by Delegates.notNull<Float>()
    var geschwindigkeit: Float  by Delegates.notNull<Float>()
    var massenstrom: Float

    val gaskonstante = 462f
    val absNullpunk = -273.15  //Absoluter Nullpunkt in °C

    /*
     * Konstruktor
     * @param dampfdruck in bar
     */
    init {
        // dampfdruck must be positive. log10 of zero or a negative value gives a non-finite
        // temperature.
        sattdampfdruck = dampfdruck
        this.massenstrom  = massenstrom
        
        //Antoine-Beftimmungsgleichung für Dampfdruck (anhand von Wasserdampf)
        sattdampftemperatur = if ( sattdampfdruck > 1f ) {
            (1810.94 / (10.265093 - log10(sattdampfdruck.toDouble()* 100000)) - 244.485).toFloat()
        } else {
            (1730.63 / (10.196213 - log10(sattdampfdruck.toDouble()* 100000)) - 233.426).toFloat()
        }

        verdampfungsenthalpie = ((50.09 - 0.9298*gradCtoK(sattdampftemperatur)/1000 - 65.19*(gradCtoK(sattdampftemperatur)/1000).pow(2.0))/18.02*1000).toFloat()

        // kJ/kg times kg/h divided by 3600 s/h gives kW.
        waermeleistung = verdampfungsenthalpie * massenstrom /3600

        // Ideal gas law, with bar times 100000 giving Pa. At 5 bar: about 152.1 °C, 425.3 K, and
        // 500000/(462*425.3) ≈ 2.545 kg/m³.
        dichte = ( sattdampfdruck*100000.0/(gaskonstante * gradCtoK(sattdampftemperatur))).toFloat()

        // Reciprocal of dichte times the mass flow, in m³/h. 800 kg/h at 5 bar gives about 314
        // m³/h.
        volumenstrom = (massenstrom * gaskonstante * gradCtoK(sattdampftemperatur)/(sattdampfdruck*100000.0)).toFloat()
    }

    /*
     * Beim Aufruf wird, die Fliessgeschwindigkeit für den übergebenen inneren Rohrdurchmesser berechnet
     * @param[durchmesser]  innerer Rohrdurchmesser. Einheit mm
     */

    fun fliessgeschwindigkeit(durchmesser: Float) {
        // v = 4·V/(π·d²). The /3600 turns m³/h into m³/s and the /1000 turns mm into m. 314 m³/h
        // through 84.3 mm gives about 15.6 m/s.
        geschwindigkeit = 4 * volumenstrom / 3600 / ((durchmesser / 1000.0).pow(2.0) * PI).toFloat()
    }




    /*
     * Temperatur in Grad Celsius in Grad Kelvin umrechnen
     * @param[tc] Temperatur, die umgerechnet werden soll.
     * @return Temperatur in Grad Kelvin
     */
    fun gradCtoK(tc: Float): Double {
        // Returns Double because absNullpunk is a Double, so callers mix Float and Double
        // arithmetic.
        return tc - absNullpunk
    }

}
