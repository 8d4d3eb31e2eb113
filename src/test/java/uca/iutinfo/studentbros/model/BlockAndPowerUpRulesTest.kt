/*
 * Tests what happens when the player or a fireball collides with a power-up block, a falling
 * block, a fire flower and the end flag. JUnit builds a new instance for each test, so each test
 * gets a fresh level and a player spanning x 100..200 and y 100..300. The Side passed to
 * actionOnCollision is the side of the mover that meets the other element. Hiding the falling
 * block runs later, off the test thread, so that test waits with waitUntil.
 */
package uca.iutinfo.studentbros.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import uca.iutinfo.studentbros.model.blocks.BlockWithPowerUp
import uca.iutinfo.studentbros.model.powerups.FireBall
import uca.iutinfo.studentbros.model.powerups.FireFlower
import uca.iutinfo.studentbros.waitUntil

class BlockAndPowerUpRulesTest {
    private val level = Level(1, "test")
    private val player = Player(200f, 100f, 300f, 100f, level)

    @Test
    fun aBlockWithPowerUpSpawnsItOnceFromBelow() {
        val flower = FireFlower(0f, 0f, level, 0f, 0f)
        val block = BlockWithPowerUp(100f, 300f, level, flower)
        // from above: nothing
        player.actionOnCollision(block, Side.DOWN)
        // Landing on the block spawns nothing, so the level's list stays empty.
        assertTrue(level.elements.isEmpty())
        // jumping into its underside
        player.actionOnCollision(block, Side.UP)
        player.actionOnCollision(block, Side.UP)
        // The second hit from below adds nothing more: the flower is in the list once.
        assertEquals(listOf<Element>(flower), level.elements)
        // The flower appears above the block. Its left is the block's 100 and its bottom is at
        // 400, 100 above the block's bottom of 300.
        assertEquals(listOf(200f, 100f, 500f, 400f), listOf(flower.right, flower.left, flower.top, flower.bottom))
    }

    @Test
    fun aFallingBlockHidesAfterThePlayerLandsOnIt() {
        val block = FallingBlock(300f, 100f, 100f, 0f, level)
        player.actionOnCollision(block, Side.RIGHT)
        // Touching the block from the side does not mark it touched.
        assertFalse(block.touched)
        player.actionOnCollision(block, Side.DOWN)
        // The block is still visible right after the landing and disappears only later.
        assertTrue(block.isVisible)
        waitUntil("block hidden") { !block.isVisible }
    }

    @Test
    fun aFireFlowerGivesALifeAndThrowsFireBalls() {
        val flower = FireFlower(200f, 100f, level, 0f, 0f)
        player.actionOnCollision(flower, Side.RIGHT)
        assertSame(flower, player.powerUp)
        // Picking up the flower leaves the player with 2 lives, and the flower is hidden.
        assertEquals(2, player.vies)
        assertFalse(flower.isVisible)

        player.usePower(Side.RIGHT, 1f, 1f)
        // one ball a second
        player.usePower(Side.RIGHT, 1f, 1f)
        // single() fails if either call made no ball or both made one.
        val ball = level.elements.filterIsInstance<FireBall>().single()
        // With coefficients of 1 the ball starts at the player's right edge of 200, is 60 wide,
        // has its bottom at 170 and moves 50 to the right.
        assertEquals(listOf(260f, 200f, 230f, 170f), listOf(ball.right, ball.left, ball.top, ball.bottom))
        assertEquals(50f, ball.velX)

        val sticker = Stickers(260f, 100f, level, 0f, 0f)
        ball.actionOnCollision(sticker, Side.RIGHT)
        assertFalse(sticker.isVisible)
        // A hit on a sticker hides both the sticker and the ball.
        assertFalse(ball.isVisible)
    }

    @Test
    fun theEndFlagTellsItsObserversThatThePlayerWon() {
        val flag = EndFlag(240f, 200f, 500f, 100f, level)
        val loop = GameLoop(level, 1f, 1f, 1000f)
        var won: Boolean? = null
        flag.addObserver(object : ElementObserver {
            override fun notreOnChanged(victoire: Boolean) { won = victoire }
        })
        flag.addObserver(loop)
        flag.prendreUnCoup(Stickers(0f, 0f, level, 0f, 0f), Side.LEFT)
        // A hit from anything but the player notifies no observer.
        assertNull(won)
        player.actionOnCollision(flag, Side.RIGHT)
        assertEquals(true, won)
        // The loop is itself an observer and stops running when it hears of the win.
        assertFalse(loop.running)
    }
}
