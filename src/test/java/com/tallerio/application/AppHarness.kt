package com.tallerio.application

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.net.Socket
import com.cyvodex.ad.FavouritesModule
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Test support: the stub back end on the port the app's settings name, the app's start and what its screen shows. */
object AppHarness {
    private var server: Process? = null

    /**
     * Starts stubs/server/StubServer.java once per test JVM, on the port of the app's api_base_url setting; call it
     * from @BeforeClass, before the app starts. On the JVM no platform handler ends the chain of uncaught-exception
     * handlers, and Crashlytics' handler then exits the process: this one logs the exception, as logcat would.
     */
    fun startServer() {
        if (server != null) return
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught in ${thread.name}: $e") }
        val setting = Regex("api_base_url[^>]*>([^<]+)<").find(File("src/main/res/values/api.xml").readText())!!
        val port = setting.groupValues[1].toHttpUrl().port
        val java = File(System.getProperty("java.home"), "bin/java").path
        server = ProcessBuilder(java, "stubs/server/StubServer.java", "$port", "stubs/data")
            .redirectErrorStream(true).redirectOutput(File("target/stub-server.log")).start()
        Runtime.getRuntime().addShutdownHook(Thread { server?.destroy() })
        val deadline = System.currentTimeMillis() + 60_000
        while (true) {
            try { Socket("127.0.0.1", port).close(); return } catch (e: java.io.IOException) {
                check(server!!.isAlive && System.currentTimeMillis() < deadline) { "stub server did not start" }
                Thread.sleep(200)
            }
        }
    }

    /** Stops the stub server (as when the device is offline); the next [startServer] starts it again. */
    fun stopServer() {
        server?.destroy()
        server?.waitFor()
        server = null
    }

    /** The launcher intent, or a VIEW intent of [link], as Android hands it to MainActivity. */
    fun mainIntent(link: String? = null): Intent {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        return if (link == null) context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        else Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(context.packageName)
    }

    /** Lets the main looper and the app's background work settle, for up to [millis]. */
    fun settle(millis: Long = 3000) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Robolectric.flushForegroundThreadScheduler()
            Thread.sleep(50)
        }
    }

    fun <A : Activity> launch(intent: Intent): ActivityScenario<A> = ActivityScenario.launch<A>(intent).also { settle() }

    /**
     * Opens MainActivity with [intent] (the launcher's, or a link's), runs [act] on it once it has started, and returns
     * the intent of the [screen] activity it then starts (a link is handled once the start's background work is done).
     * The user has chosen a favourite store before, so no onboarding stands in front of the link.
     */
    fun startedFromMain(intent: Intent, screen: Class<out Activity>, act: (Activity) -> Unit = {}): Intent {
        FavouritesModule.instance.addFavouriteIfAbsent("freshmart")
        var started: Intent? = null
        launch<Activity>(intent).use { scenario ->
            scenario.onActivity(act)
            for (wait in 1..20) {
                settle(500)
                scenario.onActivity { activity ->
                    while (started?.component?.className != screen.name) started = shadowOf(activity).nextStartedActivity ?: break
                }
                if (started?.component?.className == screen.name) break
            }
        }
        return started!!
    }

    /**
     * Opens MainActivity from the launcher, its menu sheet with the bottom bar's F6 item, and taps the row showing [item]
     * (scrolled to as the user scrolls); returns the activity the tap started, if any.
     */
    fun startedFromMenu(item: Int): Intent? {
        var started: Intent? = null
        launch<androidx.fragment.app.FragmentActivity>(mainIntent()).use { scenario ->
            scenario.onActivity { activity ->
                activity.findViewById<View>(R.id.F6).performClick()
                settle(1000)
                val sheet = activity.supportFragmentManager.fragments.filterIsInstance<com.tallerio.application.view.menu.MenuBottomSheet>().single()
                shadowOf(activity).clearNextStartedActivities()
                val rows = views(sheet.requireView()).filterIsInstance<androidx.recyclerview.widget.RecyclerView>().first()
                var row: View = (0 until rows.adapter!!.itemCount).firstNotNullOf { position ->
                    rows.scrollToPosition(position)
                    settle(200)
                    views(rows).firstOrNull { it is TextView && it.text.toString() == activity.getString(item) }
                }
                while (!row.isClickable) row = row.parent as View
                row.performClick()
                settle(1000)
                started = shadowOf(activity).nextStartedActivity
            }
        }
        return started
    }

    private fun views(root: View): Sequence<View> = sequenceOf(root) +
        if (root is ViewGroup) (0 until root.childCount).asSequence().flatMap { views(root.getChildAt(it)) } else emptySequence()

    /** The texts of the shown views, top to bottom. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
