/*
 * Runs and draws one level of the platform game inside a custom view, with on-screen buttons and
 * an optional online opponent. The constructor registers the movement managers with the GameLoop
 * and starts initGame, which waits for layout, scales the buttons and level to the screen and then
 * sets running; restart starts the loop threads, which all poll that shared flag. Touch events set
 * pressed flags that buttonThread turns into moves every 10 ms, timeThread counts elapsed time and
 * schedules redraws, and onDraw paints elements with game x laid along the screen's y axis. When
 * mario or an EndFlag notifies this observer, notreOnChanged opens the end screen.
 */
package uca.iutinfo.studentbros.views

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent

import io.socket.client.Socket

import kotlin.concurrent.thread

import uca.iutinfo.studentbros.activity.EndGameActivity
import uca.iutinfo.studentbros.model.Character
import uca.iutinfo.studentbros.model.Element
import uca.iutinfo.studentbros.model.ElementObserver
import uca.iutinfo.studentbros.model.EndFlag
import uca.iutinfo.studentbros.model.GameLoop
import uca.iutinfo.studentbros.model.Level
import uca.iutinfo.studentbros.model.Player
import uca.iutinfo.studentbros.model.Side
import uca.iutinfo.studentbros.model.StandardPowerUp
import uca.iutinfo.studentbros.model.gameManagers.ConcreteCollisionManager
import uca.iutinfo.studentbros.model.mouvementManagers.ConcreteElementActionManager
import uca.iutinfo.studentbros.model.mouvementManagers.ElementMouver
import uca.iutinfo.studentbros.model.mouvementManagers.InertieMouvementManager
import uca.iutinfo.studentbros.multiplayer.SocketHandler

class ImageGameView(context: Context, level: Level, multiplayer: Boolean) : GameView(context, level, multiplayer), ElementObserver {

    private lateinit var bitmap: Bitmap
    private lateinit var canvas: Canvas

    private lateinit var mSocket: Socket
    private var positionThread: Thread? = null
    private var running = false
    /**
     * Scale factors set by initGame from the laid-out size against a 1440 by 2112 reference; they
     * stay 0 until then, so any scaled value computed earlier is 0.
     */
    private var screenWidthCoef = 0f
    private var screenHeightCoef = 0f
    /**
     * Milliseconds counted by timeThread, about 33 per tick, sent to EndGameActivity as the run
     * time.
     */
    private var time: Float = 0f

    /**
     * Each pair holds whether the button is down and the id plus one of the pointer holding it; 0
     * means no finger, which is why ids are shifted by one.
     */
    private var rightPressed: Pair<Boolean, Int> = Pair(false, 0)
    private var leftPressed: Pair<Boolean, Int> = Pair(false, 0)
    private var jumpPressed: Pair<Boolean, Int> = Pair(false, 0)
    private var powerUpPressed: Pair<Boolean, Int> = Pair(false, 0)

    /**
     * The local player; init adds it to level.elements so the movement managers and onDraw handle
     * it like any other element.
     */
    private var mario: Player =
        Player(400f, 300f, 775f, 600f, level, 0f, 80f, false, true, 1, StandardPowerUp(0f, 0f, level, 0f, 0f))
    private var buttonLeft = RectF()
    private var buttonRight = RectF()
    private var buttonJump = RectF()
    private var buttonPowerUp = RectF()

    /**
     * Filled once in initGame with each element's rectangle in the same swapped axis order onDraw
     * uses.
     */
    private var rectMap: MutableMap<Element, RectF> = mutableMapOf()

    /**
     * height is still 0 while the view is constructed, since Android lays views out later, so
     * initGame sets mouvementManager.screenSize and gameLoop.screenWidth again once the real size
     * is known.
     */
    private val mouvementManager = InertieMouvementManager(height.toFloat(), ConcreteCollisionManager())
    private val gameLoop = GameLoop(level, height.toFloat(), width.toFloat(), 0f)

    private val elementActionManager = ConcreteElementActionManager(mouvementManager)
    private val elementMouver = ElementMouver(mouvementManager)

    private lateinit var otherPlayer: Player
    private val mat = Matrix()
    private val paintOtherPlayer: Paint
    private val paintButton: Paint
    private val paint: Paint

    init {

        // The opponent copies mario's edges and power-up but gets its own empty Level, so it is
        // never in level.elements; it is only moved by socket messages and drawn as a plain
        // rectangle.
        otherPlayer = Player(
            mario.right,
            mario.left,
            mario.top,
            mario.bottom,
            Level(12, "", mutableListOf()),
            powerUp = mario.powerUp
        )

        // Every asset bitmap is turned by this 90 degree matrix before drawing, matching the
        // swapped axes of the element rectangles.
        mat.postRotate(90f)

        level.elements.add(mario)

        // The four managers are notified by the game loop on each tick; the loop itself is only
        // started by restart.
        gameLoop.addObserver(mouvementManager.inertieManager)
        gameLoop.addObserver(mouvementManager.gravityManager)
        gameLoop.addObserver(elementActionManager)
        gameLoop.addObserver(elementMouver)

        // initGame returns at once and finishes on its own thread, so sizes, button rectangles and
        // running are not set when init ends.
        initGame()
        if (multiplayer) {
            initMultiplayer()
        }

        paintOtherPlayer = Paint()
        paintOtherPlayer.color = Color.WHITE
        paintOtherPlayer.style = Paint.Style.FILL
        paintOtherPlayer.strokeWidth = 4f

        paintButton = Paint()
        paintButton.color = Color.RED
        paintButton.style = Paint.Style.FILL
        paintButton.strokeWidth = 4f

        paint = Paint()

    }

    override fun stop() {
        this.running = false
        this.gameLoop.running = false
    }

    /**
     * Each call starts new button, game and time threads, and the position thread again once it
     * has ended. They end after their current sleep once stop clears the flags.
     */
    override fun restart() {
        this.running = true
        if (positionThread?.isAlive == false) multiplayerThread(mSocket)
        buttonThread()
        this.gameLoop.running = true
        this.gameLoop.gameThread()
        timeThread()
    }

    private fun initGame() {
        thread {
            Thread.sleep(1000)

            // With a 1440 by 2112 view both coefficients are 1; with 720 by 1056 both are 0.5,
            // halving every button and level dimension.
            screenHeightCoef = width / 1440f
            screenWidthCoef = height / 2112f
            gameLoop.screenWidth = height.toFloat()

            mario.addObserver(this)
            mario.addObserver(gameLoop)

            // Only EndFlag elements among the level's elements are observed here, besides mario.
            for (element in level.elements) {
                if (element is EndFlag) {
                    element.addObserver(this)
                    element.addObserver(gameLoop)
                }
            }

            // Button rectangles put screen x from 50 to 325 reference units and stack along screen
            // y; at coefficient 1 left spans y 50 to 400 and jump 1750 to 2100.
            buttonLeft = RectF(
                50 * screenHeightCoef,
                50 * screenWidthCoef,
                325 * screenHeightCoef,
                400 * screenWidthCoef
            )
            buttonRight = RectF(
                50 * screenHeightCoef,
                450 * screenWidthCoef,
                325 * screenHeightCoef,
                800 * screenWidthCoef
            )
            buttonPowerUp = RectF(
                50 * screenHeightCoef,
                1350 * screenWidthCoef,
                325 * screenHeightCoef,
                1700 * screenWidthCoef
            )
            buttonJump = RectF(
                50 * screenHeightCoef,
                1750 * screenWidthCoef,
                325 * screenHeightCoef,
                2100 * screenWidthCoef
            )

            // The level is scaled before its rectangles are recorded below, so rectMap holds
            // screen-sized values.
            level.changeSize(screenWidthCoef, screenHeightCoef)

            for (element in level.elements) {
                rectMap[element] =
                    RectF(element.bottom, element.left, element.top, element.right)
            }

            mouvementManager.screenSize = height.toFloat()
            gameLoop.screenWidthCoef = screenWidthCoef
            gameLoop.screenHeightCoef = screenHeightCoef
            // Set last so that loop threads started by restart keep running only once everything
            // above is ready.
            running = true
        }
    }

    private fun initMultiplayer() {
        thread {
            // The socket is created and connected on this background thread; mSocket is lateinit,
            // so restart can only restart the position thread after this assignment.
            SocketHandler.setSocket()
            mSocket = SocketHandler.getSocket()

            mSocket.connect()
            // join is sent before the position loop starts emitting updatePos.
            mSocket.emit("join", 1)
            multiplayerThread(mSocket)
            //player recu
            mSocket.on(
                "opponentMove"
            ) { os ->
                if (os.size == 4) {
                    // Incoming values are in reference units, multiplied by the local coefficients
                    // and measured back from the level end; with end 5000 and coefficient 1, a
                    // received right of 1000 puts the opponent's right at 4000, undoing the
                    // sender's subtraction.
                    val right = (os[0] as Number).toFloat() * screenWidthCoef
                    val left = (os[1] as Number).toFloat() * screenWidthCoef
                    val top = (os[2] as Number).toFloat() * screenHeightCoef
                    val bottom = (os[3] as Number).toFloat() * screenHeightCoef
                    // If the level has no end position the message is dropped and the opponent
                    // stays where it was.
                    level.getEndPos()?.let {
                        otherPlayer.right = it - right
                        otherPlayer.left = it - left
                        otherPlayer.top = top
                        otherPlayer.bottom = bottom
                    }
                }
            }
        }
    }

    private fun multiplayerThread(mSocket: Socket) {
        // The thread reference is kept so restart can tell whether it has ended and start a new
        // one.
        positionThread = thread {
            while (running) {
                // mario's edges are sent as distances from the level end divided by the
                // coefficients, so screens of different sizes agree; with end 5000, mario.right
                // 4000 and coefficient 0.5 the value sent is 2000, truncated to an Int.
                level.getEndPos()?.let { endPos ->
                    val right = (endPos - mario.right) / screenWidthCoef
                    val left = (endPos - mario.left) / screenWidthCoef
                    val top = mario.top / screenHeightCoef
                    val bottom = mario.bottom / screenHeightCoef
                    mSocket.emit("updatePos", 1, right.toInt(), left.toInt(), top.toInt(), bottom.toInt())
                }
                // About sixteen position updates per second while running is true.
                Thread.sleep(60)
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {

        // Dessiner les éléments du jeu
        if (canvas != null) {


            // The background is decoded from assets, turned by mat and stretched over the whole
            // canvas on each draw.
            val background = context.assets.open("Background.png").use { BitmapFactory.decodeStream(it) }
            val rot = Bitmap.createBitmap(background, 0, 0, background.width, background.height, mat, true)

            canvas.drawBitmap(rot, null,
                RectF(0f,0f,canvas.width.toFloat(), canvas.height.toFloat()), paint)



            // Only visible elements whose horizontal span overlaps 0 to canvas.height are drawn,
            // since game x runs down the screen's y axis.
            val elementsToDraw = level.elements.filter {
                it.left < canvas.height && it.isVisible && it.right > 0
            }

            elementsToDraw.forEach { element ->
                val image = context.assets.open(element.selectedAsset).use { BitmapFactory.decodeStream(it) }
                val rot = Bitmap.createBitmap(image, 0, 0, image.width, image.height, mat, true)

                // Characters are drawn stretched to their full rectangle whatever the bitmap size.
                if (element is Character) {
                    canvas.drawBitmap(rot, null,
                        RectF(element.bottom, element.left, element.top, element.right), paint)
                }
                else if (rot.height < element.right - element.left){
                    // Tile the bitmap along the element's length
                    var x = element.left
                    // Tiles are laid every rot.height along the element and the last one is cut to
                    // fit; with left 0, right 250 and rot.height 100, tiles start at 0, 100 and
                    // 200 and the last is 50 long.
                    while (x < element.right){
                        var height2 = rot.height
                        if (x < canvas.height || rot.height + x > 0){
                            if (rot.height + x > element.right){
                                height2 = (element.right - x).toInt()
                            }
                            canvas.drawBitmap(rot, null,
                                RectF(element.bottom, x, element.top, x + height2), paint)
                        }
                        x += rot.height
                    }
                }
                else {
                    // Elements no longer than the bitmap's height get one stretched copy.
                    canvas.drawBitmap(rot, null,
                        RectF(element.bottom, element.left, element.top, element.right), paint)
                }
            }

            // Draw the buttons
            canvas.drawRect(buttonLeft, paintButton)
            // Buttons are drawn after the level so they stay on top of it.
            canvas.drawRect(buttonRight, paintButton)
            canvas.drawRect(buttonJump, paintButton)
            canvas.drawRect(buttonPowerUp, paintButton)


            // The opponent is drawn as a white rectangle only in multiplayer games, with its
            // stored edges in the order top, right, bottom, left.
            if (multiplayer) {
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
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Gestion de la touche des boutons


        var result = false

        if(event != null){
            // actionIndex locates the pointer that changed in this event; the stable pointer id is
            // what the pressed pairs store.
            val pointerIndex =  event.actionIndex
            val pointerId = event.getPointerId(pointerIndex)
            when(event.actionMasked) {
                // The first finger sets its buttons with no check of the other flags, so it can
                // claim both left and right if the rectangles overlap.
                MotionEvent.ACTION_DOWN -> {
                    // handle touch down
                    if (buttonLeft.contains(event.getX(pointerIndex), event.getY(pointerIndex))) {
                        // The second value records which finger holds the button: its pointer id
                        // plus one, so 1 for the first finger. Moving right away lets the press act
                        // before the next buttonThread tick.
                        leftPressed =  Pair(true,  1)
                        mouvementManager.movePlayer(
                            mario,
                            level,
                            Side.LEFT,
                            1f,
                            1f
                        )
                    }
                    if (buttonRight.contains(event.getX(pointerIndex), event.getY(pointerIndex))) {
                        rightPressed = Pair(true, 1)
                        mouvementManager.movePlayer(
                            mario,
                            level,
                            Side.RIGHT,
                            1f,
                            1f
                        )
                    }
                    if (buttonJump.contains(event.getX(pointerIndex), event.getY(pointerIndex))) {
                        jumpPressed = Pair(true, 1)
                        mouvementManager.movePlayer(
                            mario,
                            level,
                            Side.UP,
                            1f,
                            1f
                        )
                    }

                    if (buttonPowerUp.contains(event.getX(pointerIndex), event.getY(pointerIndex))) {
                        powerUpPressed = Pair(true, 1)
                    }
                }
                // A second finger can take left or right only while neither direction is held, so
                // the two are never both claimed this way; jump and power-up are only refused when
                // already held.
                MotionEvent.ACTION_POINTER_DOWN -> {
                    // handle touch down of another finger
                    if (buttonLeft.contains(event.getX(pointerIndex), event.getY(pointerIndex)) && !leftPressed.first && !rightPressed.first) {
                        leftPressed = Pair(true, pointerId + 1)
                        mouvementManager.movePlayer(
                            mario,
                            level,
                            Side.LEFT,
                            1f,
                            1f
                        )
                    }
                    if (buttonRight.contains(event.getX(pointerIndex), event.getY(pointerIndex)) && !leftPressed.first && !rightPressed.first) {
                        rightPressed = Pair(true, pointerId + 1)
                        mouvementManager.movePlayer(
                            mario,
                            level,
                            Side.RIGHT,
                            1f,
                            1f
                        )
                    }
                    if (buttonJump.contains(event.getX(pointerIndex), event.getY(pointerIndex)) && !jumpPressed.first) {
                        jumpPressed = Pair(true, pointerId + 1)
                        mouvementManager.movePlayer(
                            mario,
                            level,
                            Side.UP,
                            1f,
                            1f
                        )
                    }

                    if (buttonPowerUp.contains(event.getX(pointerIndex), event.getY(pointerIndex)) && !powerUpPressed.first) {
                        powerUpPressed = Pair(true, pointerId + 1)
                    }
                }
                MotionEvent.ACTION_POINTER_UP -> {
                    // handle touch up of another finger: releases what that finger holds
                    if(leftPressed.second == pointerId + 1) leftPressed = Pair(false, 0)
                    if(rightPressed.second == pointerId + 1) rightPressed = Pair(false, 0)
                    if(jumpPressed.second == pointerId + 1) jumpPressed = Pair(false, 0)
                    if(powerUpPressed.second == pointerId + 1) powerUpPressed = Pair(false, 0)
                }
                // Same release rule for the last finger lifted, matched by its pointer id.
                MotionEvent.ACTION_UP -> {
                    // handle touch up of the last finger
                    if(leftPressed.second == pointerId + 1) leftPressed = Pair(false, 0)
                    if(rightPressed.second == pointerId + 1) rightPressed = Pair(false, 0)
                    if(jumpPressed.second == pointerId + 1) jumpPressed = Pair(false, 0)
                    if(powerUpPressed.second == pointerId + 1) powerUpPressed = Pair(false, 0)
                }
            }




            // A redraw is asked for on every touch so button changes show without waiting for
            // timeThread.
            invalidate()

            result = true
        }

        return result
    }

    /**
     * Held directions and jump call movePlayer every 10 ms while running, on top of the single
     * immediate move made in onTouchEvent.
     */
    private fun buttonThread() {
        thread {
            while (running) {
                // Mouvement quand le bouton est pressé
                if (leftPressed.first) {
                    mouvementManager.movePlayer(
                        mario,
                        level,
                        Side.LEFT,
                        1f,
                        1f
                    )
                }

                if (rightPressed.first) {
                    mouvementManager.movePlayer(
                        mario,
                        level,
                        Side.RIGHT,
                        1f,
                        1f
                    )
                }

                if (jumpPressed.first) {
                    mouvementManager.movePlayer(
                        mario,
                        level,
                        Side.UP,
                        1f,
                        1f
                    )
                }

                if (powerUpPressed.first) {
                    // The power is fired towards the facing given by velX; a speed of exactly 0
                    // counts as right.
                    if (mario.velX >= 0) mario.usePower(
                        Side.RIGHT,
                        screenWidthCoef,
                        screenHeightCoef
                    ) else mario.usePower(Side.LEFT, screenWidthCoef, screenHeightCoef)

                }

                Thread.sleep(10)
            }
        }
    }

    private fun timeThread() {
        thread {
            while (running) {
                // time grows by a fixed 33 per tick rather than by measured time, so it follows
                // the number of ticks.
                time += 33f

                // invalidate is posted to the main looper so the redraw request runs on the UI
                // thread rather than this worker thread.
                val handler = Handler(Looper.getMainLooper())
                handler.post {
                    invalidate()
                }

                Thread.sleep(33)
            }
        }
    }

    /**
     * Called by the observed mario or an EndFlag; clearing running ends this view's loop threads
     * after their current sleep, but gameLoop.running stays as it was, and the end screen receives
     * the result, level number and time.
     */
    override fun notreOnChanged(victoire: Boolean) {
        running = false
        val intent = Intent(context, EndGameActivity::class.java).apply {
            putExtra("isWon", victoire)
            putExtra("level", level.numero)
            putExtra("time", time)
        }

        context.startActivity(intent)
    }
}
