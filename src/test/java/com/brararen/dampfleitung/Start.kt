/*
 * Runs the activity once without asserting anything, so it fails only on an exception. It prints
 * one line per visible result, or the latest toast text when no result appears.
 */
package com.brararen.dampfleitung

import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Starts MainActivity in Robolectric, types -Deingabe="Druck;Massenstrom;Durchmesser" into the
 * three fields, clicks Berechnen and prints what the screen then shows.
 */
@RunWith(RobolectricTestRunner::class)
class Start {

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Without -Deingabe, the example values 5;800;84.3 are used.
        val eingabe = System.getProperty("eingabe", "5;800;84.3").split(";")
        // getOrElse fills missing parts with an empty string, so fewer than three values leave
        // fields blank instead of throwing, and extra parts are ignored.
        listOf(R.id.et_Sattdampfdruck, R.id.et_massenstrom, R.id.et_nennweite).forEachIndexed { i, id ->
            activity.findViewById<EditText>(id).setText(eingabe.getOrElse(i) { "" })
        }
        activity.findViewById<View>(R.id.button_berechnen).performClick()
        val ergebnisse = listOf(
            R.id.tv_sattdampftemperatur, R.id.tv_verdampfungsenthalpie, R.id.tv_kondensationsleistung,
            R.id.tv_dichte, R.id.tv_volumenstrom, R.id.tv_stroemungsgeschwindigkeit
        ).map { activity.findViewById<TextView>(it) }.filter { it.visibility == View.VISIBLE }
        if (ergebnisse.isEmpty()) println(ShadowToast.getTextOfLatestToast())
        ergebnisse.forEach { println(it.text) }
    }
}
