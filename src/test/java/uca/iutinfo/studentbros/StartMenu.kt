package uca.iutinfo.studentbros

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import uca.iutinfo.studentbros.activity.MenuActivity

/**
 * Starts the app's launcher activity under Robolectric, its host here, and prints what the screen
 * shows: each shown view's id and text (README: the start command).
 */
@RunWith(RobolectricTestRunner::class)
class StartMenu {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MenuActivity::class.java).setup().get()
        show(activity.window.decorView)
    }

    private fun show(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.id != View.NO_ID) {
            println("${view.resources.getResourceEntryName(view.id)} (${view.javaClass.simpleName}): ${view.text}")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) show(view.getChildAt(i))
    }
}
