/*
 * Runs the game views on Robolectric with their game threads really running, so the tests poll
 * with waitUntil or sleep between steps. ImageGameView is reached through GameActivity, and
 * RectangleGameView is hosted in a bare Activity. Positions use design units of 1440 across the
 * view's width and 2112 along its height. Level x is scaled by height / 2112 and level y by width
 * / 1440, so the level's horizontal axis runs along the view's height. Touches at short side 187
 * press the right button at long side 625 and the jump button at 1925. One test also needs a node
 * server from stubs/server.js.
 */
package uca.iutinfo.studentbros.views

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Looper
import android.view.MotionEvent
import android.view.ViewGroup
import io.socket.client.IO
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uca.iutinfo.studentbros.activity.EndGameActivity
import uca.iutinfo.studentbros.activity.GameActivity
import uca.iutinfo.studentbros.activity.MenuActivity
import uca.iutinfo.studentbros.data.Stub
import uca.iutinfo.studentbros.model.EndFlag
import uca.iutinfo.studentbros.model.Player
import uca.iutinfo.studentbros.multiplayer.SocketHandler
import uca.iutinfo.studentbros.waitUntil

@RunWith(RobolectricTestRunner::class)
class GameViewTest {

    /** Records what a game view draws. */
    class RecordingCanvas(bitmap: Bitmap) : Canvas(bitmap) {
        /**
         * Counts only calls to this drawBitmap overload.
         */
        var bitmaps = 0
        val rects = mutableListOf<Pair<RectF, Int>>()
        override fun drawBitmap(bitmap: Bitmap, src: Rect?, dst: RectF, paint: Paint?) { bitmaps++ }
        /**
         * The rectangle is copied, so later changes by the caller to the same RectF cannot alter
         * what was recorded.
         */
        override fun drawRect(rect: RectF, paint: Paint) { rects.add(RectF(rect) to paint.color) }
    }

    @Before
    fun warmUp() {
        // the first activity of a JVM can take longer to lay out than the 1 s the views wait
        Robolectric.buildActivity(MenuActivity::class.java).setup()
    }

    /**
     * single() fails unless the level holds exactly one Player.
     */
    private fun player(view: GameView) = view.level.elements.filterIsInstance<Player>().single()

    /** Waits until initGame has scaled the level to the laid out view. */
    private fun <V : GameView> ready(view: V): V {
        // The level has been scaled to the laid-out view once the player's right edge equals 400
        // design units times height / 2112.
        waitUntil("initGame") { view.height > 0 && player(view).right == 400f * (view.height / 2112f) }
        Thread.sleep(100)
        return view
    }

    private fun hosted(view: (Activity) -> GameView): Pair<Activity, GameView> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val gameView = view(activity)
        activity.setContentView(gameView)
        // Running the main looper lays the view out, so it has a size before restart() starts the
        // game.
        shadowOf(Looper.getMainLooper()).idle()
        gameView.restart()
        return activity to ready(gameView)
    }

    /** Starts GameActivity as the level list does, and waits for its game. */
    private fun game(key: Int): Pair<GameActivity, ImageGameView> {
        val intent = Intent(RuntimeEnvironment.getApplication(), GameActivity::class.java).putExtra("key", key)
        val activity = Robolectric.buildActivity(GameActivity::class.java, intent).setup().get()
        // The game view is the first child of the activity's content frame.
        return activity to ready(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ImageGameView)
    }

    /** Touches the centre of a button given in the views' design units (short side, long side). */
    private fun touch(view: GameView, action: Int, shortSide: Float, longSide: Float) {
        val x = shortSide * (view.width / 1440f)
        // For example, on a 1440 × 2112 view both factors are 1, so the touch lands at (187, 625)
        // for the right button.
        val y = longSide * (view.height / 2112f)
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
    }

    /** Fingers (pointer id to long side) on the buttons' short-side centre; the one at index acts. */
    private fun fingers(view: GameView, action: Int, index: Int, vararg held: Pair<Int, Float>) {
        val ids = Array(held.size) { MotionEvent.PointerProperties().apply { id = held[it].first } }
        val at = Array(held.size) { MotionEvent.PointerCoords().apply { x = 187f * (view.width / 1440f); y = held[it].second * (view.height / 2112f) } }
        // The pointer index goes in the action's upper bits. ACTION_POINTER_DOWN (5) with index 1
        // becomes 5 | (1 << 8) = 261.
        val masked = action or (index shl MotionEvent.ACTION_POINTER_INDEX_SHIFT)
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, masked, held.size, ids, at, 0, 0, 1f, 1f, 0, 0, 0, 0))
    }

    private fun endIntent(activity: Activity): Intent {
        // peekNextStartedActivity leaves the intent in the queue for nextStartedActivity to take.
        waitUntil("end screen") { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity.also {
            assertEquals(EndGameActivity::class.java.name, it.component!!.className)
        }
    }

    @Test
    fun gameDrawsTheLevelMovesScrollsAndJumps() {
        val (_, view) = game(2)
        val player = player(view)
        // The level's first element is used as the ground, and its left edge shows the scrolling.
        val ground = view.level.elements.first()

        val canvas = RecordingCanvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888))
        view.draw(canvas)
        // The count is of visible elements that lie at least partly between 0 and view.height
        // along the level's axis.
        val shown = view.level.elements.count { it.isVisible && it.left < view.height && it.right > 0 }
        // Background.png, then each shown element's asset (long blocks in tiles)
        assertTrue(canvas.bitmaps >= 1 + shown)
        // Exactly four rectangles are drawn in red.
        assertEquals(4, canvas.rects.count { it.second == Color.RED })

        touch(view, MotionEvent.ACTION_DOWN, 187f, 625f)
        waitUntil("scrolling") { ground.left < 0f }
        touch(view, MotionEvent.ACTION_UP, 187f, 625f)
        // Scrolling begins only once the player has reached the middle of the view's height.
        assertEquals(view.height / 2f, player.right)

        Thread.sleep(300)
        val groundTop = ground.top
        // After the short pause the player stands on the ground.
        assertEquals(groundTop, player.bottom)
        touch(view, MotionEvent.ACTION_DOWN, 187f, 1925f)
        waitUntil("jump") { player.bottom > groundTop }
        touch(view, MotionEvent.ACTION_UP, 187f, 1925f)
        // stop() ends the game threads so they do not run on after the test.
        view.stop()
    }

    @Test
    fun liftingAFingerReleasesOnlyTheButtonItHolds() {
        val (_, view) = game(2)
        val player = player(view)
        val ground = view.level.elements.first()
        // Player and ground shift together when the level scrolls, so this difference grows only
        // while the player walks.
        fun walked() = player.right - ground.left

        // right with the first finger, jump with a second, then the first lifts
        fingers(view, MotionEvent.ACTION_DOWN, 0, 0 to 625f)
        fingers(view, MotionEvent.ACTION_POINTER_DOWN, 1, 0 to 625f, 1 to 1925f)
        // The first finger lifts while the second still holds jump, as the third event with index
        // 0.
        fingers(view, MotionEvent.ACTION_POINTER_UP, 0, 0 to 625f, 1 to 1925f)
        Thread.sleep(500)
        val stopped = walked()
        Thread.sleep(300)
        // Walking has stopped and does not resume over the next 300 ms.
        assertEquals(stopped, walked())

        // The last finger up has index 0 in a one-pointer event, even though its id is 1.
        fingers(view, MotionEvent.ACTION_UP, 0, 1 to 1925f)
        Thread.sleep(1500)
        assertEquals(ground.top, player.bottom)
        Thread.sleep(300)
        // With jump released the player lands and stays on the ground, so no further jump starts.
        assertEquals(ground.top, player.bottom)
        view.stop()
    }

    @Test
    fun touchingTheEndFlagWinsTheGame() {
        val (activity, view) = game(2)
        val player = player(view)
        val flag = view.level.elements.filterIsInstance<EndFlag>().single()
        flag.left = player.right + 1f
        flag.right = flag.left + 10f
        flag.bottom = player.bottom
        // The flag is placed 1 unit right of the player and spans the same height, so walking
        // right hits it at once.
        flag.top = player.top

        touch(view, MotionEvent.ACTION_DOWN, 187f, 625f)
        val end = endIntent(activity)
        assertTrue(end.getBooleanExtra("isWon", false))
        assertEquals(2, end.getIntExtra("level", 0))
        // The end screen receives a win, the level number 2 and a positive time.
        assertTrue(end.getFloatExtra("time", 0f) > 0f)
    }

    @Test
    fun rectangleViewDrawsRectanglesAndEndsWhenThePlayerIsHit() {
        // The third argument is false here. With true, as in the server test, the view exchanges
        // positions with the server.
        val (activity, view) = hosted { RectangleGameView(it, Stub().getLevel(1), false) }
        val canvas = RecordingCanvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888))
        view.draw(canvas)
        assertEquals(4, canvas.rects.count { it.second == Color.RED })
        // Besides the four red rectangles, at least one is magenta.
        assertTrue(canvas.rects.any { it.second == Color.MAGENTA })

        // the first Stickers of level 1 stands in the way
        touch(view, MotionEvent.ACTION_DOWN, 187f, 625f)
        val end = endIntent(activity)
        // Running into the sticker ends the game as a defeat on level 1.
        assertFalse(end.getBooleanExtra("isWon", true))
        assertEquals(1, end.getIntExtra("level", 0))
        view.stop()
    }

    @Test
    fun twoPlayersExchangePositionsThroughTheServer() {
        // Port 0 asks for a free port. The socket is closed at once so the node server can bind
        // that port.
        val port = ServerSocket(0).use { it.localPort }
        // Needs node on the PATH and runs stubs/server.js with the port as its argument.
        val server = ProcessBuilder("node", "stubs/server.js", port.toString()).redirectErrorStream(true).start()
        val opponent = IO.socket("http://127.0.0.1:$port")
        try {
            // The server's first output line must start with "listening" before anyone connects.
            assertTrue(server.inputStream.bufferedReader().readLine().startsWith("listening"))
            // The property is set before the view is built, pointing studentbros.server at the
            // local server.
            System.setProperty("studentbros.server", "http://127.0.0.1:$port")
            var received: List<Int> = emptyList()
            opponent.on("opponentMove") { args -> received = args.map { (it as Number).toInt() } }
            opponent.connect()
            // The opponent joins with 1 and then collects each opponentMove it receives, as ints.
            opponent.emit("join", 1)

            val (_, view) = hosted { RectangleGameView(it, Stub().getLevel(2), true) }
            val player = player(view)
            val endPos = view.level.getEndPos()!!
            val widthCoef = view.height / 2112f
            val heightCoef = view.width / 1440f
            // Positions go out as distances from the end in design units. Each is (endPos - right)
            // / widthCoef, then left the same way, then top and bottom divided by heightCoef, all
            // truncated to ints.
            val expected = listOf(((endPos - player.right) / widthCoef).toInt(), ((endPos - player.left) / widthCoef).toInt(),
                (player.top / heightCoef).toInt(), (player.bottom / heightCoef).toInt())
            waitUntil("updatePos relayed as opponentMove") { received == expected }

            val canvas = RecordingCanvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888))
            // Received values are mapped back with canvas x = level y × heightCoef and canvas y =
            // endPos - value × widthCoef. On a 1440 × 2112 view the rectangle spans 800..600
            // across and endPos - 5000 to endPos - 5100 along.
            val sent = RectF(800 * heightCoef, endPos - 5000 * widthCoef, 600 * heightCoef, endPos - 5100 * widthCoef)
            opponent.emit("updatePos", 1, 5000, 5100, 800, 600)
            waitUntil("opponent drawn where the other client put it") {
                canvas.rects.clear()
                view.draw(canvas)
                // The message arrives asynchronously, so the view is redrawn on each poll until
                // the white rectangle appears.
                canvas.rects.any { it.second == Color.WHITE && it.first == sent }
            }

            // the positions go out again after a pause
            view.stop()
            Thread.sleep(200)
            received = emptyList()
            // Clearing received before restart() shows that sending resumes on its own.
            view.restart()
            waitUntil("positions sent after restart") { received.isNotEmpty() }
            view.stop()
        } finally {
            opponent.close()
            // runCatching ignores a failure to close the game's socket, so the server is still
            // destroyed.
            runCatching { SocketHandler.getSocket().close() }
            server.destroy()
        }
    }
}
