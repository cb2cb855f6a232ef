/*
 * Drives MainActivity under Robolectric. berechne fills the three input fields and clicks the
 * calculate button, sichtbar reads back the visible result texts, and error cases are checked
 * through the latest toast. One test calls Dampfzustand directly.
 */
package com.brararen.dampfleitung

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val ergebnisse = intArrayOf(
        R.id.tv_sattdampftemperatur, R.id.tv_verdampfungsenthalpie, R.id.tv_kondensationsleistung,
        R.id.tv_dichte, R.id.tv_volumenstrom, R.id.tv_stroemungsgeschwindigkeit
    )

    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    /**
     * Pins the default locale so that any locale-dependent number handling uses a dot, as the
     * inputs and expected strings do.
     */
    @Before
    fun locale() = Locale.setDefault(Locale.US)

    private fun berechne(druck: String, strom: String, durchmesser: String) {
        activity.findViewById<EditText>(R.id.et_Sattdampfdruck).setText(druck)
        activity.findViewById<EditText>(R.id.et_massenstrom).setText(strom)
        activity.findViewById<EditText>(R.id.et_nennweite).setText(durchmesser)
        activity.findViewById<View>(R.id.button_berechnen).performClick()
    }

    /**
     * Returns only the texts of visible result views, in the order of ergebnisse; an empty list
     * means no result is shown.
     */
    private fun sichtbar() = ergebnisse.map { activity.findViewById<TextView>(it) }
        .filter { it.visibility == View.VISIBLE }.map { it.text.toString() }

    @Test
    fun oeffnetMitEingabenOhneErgebnisse() {
        listOf(R.id.et_Sattdampfdruck, R.id.et_massenstrom, R.id.et_nennweite, R.id.button_berechnen)
            .forEach { assertNotNull(activity.findViewById<View>(it)) }
        assertEquals(View.VISIBLE, activity.findViewById<AdView>(R.id.adView).visibility)
        assertEquals(emptyList<String>(), sichtbar())
    }

    @Test
    fun berechnenZeigtSechsWerte() {
        berechne("5", "800", "84.3")
        assertEquals(
            listOf("152.1°C", "2103kJ/kg", "467kW", "2.545kg/m³", "314.4m³/h", "15.6m/s"),
            sichtbar()
        )
    }

    @Test
    fun leeresFeldMeldetUnvollstaendig() {
        berechne("5", "", "84.3")
        assertEquals(activity.getString(R.string.unvollständig), ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<String>(), sichtbar())
    }

    @Test
    fun keineZahlMeldetUngueltig() {
        // A lone dot fills the field but is no number, so the invalid message is expected rather
        // than the incomplete one.
        berechne(".", "800", "84.3")
        assertEquals(activity.getString(R.string.ungültig), ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<String>(), sichtbar())
    }

    @Test
    fun bisEinBarGeltenDieAnderenAntoineKonstanten() {
        // Both pressures lie in the range up to one bar named by the test, and each must be within
        // 0.05 of the expected temperature.
        assertEquals(81.4f, Dampfzustand(0.5f, 100f).sattdampftemperatur, 0.05f)
        assertEquals(99.6f, Dampfzustand(1f, 100f).sattdampftemperatur, 0.05f)
    }
}
