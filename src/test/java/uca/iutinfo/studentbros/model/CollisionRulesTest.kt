/*
 * Tests ConcreteCollisionManager on a wall spanning x 100..200 and y 0..100, with y increasing
 * upward. getCollisionDistances shortens a requested move (dx, dy) so the mover stops at the edge
 * of the element it would hit. getCollisionSide then picks the side from that shortened move.
 * detectCollision and distanceToCollision search the whole level, and distanceToCollision also
 * applies the collision's effects. touchingGrass and directCollision need edges that meet exactly.
 */
package uca.iutinfo.studentbros.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import uca.iutinfo.studentbros.model.gameManagers.ConcreteCollisionManager

class CollisionRulesTest {
    private val collisions = ConcreteCollisionManager()
    private val level = Level(1, "test")
    // x 100..200, y 0..100
    private val wall = ConcreteBlock(200f, 100f, 100f, 0f, level)

    @Test
    fun distancesAreClampedOnEachSideOfTheHitElement() {
        val left = ConcreteBlock(90f, 40f, 60f, 10f, level)
        // The mover's right edge is at 90 and the wall's left at 100, so a move of 30 is cut to
        // 10.
        assertEquals(Pair(10f, 0f), collisions.getCollisionDistances(left, wall, Pair(30f, 0f)))
        val right = ConcreteBlock(260f, 210f, 60f, 10f, level)
        // Left edge 210 against the wall's right of 200 cuts -30 to -10.
        assertEquals(Pair(-10f, 0f), collisions.getCollisionDistances(right, wall, Pair(-30f, 0f)))
        val above = ConcreteBlock(160f, 110f, 150f, 120f, level)
        // Bottom 120 against the wall's top of 100 cuts -50 to -20.
        assertEquals(Pair(0f, -20f), collisions.getCollisionDistances(above, wall, Pair(0f, -50f)))
        val below = ConcreteBlock(160f, 110f, -10f, -40f, level)
        // Top -10 against the wall's bottom of 0 cuts 50 to 10.
        assertEquals(Pair(0f, 10f), collisions.getCollisionDistances(below, wall, Pair(0f, 50f)))
        // an overlap that already exists is not clamped
        val inside = ConcreteBlock(150f, 120f, 60f, 10f, level)
        assertEquals(Pair(30f, 0f), collisions.getCollisionDistances(inside, wall, Pair(30f, 0f)))
    }

    @Test
    fun theSideComesFromTheClampedMove() {
        val left = ConcreteBlock(90f, 40f, 60f, 10f, level)
        // The side named is the mover's side that meets the wall: moving right, it is RIGHT.
        assertEquals(Side.RIGHT, collisions.getCollisionSide(left, wall, Pair(10f, 5f)))
        val right = ConcreteBlock(260f, 210f, 60f, 10f, level)
        assertEquals(Side.LEFT, collisions.getCollisionSide(right, wall, Pair(-10f, 5f)))
        val below = ConcreteBlock(160f, 110f, -10f, -40f, level)
        assertEquals(Side.UP, collisions.getCollisionSide(below, wall, Pair(0f, 10f)))
        // landing on the wall while moving right
        val above = ConcreteBlock(160f, 110f, 150f, 120f, level)
        // The block already spans x 110..160, inside the wall's 100..200. The -20 closes the
        // vertical gap, so the side is DOWN although the x move is larger.
        assertEquals(Side.DOWN, collisions.getCollisionSide(above, wall, Pair(30f, -20f)))
    }

    @Test
    fun anElementNeverCollidesWithItself() {
        level.addElement(wall)
        // The wall is in the level, yet it does not collide with itself.
        assertFalse(collisions.detectCollision(wall, level, 0f, 0f))
        // The moving block is not in the level and still finds the wall in its path.
        assertTrue(collisions.detectCollision(ConcreteBlock(90f, 40f, 60f, 10f, level), level, 30f, 0f))
    }

    @Test
    fun aMoveIntoAnElementStopsAtItAndTellsTheMover() {
        val sticker = Stickers(100f, 0f, level, 0f, 0f)
        val player = Player(90f, 40f, 60f, 10f, level, vies = 2)
        level.addElement(sticker)
        level.addElement(player)
        // The move of 30 stops after 10, at the sticker's left edge.
        assertEquals(Pair(10f, 0f), collisions.distanceToCollision(player, level, 30f, 0f))
        // the sticker's left side is dangerous
        assertEquals(1, player.vies)
    }

    @Test
    fun fallingToTheBottomKillsThePlayer() {
        val player = Player(90f, 40f, 20f, 0f, level)
        var ended: Boolean? = null
        player.addObserver(object : ElementObserver {
            override fun notreOnChanged(victoire: Boolean) { ended = victoire }
        })
        level.addElement(player)
        // The level has nothing below, so the move of -30 is not cut. The player's bottom goes
        // under 0, which kills it.
        assertEquals(Pair(0f, -30f), collisions.distanceToCollision(player, level, 0f, -30f))
        assertEquals(0, player.vies)
        assertFalse(player.isVisible)
        // Observers hear false, a defeat, as with any other death.
        assertEquals(false, ended)
    }

    @Test
    fun touchingGrassAndDirectCollisionNeedEdgesThatMeet() {
        level.addElement(wall)
        val onTop = ConcreteBlock(150f, 120f, 150f, 100f, level)
        // The bottom at 100 equals the wall's top, so the block stands on it.
        assertTrue(collisions.touchingGrass(onTop, level))
        assertTrue(collisions.directCollision(onTop, level, Side.DOWN))
        assertFalse(collisions.directCollision(onTop, level, Side.UP))
        val hovering = ConcreteBlock(150f, 120f, 151f, 101f, level)
        // One unit of gap is enough to count as not standing.
        assertFalse(collisions.touchingGrass(hovering, level))
        val wider = ConcreteBlock(250f, 50f, 150f, 100f, level)
        // Only partial horizontal overlap is needed: the block spans 50..250 over the wall's
        // 100..200.
        assertTrue(collisions.touchingGrass(wider, level))
        val beside = ConcreteBlock(100f, 50f, 100f, 0f, level)
        // The right edge at 100 meets the wall's left edge, so only the RIGHT side is in contact.
        assertTrue(collisions.directCollision(beside, level, Side.RIGHT))
        assertFalse(collisions.directCollision(beside, level, Side.LEFT))
    }
}
