/*
 * The start test loops over the chosen apps inside one test. For each app it sets
 * UserInfoManager.isDoctor and launches the package's launcher activity as the platform resolves
 * it. It then idles the main looper, gathers visible texts by a depth-first walk of the view tree,
 * and draws the decor view into a PNG. Finally it checks that iv_back is visible only in the user
 * app and that tv_btn is shown.
 */
package com.lormetra.xdoctor

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lormetra.xdoctor.constant.UserInfoManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start in its host: `-Dapp=doctor` or `-Dapp=user` picks one app, none runs both.
 * Prints the launcher screen's visible texts and writes target/screenshot-<app>.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {

    @Test
    fun start() {
        // A set property gives a one-item list. When it is unset, doctor then user run in the same
        // test, sharing the state startApp set up once.
        val apps = System.getProperty("app")?.let { listOf(it) } ?: listOf("doctor", "user")
        for (app in apps) {
            // The user module's only difference: the flag set false before the launch.
            UserInfoManager.isDoctor = app != "user"
            val context = RuntimeEnvironment.getApplication()
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val activity = launch(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            // An always-true condition makes waitFor idle the main looper once, so posted work
            // runs before reading the screen.
            waitFor { true }
            val texts = mutableListOf<String>()
            collect(activity.window.decorView, texts)
            println("[$app] ${activity.javaClass.simpleName}: ${texts.joinToString(" | ")}")
            val root = activity.window.decorView
            // Sized from the decor view's laid-out size; the NATIVE graphics mode lets drawing
            // produce real pixels.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // The path is relative to the working directory, and the target folder must already
            // exist for the stream to open.
            File("target/screenshot-$app.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            assertEquals(if (app == "user") View.VISIBLE else View.GONE, activity.findViewById<View>(R.id.iv_back).visibility)
            assertTrue(activity.findViewById<View>(R.id.tv_btn).isShown)
        }
    }

    private fun collect(view: View, texts: MutableList<String>) {
        // isShown also checks the ancestors, and a hidden view ends the walk for its whole
        // subtree.
        if (!view.isShown) return
        // A TextView with empty text contributes its hint instead, and blank results are dropped;
        // EditTexts count as TextViews here.
        if (view is TextView) (view.text.ifEmpty { view.hint ?: "" }).toString().takeIf { it.isNotBlank() }?.let { texts += it }
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }
}
