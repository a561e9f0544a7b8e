package app.listeners

import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.SplashAppActivity

class SplashCallback(val activity: SplashAppActivity) : X3.e_2, X3.c_2, e.c_2, b6.d_2 {

    override fun invoke() {
        activity.initServicesAndOpenMain()
    }

    /**
     * A failure still moves on past the splash instead of stopping there.
     */
    override fun i(exception: Exception) {
        activity.proceedToNext()
    }

    override fun g(result: Any?) {
        activity.run {
            // Result codes 0 and 1 both continue to main; any other code does nothing here.
            when ((result as e.b_2).e) {
                0 -> initServicesAndOpenMain()
                1 -> initServicesAndOpenMain()
            }
        }
    }

    override fun c() {
        activity.proceedToNext()
    }
}
