// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that
// MainActivity calls. It shows no ad and reaches no network; the banner stays the plain placeholder
// that the layout gives it.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View

object MobileAds {
    fun initialize(context: Context, listener: () -> Unit) = listener()
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    fun loadAd(request: AdRequest) {}
}
