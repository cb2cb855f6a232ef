/*
 * Android screen for a steam-pipe calculator that reads saturation pressure, mass flow and inner
 * pipe diameter from three text fields and shows the derived steam values. A click on the
 * calculate button first checks that no field is empty, then berechne parses the fields into the
 * three member values. It passes pressure and mass flow to a new Dampfzustand, whose constructor
 * computes temperature, enthalpy, heat output, density and volume flow, and it asks for the flow
 * speed separately with the diameter. Each value is logged and then written into a text view that
 * is made visible, and an ad banner is loaded once in onCreate.
 */
package com.brararen.dampfleitung

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

class MainActivity : AppCompatActivity() {

    companion object {
        /**
         * Log tag shared by every Log.d call in berechne, so all computed values can be filtered
         * together in logcat.
         */
        private const val TAG = "MainActivity"
    }

    /**
     * Lateinit Banner Variable
     */
    lateinit var mAdView: AdView

    //Initialisierungswerte Dampfdruck, Massenstrom und Innendurchmesser
    private var dampfdruck = 5f
    private var massenstrom = 800f
    private var di = 84.3f


    //Array mit den Nennweitenbezeichnungen
    private val ZOLL_ISO_BEZEICHNUNG = arrayOf("1/4\"", "3/8\"", "1/2\"", "3/4\"", "1\"", "1 1/4\"", "1 1/2\"", "2\"", "2 1/2\"", "3\"", "4\"", "5\"", "6\"",  "8\"", "10\"", "12\"", "14\"", "16\"", "18\"", "20\"", "24\"", "28\"", "32\"", "36\"", "40\"", "48\"")

    override fun onCreate(savedInstanceState: Bundle?) {
        // super beinhaltet die Implementierung der parent-Klasse
        super.onCreate(savedInstanceState)
        // Als LayoutFile [activity_main.xml] wird hiermit im Fenster angezeigt
        setContentView(R.layout.activity_main)

        // Banner direkt nach dem contentView inytillisieren
        MobileAds.initialize(this) {}
        // The banner load is started right after initialize, without waiting for its empty
        // completion callback.
        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        // Werbung laden
        mAdView.loadAd(adRequest)



        // Button-Click-Listener: Sobald der User auf den Berechnen-Button
        // klickt wird folgendes ausgeführt:
        findViewById<Button>(R.id.button_berechnen).setOnClickListener {

            // The same three views are looked up again inside berechne; here they are only needed
            // for the emptiness check.
            val et_Sattdampfdruck = findViewById<EditText>(R.id.et_Sattdampfdruck)
            val et_massenstrom = findViewById<EditText>(R.id.et_massenstrom)
            val et_nennweite = findViewById<EditText>(R.id.et_nennweite)
            val eingabeFelder = arrayOf(et_Sattdampfdruck, et_massenstrom, et_nennweite)

            // Only emptiness is checked here, so text such as "." passes and is rejected later by
            // the parse in berechne.
            if(eingabeOk(eingabeFelder)) {
                //Berechnung durchführen
                berechne(it)
            } else {
                //Fehlermeldung ausgeben
                hideKeyboard(this, it) //Tastatur verstecken
                Toast.makeText(
                    applicationContext,
                    getString(R.string.unvollständig),
                    Toast.LENGTH_LONG
                ).show()
            }
        }


    }



    /**
     * Keyboard minimieren
     */
    fun hideKeyboard(context: Context, view: View) {
        // A zero flag with hideSoftInputFromWindow hides the keyboard for the window that owns the
        // clicked view.
        val inputMethodManager = context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }


    /**
     * Prüft, ob alle Eingabefelder ausgefüllt sind
     * @param eingabeFelder zu prüfende Eingabefelder
     */
    private fun eingabeOk(eingabeFelder: Array<EditText>): Boolean {
        // Stays true only while every field seen so far is non-empty, and once false it is never
        // reset to true; an empty array returns true.
        var hauptSchalter = true

        for (eingabeFeld in eingabeFelder) {
            if (hauptSchalter) {
                if (eingabeFeld.text.isEmpty()) {
                    hauptSchalter = false
                } else {
                    hauptSchalter = true
                }
            } else {
                hauptSchalter = false
            }
        }

        return hauptSchalter
    }


    /**
     * Wie der Name schon sagt, berechnet sie
     */
    private fun berechne(view: View) {
        val et_Sattdampfdruck = findViewById<EditText>(R.id.et_Sattdampfdruck) //Zugriff auf Elemente des Layouts
        val et_massenstrom = findViewById<EditText>(R.id.et_massenstrom) //Zugriff auf Elemente des Layouts
        val et_nennweite = findViewById<EditText>(R.id.et_nennweite) //Zugriff auf Elemente des Layouts
        val tv_Sattdampftemperatur = findViewById<TextView>(R.id.tv_sattdampftemperatur)
        val tv_verdampfungsenthalpie = findViewById<TextView>(R.id.tv_verdampfungsenthalpie)
        val tv_kondensationsleistung = findViewById<TextView>(R.id.tv_kondensationsleistung)
        val tv_dichte = findViewById<TextView>(R.id.tv_dichte)
        val tv_volumenstrom = findViewById<TextView>(R.id.tv_volumenstrom)
        val tv_stroemungsgeschwindigkeit = findViewById<TextView>(R.id.tv_stroemungsgeschwindigkeit)


        //Einlesen der Benutzereingabe für die Dampfeigenschaften
        try {
            // Parsing is Kotlin toFloat, which accepts a dot but not a comma as decimal separator,
            // so "5,5" throws; a failure on a later field leaves the earlier members already
            // overwritten.
            dampfdruck = et_Sattdampfdruck.getText().toString().toFloat()
            massenstrom = et_massenstrom.getText().toString().toFloat()
            di = et_nennweite.getText().toString().toFloat()
        } catch (e: NumberFormatException) {
            //Fehlermeldung ausgeben, wenn ein Feld keine Zahl enthält (z.B. nur ".")
            hideKeyboard(this, view) //Tastatur verstecken
            Toast.makeText(applicationContext, getString(R.string.ungültig), Toast.LENGTH_LONG).show()
            // Returning here keeps the old text views unchanged and builds no Dampfzustand.
            return
        }



        //Benutzereingabe an Klasse Dampfzustand übergeben
        val dampfzustand = Dampfzustand(dampfdruck, massenstrom)


        // Bei der Berechnung entstandene Werte im Logcat ausgeben
        var logCatPrintf = String.format("Sattdampftemperatur: %.2f°C", dampfzustand.sattdampftemperatur)
        // Each value is formatted twice, a labelled line for logcat and a shorter one for the
        // view; String.format uses the default locale, so the view may show a decimal comma.
        Log.d(TAG, logCatPrintf)
        tv_Sattdampftemperatur.visibility = View.VISIBLE
        logCatPrintf = String.format("%.1f°C", dampfzustand.sattdampftemperatur)
        tv_Sattdampftemperatur.text = logCatPrintf

        logCatPrintf = String.format("spez. Verdampfungsenthalpie: %.1fkJ/kg", dampfzustand.verdampfungsenthalpie)
        Log.d(TAG, logCatPrintf)
        tv_verdampfungsenthalpie.visibility = View.VISIBLE
        logCatPrintf = String.format("%.0fkJ/kg", dampfzustand.verdampfungsenthalpie)
        tv_verdampfungsenthalpie.text = logCatPrintf

        logCatPrintf = String.format("Wärmeleistung: %.1fkW", dampfzustand.waermeleistung)
        Log.d(TAG, logCatPrintf)
        tv_kondensationsleistung.visibility = View.VISIBLE
        logCatPrintf = String.format("%.0fkW", dampfzustand.waermeleistung)
        tv_kondensationsleistung.text = logCatPrintf

        logCatPrintf = String.format("Dichte: %.3fm³/kg", dampfzustand.dichte)
        Log.d(TAG, logCatPrintf)
        tv_dichte.visibility = View.VISIBLE
        logCatPrintf = String.format("%.3fkg/m³", dampfzustand.dichte)
        tv_dichte.text = logCatPrintf

        logCatPrintf = String.format("Volumenstrom: %.1fm³/h", dampfzustand.volumenstrom)
        Log.d(TAG, logCatPrintf)
        tv_volumenstrom.visibility = View.VISIBLE
        logCatPrintf = String.format("%.1fm³/h", dampfzustand.volumenstrom)
        tv_volumenstrom.text = logCatPrintf

        // Berechnung und Ausgabe der Fliessgeschwindigkeit
        dampfzustand.fliessgeschwindigkeit(di)
        // geschwindigkeit is a notNull delegate that is set only by the preceding
        // fliessgeschwindigkeit call, so reading it earlier would throw. Example: 314 m³/h through
        // 84.3 mm gives 314 / 3600 / (π · 0.0843² / 4 ≈ 0.00558 m²), about 15.6 m/s.
        logCatPrintf = String.format("Fliessgeschwindigkeit: %.1fm/s", dampfzustand.geschwindigkeit)
        Log.d(TAG, logCatPrintf)
        tv_stroemungsgeschwindigkeit.visibility = View.VISIBLE
        logCatPrintf = String.format("%.1fm/s", dampfzustand.geschwindigkeit)
        tv_stroemungsgeschwindigkeit.text = logCatPrintf

        // The keyboard is hidden only after every result is written, on the same path as the two
        // error toasts.
        hideKeyboard(this, view) //Tastatur verstecken
        }


    }
