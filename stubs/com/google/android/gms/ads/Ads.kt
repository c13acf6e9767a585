// Stand-in for the mobile ads service's SDK (com.google.android.gms.ads), which no registry here
// serves: only the members that the app calls. It loads, fetches and shows no ad.
package com.google.android.gms.ads

import android.content.Context
import android.view.View

object MobileAds {
    /**
     * Calls back at once with no status, whereas the real SDK calls back later and passes an
     * InitializationStatus.
     */
    fun initialize(context: Context, onInitializationComplete: () -> Unit) {
        onInitializationComplete()
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        val BANNER = AdSize(320, 50)
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdView(context: Context) : View(context) {
    private var size: AdSize? = null
    var adUnitId: String = ""

    /** The last request passed to loadAd, or null while none was. */
    var request: AdRequest? = null
        private set

    fun getAdSize(): AdSize? = size

    fun setAdSize(adSize: AdSize) {
        size = adSize
    }

    fun loadAd(adRequest: AdRequest) {
        request = adRequest
    }
}
