/*
 * Tests the movement managers on a level whose ground spans x 0..3000 with its top at 100. The
 * tests use InertieMouvementManager, with its gravity and inertia managers, plus
 * CollisionMouvementManager and SimpleMouvementManager. The gravity and inertia managers advance
 * when a GameLoop is passed to onChanged and move elements off the test thread, so those tests
 * poll their maps with waitUntil. Once a player reaches the stop point of 500, any further move
 * right scrolls the other elements instead.
 */
package uca.iutinfo.studentbros.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import uca.iutinfo.studentbros.model.gameManagers.CollisionMouvementManager
import uca.iutinfo.studentbros.model.gameManagers.ConcreteCollisionManager
import uca.iutinfo.studentbros.model.gameManagers.SimpleMouvementManager
import uca.iutinfo.studentbros.model.mouvementManagers.InertieMouvementManager
import uca.iutinfo.studentbros.waitUntil

class MovementRulesTest {
    private val level = Level(1, "test")
    private val moves = InertieMouvementManager(1000f, ConcreteCollisionManager())
    // x 0..3000, top at 100
    private val ground = ConcreteBlock(3000f, 0f, 100f, 0f, level).also { level.addElement(it) }
    private val loop = GameLoop(level, 1f, 1f, 1000f)

    @Test
    fun aMoveAgainstAWallIsBlocked() {
        level.addElement(ConcreteBlock(400f, 300f, 300f, 100f, level))
        val touching = ConcreteBlock(300f, 250f, 150f, 100f, level)
        // A block already touching the wall cannot move right: moveE returns false and its right
        // edge stays at 300.
        assertFalse(moves.moveE(touching, level, 20f, 0f))
        assertEquals(300f, touching.right)
        val near = ConcreteBlock(290f, 240f, 250f, 200f, level)
        // A block 10 from the wall moves those 10, up to 300, and moveE still returns false
        // because the move was cut short.
        assertFalse(moves.moveE(near, level, 20f, 0f))
        assertEquals(300f, near.right)
    }

    @Test
    fun thePlayerStopsAtTheScreenMiddleWhileTheLevelScrolls() {
        val player = Player(480f, 430f, 150f, 100f, level)
        level.addElement(player)
        assertTrue(moves.moveP(player, level, 30f, 0f))
        // From 480 the player moves 20, up to 500. The other 10 of the move scroll the ground to a
        // left edge of -10.
        assertEquals(500f, player.right)
        assertEquals(-10f, ground.left)
        moves.moveP(player, level, 30f, 0f)
        assertEquals(500f, player.right)
        // Already at 500, the whole 30 scrolls the ground, from -10 to -40.
        assertEquals(-40f, ground.left)
        // and never leaves the screen on the left
        moves.moveP(player, level, -1000f, 0f)
        // A move of -1000 stops the player's left edge at 0.
        assertEquals(0f, player.left)
    }

    @Test
    fun theCollisionManagerAlsoStopsThePlayerAtTheMiddle() {
        val player = Player(480f, 430f, 150f, 100f, level)
        level.addElement(player)
        val collisionMoves = CollisionMouvementManager(1000f)
        collisionMoves.moveP(player, level, 30f, 0f)
        assertEquals(listOf(500f, -10f), listOf(player.right, ground.left))
        collisionMoves.moveP(player, level, 30f, 0f)
        assertEquals(listOf(500f, -40f), listOf(player.right, ground.left))
        collisionMoves.moveP(player, level, 0f, 40f)
        // A move of 40 upward lifts the top from 150 to 190.
        assertEquals(190f, player.top)
    }

    @Test
    fun theSimpleManagerScrollsByTheRestOfTheSpeed() {
        val player = Player(490f, 440f, 150f, 100f, level, velX = 30f)
        val simpleMoves = SimpleMouvementManager(500f)
        simpleMoves.moveP(player, level, 30f, 0f)
        // This player is not in the level, so only the ground scrolls. 490 + 30 = 520 passes 500
        // by 20, and the ground moves 20.
        assertEquals(listOf(500f, -20f), listOf(player.right, ground.left))
        simpleMoves.moveP(player, level, 30f, 0f)
        assertEquals(listOf(500f, -50f), listOf(player.right, ground.left))
    }

    @Test
    fun aPressScalesTheSpeedToTheScreenOnce() {
        val player = Player(200f, 100f, 150f, 100f, level)
        level.addElement(player)
        // Coefficients are 2 for x and 1 for y.
        moves.movePlayer(player, level, Side.RIGHT, 2f, 1f)
        moves.inertieManager.onChanged(GameLoop(level, 2f, 1f, 1000f))
        waitUntil("move") { player.right != 200f }
        // One loop tick at coefficient 2 moves the player 60, from 200 to 260.
        assertEquals(260f, player.right)
    }

    @Test
    fun aJumpStartsOnlyFromTheGround() {
        val standing = Player(200f, 100f, 150f, 100f, level)
        level.addElement(standing)
        moves.movePlayer(standing, level, Side.UP, 1f, 1f)
        // A player standing on the ground (bottom 100) gets a vertical speed of 90 in the gravity
        // map.
        assertEquals(90f, moves.gravityManager.fallingBoys[standing])
        val flying = Player(600f, 500f, 450f, 400f, level)
        moves.movePlayer(flying, level, Side.UP, 1f, 1f)
        // A player in the air gets no entry, so no jump starts.
        assertFalse(moves.gravityManager.fallingBoys.containsKey(flying))
    }

    @Test
    fun gravityMakesAnUnsupportedElementFallUntilItLands() {
        val player = Player(200f, 100f, 350f, 300f, level)
        level.addElement(player)
        val gravity = moves.gravityManager
        gravity.makeThemFall(level)
        // Only the player is entered in the map, with speed 0, because its bottom of 300 is above
        // the ground.
        assertEquals(mapOf(player to 0f), gravity.fallingBoys)
        gravity.fallingBoys[player] = -100f
        gravity.onChanged(loop)
        waitUntil("fall") { gravity.fallingBoys[player] == -107.5f }
        // One tick moves the player by its speed of -100, to a bottom of 200. The speed then
        // changes by -7.5 to -107.5.
        assertEquals(200f, player.bottom)
        gravity.onChanged(loop)
        waitUntil("landing") { gravity.fallingBoys[player] == 0f }
        // The next move of -107.5 is stopped by the ground at 100, and the speed is reset to 0.
        assertEquals(100f, player.bottom)
    }

    @Test
    fun inertiaSlowsAMoveToZeroWithoutCrossingIt() {
        val player = Player(200f, 100f, 150f, 100f, level, velX = 12f)
        level.addElement(player)
        val inertia = moves.inertieManager
        inertia.moveElement(player, level)
        for (speed in listOf(7f, 2f, 0f)) {
            inertia.onChanged(loop)
            waitUntil("speed $speed") { inertia.gottaMoveEmAll[player] == speed }
        }
        // Each tick lowers the speed by 5 and stops at 0, giving 12, 7, 2 and 0. The moves of 12,
        // 7 and 2 add up to 21, so the right edge goes from 200 to 221.
        assertEquals(221f, player.right)
    }
}
