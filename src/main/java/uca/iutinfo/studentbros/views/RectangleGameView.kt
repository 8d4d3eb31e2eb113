/*
 * Draws a level's elements as coloured rectangles and drives the local player from four on-screen
 * buttons, optionally mirroring an opponent received over a socket. Construction adds the player
 * to the level and registers the movement managers with the game loop. A background thread then
 * waits, derives the scale coefficients from the view size and lays out the buttons. Touches only
 * set pressed flags; once restart starts the game loop and the button, timer and position threads,
 * the button thread turns held flags into moves and the timer thread advances time and requests
 * redraws. Those threads spin while the shared running flag is true, and a result from the player
 * or an end flag stops them and opens the end screen.
 */
package uca.iutinfo.studentbros.views

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MotionEvent

import io.socket.client.Socket

import kotlin.concurrent.thread

import uca.iutinfo.studentbros.activity.EndGameActivity
import uca.iutinfo.studentbros.model.ConcreteBlock
import uca.iutinfo.studentbros.model.Element
import uca.iutinfo.studentbros.model.ElementObserver
import uca.iutinfo.studentbros.model.EndFlag
import uca.iutinfo.studentbros.model.Enemy
import uca.iutinfo.studentbros.model.FallingBlock
import uca.iutinfo.studentbros.model.GameLoop
import uca.iutinfo.studentbros.model.Level
import uca.iutinfo.studentbros.model.MovingSideBlock
import uca.iutinfo.studentbros.model.Player
import uca.iutinfo.studentbros.model.PowerUp
import uca.iutinfo.studentbros.model.Side
import uca.iutinfo.studentbros.model.SpikyBlock
import uca.iutinfo.studentbros.model.StandardPowerUp
import uca.iutinfo.studentbros.model.blocks.BlockWithPowerUp
import uca.iutinfo.studentbros.model.gameManagers.ConcreteCollisionManager
import uca.iutinfo.studentbros.model.mouvementManagers.ConcreteElementActionManager
import uca.iutinfo.studentbros.model.mouvementManagers.ElementMouver
import uca.iutinfo.studentbros.model.mouvementManagers.InertieMouvementManager
import uca.iutinfo.studentbros.model.powerups.ThrowableElement
import uca.iutinfo.studentbros.multiplayer.SocketHandler

/**
 * Implements ElementObserver so the player and each end flag can report the outcome through
 * notreOnChanged.
 */
class RectangleGameView(context: Context, level: Level, multiplayer: Boolean) :
    GameView(context, level, multiplayer), ElementObserver {

    /**
     * Scale factors against a 1440 by 2112 reference: initGame sets screenHeightCoef to width/1440
     * and screenWidthCoef to height/2112, despite the names. Both stay 0 until that delayed thread
     * runs.
     */
    private var screenHeightCoef: Float = 0f
    private var screenWidthCoef: Float = 0f
    /**
     * Elapsed time in milliseconds, counted as 20 per timer pass rather than read from a clock,
     * and passed to the end screen.
     */
    private var time = 0f
    /**
     * Shared by the button, timer and position threads, each of which checks it once per pass, so
     * a thread can finish its current pass after it is cleared.
     */
    private var running: Boolean = true

    private var buttonLeft: RectF = RectF()
    private var buttonRight: RectF = RectF()
    private var buttonJump: RectF = RectF()
    private var buttonPowerUp: RectF = RectF()
    private var rectMap: MutableMap<Element, RectF> = mutableMapOf()
    /**
     * Built with the view's size at construction, before layout; initGame later overwrites
     * screenSize and the loop's screenWidth with the measured height.
     */
    private val mouvementManager = InertieMouvementManager(height.toFloat(), ConcreteCollisionManager())
    private val gameLoop = GameLoop(level, height.toFloat(), width.toFloat(), 0f)
    private val elementActionManager = ConcreteElementActionManager(mouvementManager)
    private val elementMouver = ElementMouver(mouvementManager)
    /**
     * Assigned only in multiplayer mode, on the initMultiplayer thread.
     */
    private lateinit var mSocket: Socket
    /**
     * Kept so restart can tell whether the position sender has ended.
     */
    private var positionThread: Thread? = null

    private val paintThings = Paint().apply {
        color = Color.BLUE
        style = Paint.Style.FILL
        strokeWidth = 4f
    }
    private val paintEnnemy = Paint().apply {
        color = Color.BLACK
        style = Paint.Style.FILL
        strokeWidth = 4f
    }
    private val paintOtherPlayer = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.FILL
        strokeWidth = 4f
    }
    private val paintPowerUp = Paint().apply {
        color = Color.GRAY
        style = Paint.Style.FILL
        strokeWidth = 4f
    }
    private val paintButton = Paint().apply {
        color = Color.RED
        style = Paint.Style.FILL
        strokeWidth = 4f
    }
    private val paintText = Paint().apply {
        color = Color.BLACK
        style = Paint.Style.FILL
        textSize = 30f
        strokeWidth = 4f
    }
    private val paintmario = Paint().apply {
        color = Color.MAGENTA
        style = Paint.Style.FILL
        strokeWidth = 4f
    }
    private val paintFireBall = Paint().apply {
        color = Color.BLACK
        style = Paint.Style.FILL
        strokeWidth = 4f
    }
    private val paintPowerUpBlock = Paint().apply {
        color = Color.YELLOW
        style = Paint.Style.FILL
        strokeWidth = 4f
    }

    /**
     * Per button: whether it is held and the marker of the finger holding it, with 0 meaning free.
     */
    private var rightPressed: Pair<Boolean, Int> = Pair(false, 0)
    private var leftPressed: Pair<Boolean, Int> = Pair(false, 0)
    private var jumpPressed: Pair<Boolean, Int> = Pair(false, 0)
    private var powerUpPressed: Pair<Boolean, Int> = Pair(false, 0)

    /**
     * Added to level.elements in init, but onDraw draws it in its own step with paintmario.
     */
    private var mario = Player(
        400f, 300f, 775f, 600f,
        level, 0f, 80f, false, true, 1, StandardPowerUp(
            0f, 0f, level, 0f, 0f
        )
    )
    /**
     * Built from the local player's edges and power-up but on its own empty level, so it never
     * joins level.elements. Only the opponentMove listener moves it, and onDraw draws it only in
     * multiplayer.
     */
    private var otherPlayer =
        Player(
            mario.right, mario.left, mario.top, mario.bottom, Level(12, "", mutableListOf<Element>()),
            powerUp = mario.powerUp
        )

    /**
     * The game loop is only given its observers here; it starts in restart. Layout and the socket
     * are set up on background threads, so init returns before either finishes.
     */
    init {
        level.elements.add(mario)
        gameLoop.addObserver(mouvementManager.inertieManager)
        gameLoop.addObserver(mouvementManager.gravityManager)
        gameLoop.addObserver(elementActionManager)
        gameLoop.addObserver(elementMouver)
        initGame()
        if (multiplayer)
            initMultiplayer()
    }

    /**
     * Both the view's threads and the game loop end after their current pass.
     */
    override fun stop() {
        running = false
        gameLoop.running = false
    }

    /**
     * Every call starts a new set of loops, and the position loop again once it has ended. Call it
     * only after stop, or a second set runs alongside the first.
     */
    override fun restart() {
        running = true
        // isAlive is null when no position thread was ever started, and null == false is false, so
        // single-player games never read the uninitialised socket here; only an ended sender is
        // restarted.
        if (positionThread?.isAlive == false) multiplayerThread(mSocket)
        buttonThread()
        gameLoop.running = true
        gameLoop.gameThread()
        timeThread()
    }

    /**
     * Runs off the main thread, so the button rectangles and coefficients appear some time after
     * construction; until then the buttons are empty rectangles that no touch hits.
     */
    private fun initGame() {
        thread {
            // The sleep comes before width and height are read, so the coefficients use the view's
            // size after the delay rather than the zero a view not yet laid out reports.
            Thread.sleep(1000L)
            // Example: a 720 by 1056 view gives 0.5 for both coefficients; a 1440 by 2112 view
            // gives 1.
            screenHeightCoef = width / 1440f
            screenWidthCoef = height / 2112f
            gameLoop.screenWidth = height.toFloat()
            // The view and the loop both observe the player and every end flag, so either one can
            // trigger notreOnChanged.
            mario.addObserver(this)
            mario.addObserver(gameLoop)

            for (element in level.elements) {
                if (element is EndFlag) {
                    element.addObserver(this)
                    element.addObserver(gameLoop)
                }
            }
            // All four buttons span x 50 to 350 scaled by screenHeightCoef and are stacked in y,
            // scaled by screenWidthCoef: left 50–400, right 450–800, power-up 1350–1700, jump
            // 1750–2100. At coefficient 0.5, buttonLeft becomes 25, 25, 175, 200.
            buttonLeft =
                RectF(
                    50f * screenHeightCoef,
                    50f * screenWidthCoef,
                    350f * screenHeightCoef,
                    400f * screenWidthCoef
                )
            buttonRight =
                RectF(
                    50f * screenHeightCoef,
                    450f * screenWidthCoef,
                    350f * screenHeightCoef,
                    800f * screenWidthCoef
                )
            buttonPowerUp =
                RectF(
                    50f * screenHeightCoef,
                    1350f * screenWidthCoef,
                    350f * screenHeightCoef,
                    1700f * screenWidthCoef
                )
            buttonJump =
                RectF(
                    50f * screenHeightCoef,
                    1750f * screenWidthCoef,
                    350f * screenHeightCoef,
                    2100f * screenWidthCoef
                )

            level.changeSize(screenWidthCoef, screenHeightCoef)
            for (element in level.elements) {
                rectMap[element] =
                    RectF(element.bottom, element.left, element.top, element.right)
            }
            // Replaces the sizes given at construction and hands the coefficients to the loop.
            mouvementManager.screenSize = height.toFloat()
            gameLoop.screenWidthCoef = screenWidthCoef
            gameLoop.screenHeightCoef = screenHeightCoef
        }
    }

    /**
     * Connects, joins with 1 and starts the position sender on a background thread, then registers
     * the socket listeners.
     */
    private fun initMultiplayer() {
        thread {
            SocketHandler.setSocket()
            mSocket = SocketHandler.getSocket()
            mSocket.connect()
            mSocket.emit("join", 1)
            multiplayerThread(mSocket)
            Log.d("hey", mSocket.connected().toString())

            mSocket.on("test") {
                Log.d("hey", "blablabla")
            }
            // Any payload without exactly four values is ignored, and a value that is not a Number
            // throws a ClassCastException in the cast.
            mSocket.on("opponentMove") { args ->
                if (args.size == 4) {
                    // The opponent sends its edges as distances from the level end in reference
                    // units. Example: it sends 2000; with coefficient 0.5 and an end position of
                    // 5000 here, right becomes 1000 and otherPlayer.right 4000.
                    val right = (args[0] as Number).toFloat() * screenWidthCoef
                    val left = (args[1] as Number).toFloat() * screenWidthCoef
                    val top = (args[2] as Number).toFloat() * screenHeightCoef
                    val bottom = (args[3] as Number).toFloat() * screenHeightCoef
                    val endPos = level.getEndPos()
                    // With no end position the update is dropped and the opponent keeps its last
                    // place.
                    if (endPos != null) {
                        otherPlayer.right = endPos - right
                        otherPlayer.left = endPos - left
                        otherPlayer.top = top
                        otherPlayer.bottom = bottom
                    }
                }
            }
        }
    }

    /**
     * Every 60 ms sends the player's right and left as distances from the level end divided by
     * screenWidthCoef, and top and bottom divided by screenHeightCoef, truncated to Int. Example:
     * end 5000, right 4000, coefficient 0.5 sends 2000, the inverse of the opponentMove mapping.
     */
    private fun multiplayerThread(mSocket: Socket) {
        positionThread = thread {
            while (running) {
                level.getEndPos()?.let {
                    mSocket.emit(
                        "updatePos", 1,
                        ((it - mario.right) / screenWidthCoef).toInt(),
                        ((it - mario.left) / screenWidthCoef).toInt(),
                        (mario.top / screenHeightCoef).toInt(),
                        (mario.bottom / screenHeightCoef).toInt()
                    )
                }
                // Sleeps even when getEndPos is null, so a missing end position only skips that
                // pass.
                Thread.sleep(60L)
            }
        }
    }

    /**
     * Each rectangle uses the element's top and bottom as the canvas left and right and its right
     * and left as the canvas top and bottom. Groups are drawn in order, so later ones paint over
     * earlier ones: power-up blocks, power-ups, throwables, blocks and flags, enemies, the player,
     * the buttons, the timer, then the opponent.
     */
    override fun onDraw(canvas: Canvas?) {
        if (canvas != null) {
            canvas.drawColor(Color.GREEN)
            // Each group keeps only visible elements whose left is below the canvas height and
            // whose right is above 0, comparing the element's horizontal edges with the canvas's
            // vertical size.
            for (element in level.elements.filter {
                it is BlockWithPowerUp &&
                        it.left < canvas.height &&
                        it.isVisible &&
                        it.right > 0
            }) {
                canvas.drawRect(
                    RectF(
                        element.top,
                        element.right,
                        element.bottom,
                        element.left
                    ), paintPowerUpBlock
                )
            }

            for (element in level.elements.filter {
                it is PowerUp &&
                        it.left < canvas.height &&
                        it.isVisible &&
                        it.right > 0
            }) {
                canvas.drawRect(
                    RectF(
                        element.top,
                        element.right,
                        element.bottom,
                        element.left
                    ), paintPowerUp
                )
            }
            for (element in level.elements.filter {
                it is ThrowableElement &&
                        it.left < canvas.height &&
                        it.isVisible &&
                        it.right > 0
            }) {
                canvas.drawRect(
                    RectF(
                        element.top,
                        element.right,
                        element.bottom,
                        element.left
                    ), paintFireBall
                )
            }
            for (element in level.elements.filter {
                (it is ConcreteBlock ||
                        it is EndFlag ||
                        it is FallingBlock ||
                        it is MovingSideBlock) &&

                        it.left < canvas.height &&
                        it.isVisible &&
                        it.right > 0
            }) {
                canvas.drawRect(
                    RectF(
                        element.top,
                        element.right,
                        element.bottom,
                        element.left
                    ), paintThings
                )
            }
            for (element in level.elements.filter {
                (it is Enemy ||
                        it is SpikyBlock) &&
                        it.left < canvas.height &&
                        it.isVisible &&
                        it.right > 0
            }) {
                canvas.drawRect(
                    RectF(
                        element.top,
                        element.right,
                        element.bottom,
                        element.left
                    ), paintEnnemy
                )
            }

            // Drawn after all level elements, so it appears over them.
            canvas.drawRect(
                RectF(
                    mario.top,
                    mario.right,
                    mario.bottom,
                    mario.left
                ), paintmario
            )

            // Buttons come after the game elements, so they stay on top of the scene.
            canvas.drawRect(buttonLeft, paintButton)
            canvas.drawRect(buttonRight, paintButton)
            canvas.drawRect(buttonJump, paintButton)
            canvas.drawRect(buttonPowerUp, paintButton)

            // Shows seconds, e.g. time 2540 prints 2.54, at a fixed position that the coefficients
            // do not scale.
            canvas.drawText((time / 1000).toString(), 1000f, 1000f, paintText)
            // Last of all, so the opponent paints over the buttons and the timer.
            if (multiplayer)
                canvas.drawRect(
                    RectF(
                        otherPlayer.top,
                        otherPlayer.right,
                        otherPlayer.bottom,
                        otherPlayer.left
                    ), paintOtherPlayer
                )
        }
    }


    // A pressed button remembers its finger: its pointer id plus one, so 1 for the first one down
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            // The pointer index of the finger that caused the event, so the hit tests use that
            // finger's position.
            val pointerIndex = event.actionIndex
            val pointerId = event.getPointerId(pointerIndex)
            // ACTION_DOWN always belongs to the first finger, marked 1. ACTION_POINTER_DOWN
            // belongs to any further finger, marked with its own id plus one. Left and right
            // exclude each other only for a further finger.
            when (event.actionMasked) {
                // A press moves once at once and buttonThread repeats the move while held; the
                // power-up press only sets its flag.
                MotionEvent.ACTION_POINTER_DOWN -> {
                    if (buttonLeft.contains(event.getX(pointerIndex), event.getY(pointerIndex)) &&
                        !leftPressed.first &&
                        !rightPressed.first
                    ) {
                        leftPressed = Pair(true, pointerId + 1)
                        mouvementManager.movePlayer(mario, level, Side.LEFT, 1f, 1f)
                    }
                    if (buttonRight.contains(event.getX(pointerIndex), event.getY(pointerIndex)) &&
                        !leftPressed.first &&
                        !rightPressed.first
                    ) {
                        rightPressed = Pair(true, pointerId + 1)
                        mouvementManager.movePlayer(mario, level, Side.RIGHT, 1f, 1f)
                    }
                    if (buttonJump.contains(event.getX(pointerIndex), event.getY(pointerIndex)) &&
                        !jumpPressed.first
                    ) {
                        jumpPressed = Pair(true, pointerId + 1)
                        mouvementManager.movePlayer(mario, level, Side.UP, 1f, 1f)
                    }
                    if (buttonPowerUp.contains(
                            event.getX(pointerIndex),
                            event.getY(pointerIndex)
                        ) &&
                        !powerUpPressed.first
                    ) {
                        powerUpPressed = Pair(true, pointerId + 1)
                    }
                }
                // Example: finger id 0 holds left as 1, finger id 1 takes jump as 2; lifting the
                // second finger gives id 1, so only jump is freed.
                MotionEvent.ACTION_POINTER_UP -> {
                    // Lifting a finger releases only the buttons it holds.
                    if (leftPressed.second == pointerId + 1) {
                        leftPressed = Pair(false, 0)
                    }
                    if (rightPressed.second == pointerId + 1) {
                        rightPressed = Pair(false, 0)
                    }
                    if (jumpPressed.second == pointerId + 1) {
                        jumpPressed = Pair(false, 0)
                    }
                    if (powerUpPressed.second == pointerId + 1) {
                        powerUpPressed = Pair(false, 0)
                    }
                }
                // Marks 1 without checking the other flags, overwriting any previous holder.
                MotionEvent.ACTION_DOWN -> {
                    if (buttonLeft.contains(
                            event.getX(pointerIndex),
                            event.getY(pointerIndex)
                        )
                    ) {
                        leftPressed = Pair(true, 1)
                        mouvementManager.movePlayer(mario, level, Side.LEFT, 1f, 1f)
                    }
                    if (buttonRight.contains(
                            event.getX(pointerIndex),
                            event.getY(pointerIndex)
                        )
                    ) {
                        rightPressed = Pair(true, 1)
                        mouvementManager.movePlayer(mario, level, Side.RIGHT, 1f, 1f)
                    }
                    if (buttonJump.contains(
                            event.getX(pointerIndex),
                            event.getY(pointerIndex)
                        )
                    ) {
                        jumpPressed = Pair(true, 1)
                        mouvementManager.movePlayer(mario, level, Side.UP, 1f, 1f)
                    }
                    if (buttonPowerUp.contains(
                            event.getX(pointerIndex),
                            event.getY(pointerIndex)
                        )
                    ) {
                        powerUpPressed = Pair(true, 1)
                    }
                }
                // The last finger lifting, matched the same way as ACTION_POINTER_UP.
                MotionEvent.ACTION_UP -> {
                    if (leftPressed.second == pointerId + 1) {
                        leftPressed = Pair(false, 0)
                    }
                    if (rightPressed.second == pointerId + 1) {
                        rightPressed = Pair(false, 0)
                    }
                    if (jumpPressed.second == pointerId + 1) {
                        jumpPressed = Pair(false, 0)
                    }
                    if (powerUpPressed.second == pointerId + 1) {
                        powerUpPressed = Pair(false, 0)
                    }
                }
            }
            // No branch handles moves, so a finger sliding off a button keeps it held until it
            // lifts.
            invalidate()
            // Returning true makes this view receive the rest of the gesture.
            return true
        }
        return false
    }

    /**
     * Every 10 ms while running, repeats the move for each held button, so holding a button acts
     * many times per second.
     */
    private fun buttonThread() {
        thread {
            while (running) {
                if (leftPressed.first) {
                    mouvementManager.movePlayer(mario, level, Side.LEFT, 1f, 1f)
                }
                if (rightPressed.first) {
                    mouvementManager.movePlayer(mario, level, Side.RIGHT, 1f, 1f)
                }
                if (jumpPressed.first) {
                    mouvementManager.movePlayer(mario, level, Side.UP, 1f, 1f)
                }
                if (powerUpPressed.first) {
                    // The throw follows the horizontal velocity, and a standing player, with velX
                    // 0, throws right.
                    if (mario.velX >= 0)
                        mario.usePower(Side.RIGHT, screenWidthCoef, screenHeightCoef)
                    else
                        mario.usePower(Side.LEFT, screenWidthCoef, screenHeightCoef)
                }
                Thread.sleep(10L)
            }
        }
    }

    /**
     * Adds 20 per pass whatever the real sleep was, so time counts passes, not wall time.
     */
    private fun timeThread() {
        thread {
            while (running) {
                time += 20f
                // The redraw is posted to the main looper because this loop runs on a background
                // thread.
                val handler = Handler(Looper.getMainLooper())
                handler.post { invalidate() }
                Thread.sleep(20L)
            }
        }
    }

    /**
     * Clears only the view's running flag, leaving gameLoop.running as it was, then opens the end
     * screen with isWon, the level number and time as a Float.
     */
    override fun notreOnChanged(victoire: Boolean) {
        running = false
        val intent = Intent(context, EndGameActivity::class.java)
        intent.putExtra("isWon", victoire)
        intent.putExtra("level", level.numero)
        intent.putExtra("time", time)
        context.startActivity(intent)
    }
}
