/*
 * start() launches the weather and translation servers, then follows a chain of screens. For each
 * intent, visit() builds the named activity, waits, saves its picture, lets walk() act as a user,
 * waits 30 simulated seconds and returns whatever activity it started next. The loop ends when a
 * screen starts nothing or after eight screens, and finally closes both servers whatever happens.
 * NATIVE graphics mode makes draw() render real pixels into the bitmap.
 */
package host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import server.TranslationServer
import standin.WeatherServer
import java.io.File
import java.time.Duration

/**
 * The app's host here (not part of the test run; README, "Start"): starts the stand-in servers, opens
 * the app from its LAUNCHER intent under Robolectric, lets it walk on as a user would (first run:
 * languages, onboarding, main; later runs: main) and writes a PNG of each screen it reaches to
 * target/screens/. Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    /**
     * Created when the class is instantiated, so captures can write into it.
     */
    private val out = File("target/screens").apply { mkdirs() }
    /**
     * Numbers the images in visiting order, e.g. 01_LanguagesActivity.png.
     */
    private var shot = 0

    /**
     * idleFor advances the main looper's clock by the given seconds and runs every task due in
     * that time, so posted delays fire.
     */
    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun capture(activity: Activity) {
        val root: View = activity.window.decorView
        // Before a layout pass the decor view can be 0×0, and a bitmap can't be zero-sized, so the
        // size falls back to 1080×1920.
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(out, "%02d_%s.png".format(++shot, activity.javaClass.simpleName))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${activity.javaClass.simpleName} -> $file")
    }

    /** Starts the activity of [intent], lets it settle, captures it and returns the next one it starts. */
    private fun visit(intent: Intent, act: (Activity) -> Unit = {}): Intent? {
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        idle()
        capture(controller.get())
        act(controller.get())
        // Thirty simulated seconds let timed transitions, such as a splash delay, start the next
        // screen before it is read.
        idle(30)
        // Returns null when the screen started nothing, which ends the loop in start().
        return shadowOf(controller.get()).nextStartedActivity
    }

    @Test
    fun start() {
        val weather = WeatherServer().start()
        System.setProperty("weather.base.url", weather.baseUrl)
        System.setProperty("weather.api.key", "stand-in")
        val translation = TranslationServer.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            var next: Intent? = launcher
            var steps = 0
            // steps++ < 8 caps the walk at eight screens, so screens that start each other in a
            // cycle can't loop forever.
            while (next != null && steps++ < 8) {
                next = visit(next) { activity -> walk(activity) }
            }
        } finally {
            translation.close()
            weather.stop()
        }
    }

    /** What a user does on each screen of the start path to go on. */
    private fun walk(activity: Activity) {
        val res = activity.resources
        // Looks the view up by resource name. A name with no matching view leaves nothing to click
        // and is skipped.
        fun click(name: String) {
            val id = res.getIdentifier(name, "id", activity.packageName)
            activity.findViewById<View>(id)?.performClick()
            idle()
        }
        when (activity.javaClass.simpleName) {
            "LanguagesActivity" -> {
                val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(
                    res.getIdentifier("recyclerView", "id", activity.packageName))
                // The list is measured and laid out by hand so it has view holders to find;
                // without this, findViewHolderForAdapterPosition returns null. The first language
                // is then picked, and actionLayout goes on.
                list.measure(0, 0); list.layout(0, 0, 1080, 1920)
                list.findViewHolderForAdapterPosition(0)?.itemView?.performClick()
                idle()
                click("actionLayout")
            }
            "OnBoardingActivity" -> repeat(3) { click("onboardingNext") }
        }
    }
}
