/*
 * Drives the app's screens under Robolectric and checks what each one shows and which activity
 * each button starts. Every screen is built with buildActivity(...).setup(), and a click is
 * checked through the intent that Robolectric records, not through a real transition. open()
 * chains these steps: it clicks, checks the recorded intent's target and builds the next screen
 * from that same intent, so the new screen gets the extras the click put there. The tests cover
 * the menu, the level list, the end screen, the ranking screen and the fragment factory of
 * MainActivity.
 */
package uca.iutinfo.studentbros.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uca.iutinfo.studentbros.R
import uca.iutinfo.studentbros.factories.fragment_creator

@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    private fun menu() = Robolectric.buildActivity(MenuActivity::class.java).setup().get()

    /**
     * nextStartedActivity removes the intent from the shadow's queue, so each call returns the
     * next start not yet read, and null if there is none.
     */
    private fun started(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    /** Clicks a button and builds the activity that it starts. */
    private fun <T : Activity> open(from: Activity, button: Int, next: Class<T>): T {
        from.findViewById<Button>(button).performClick()
        val intent = started(from)
        // The !! fails the test with a NullPointerException if the click started an intent that
        // names no component.
        assertEquals(next.name, intent.component!!.className)
        // The intent is passed on so the built activity reads the same extras that the click set.
        return Robolectric.buildActivity(next, intent).setup().get()
    }

    @Test
    fun menuShowsPlayAndRankingButtons() {
        val menu = menu()
        assertEquals("Jouer", menu.findViewById<Button>(R.id.buttonMenu).text.toString())
        assertEquals("Classement", menu.findViewById<Button>(R.id.buttonClassement).text.toString())
    }

    @Test
    fun levelChoiceListsLevelsAndStartsTheChosenOne() {
        val choice = open(menu(), R.id.buttonMenu, LevelChoiceActivity::class.java)
        val list = choice.findViewById<RecyclerView>(R.id.recyclerViewLevelChoice)
        // childCount counts only rows that are laid out, so this list holds all five names only if
        // every row fits on the test screen.
        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.toto).text.toString() }
        assertEquals(listOf("La Plaine des Cézeaux", "Les Marécages du Restaurant Universitaire",
            "Les labyrinthes de la machine a café", "La descente de l'amphithéatre",
            "Les catacombes sinistres de l'IUT"), names)

        // nothing picked yet: -1, which Stub.getLevel serves as level 5
        choice.findViewById<Button>(R.id.buttonLevel).performClick()
        // getIntExtra defaults to 0 here, so reading -1 shows the extra was set, not left missing.
        assertEquals(-1, started(choice).getIntExtra("key", 0))

        list.getChildAt(2).performClick()
        // Runs the work the click queued on the main thread before the row backgrounds are read.
        shadowOf(Looper.getMainLooper()).idle()
        // The picked row turns blue and the others stay transparent, so only one row is marked.
        assertEquals(Color.BLUE, (list.getChildAt(2).background as ColorDrawable).color)
        assertEquals(Color.TRANSPARENT, (list.getChildAt(0).background as ColorDrawable).color)
        choice.findViewById<Button>(R.id.buttonLevel).performClick()
        val toGame = started(choice)
        assertEquals(GameActivity::class.java.name, toGame.component!!.className)
        // The row at index 2 sends key 3, one more than its position.
        assertEquals(3, toGame.getIntExtra("key", 0))
    }

    @Test
    fun endScreenShowsResultAndOffersReplayAndMenu() {
        val won = Intent(RuntimeEnvironment.getApplication(), EndGameActivity::class.java)
            .putExtra("isWon", true).putExtra("level", 3).putExtra("time", 12500f)
        val end = Robolectric.buildActivity(EndGameActivity::class.java, won).setup().get()
        // The time extra 12500 is shown as 12.5, a thousandth of it, after "Victoire : ".
        assertEquals("Victoire : 12.5", end.findViewById<TextView>(R.id.textFin).text.toString())

        end.findViewById<Button>(R.id.buttonRejouer).performClick()
        val replay = started(end)
        assertEquals(GameActivity::class.java.name, replay.component!!.className)
        // Replaying starts a game of the same level, passed under "key" and not under "level".
        assertEquals(3, replay.extras!!.getInt("key"))
        end.findViewById<Button>(R.id.buttonToMenu).performClick()
        assertEquals(MenuActivity::class.java.name, started(end).component!!.className)
        // Back does not return to the level list. It starts the same game again, and started()
        // reads that intent because the two earlier starts were already taken off the queue.
        end.onBackPressed()
        assertEquals(3, started(end).extras!!.getInt("key"))

        // Intent(won) copies the extras, so only isWon changes and level and time stay.
        val lost = Intent(won).putExtra("isWon", false)
        val defeat = Robolectric.buildActivity(EndGameActivity::class.java, lost).setup().get()
        assertEquals("Défaite", defeat.findViewById<TextView>(R.id.textFin).text.toString())

        val empty = Robolectric.buildActivity(EndGameActivity::class.java).setup().get()
        // Without extras the screen has no textFin view, so findViewById returns null.
        assertNull(empty.findViewById(R.id.textFin))
    }

    @Test
    fun rankingButtonOpensTheRankingScreen() {
        val ranking = open(menu(), R.id.buttonClassement, ClassementActivity::class.java)
        // The ranking screen reuses the list id of the level choice layout.
        val list = ranking.findViewById<RecyclerView>(R.id.recyclerViewLevelChoice)
        assertTrue(list.layoutManager is LinearLayoutManager)
    }

    @Test
    fun mainActivityUsesTheFragmentCreator() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(main.supportFragmentManager.fragmentFactory is fragment_creator)
    }
}
