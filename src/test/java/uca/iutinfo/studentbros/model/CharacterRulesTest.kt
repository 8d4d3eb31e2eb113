/*
 * Tests how damage passes between the player and a Stickers enemy, depending on the side that
 * meets. It also covers the player's lives, the short immortality after a hit and the defeat that
 * observers hear about. Each Side names the side of the mover that collides. Immortality ends on
 * another thread, so one test polls for it with waitUntil.
 */
package uca.iutinfo.studentbros.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import uca.iutinfo.studentbros.waitUntil

class CharacterRulesTest {
    private val level = Level(1, "test")

    @Test
    fun thePlayerIsHurtByADangerousSideAndOtherwiseHitsTheOther() {
        val player = Player(100f, 0f, 200f, 0f, level, vies = 3)
        val sticker = Stickers(100f, 0f, level, 0f, 0f)
        // walking into the sticker's dangerous left side
        player.actionOnCollision(sticker, Side.RIGHT)
        // A hit from the dangerous side costs one life, from 3 to 2.
        assertEquals(2, player.vies)
        // just hurt, the player is immortal for a while
        player.actionOnCollision(sticker, Side.RIGHT)
        assertEquals(2, player.vies)
        // landing on its top, which is not dangerous
        player.actionOnCollision(sticker, Side.DOWN)
        assertEquals(2, player.vies)
        // Landing on the sticker hides it and costs the player nothing.
        assertFalse(sticker.isVisible)
    }

    @Test
    fun aHitCostsALifeAndAShortImmortalityUntilTheLastOneEndsTheGame() {
        val player = Player(100f, 0f, 200f, 0f, level, vies = 2)
        var ended: Boolean? = null
        player.addObserver(object : ElementObserver {
            override fun notreOnChanged(victoire: Boolean) { ended = victoire }
        })
        val sticker = Stickers(100f, 0f, level, 0f, 0f)
        // A hit through the player's power-up takes a life and makes the player immortal for a
        // while.
        player.powerUp.onHit(player, sticker)
        assertEquals(1, player.vies)
        assertTrue(player.isImmortal)
        waitUntil("immortality over") { !player.isImmortal }
        player.powerUp.onHit(player, sticker)
        assertEquals(0, player.vies)
        assertFalse(player.isVisible)
        // With no life left the player is hidden and observers are told false, a defeat.
        assertEquals(false, ended)
    }

    @Test
    fun aStickersIsHurtFromAboveAndHurtsFromTheSide() {
        val player = Player(100f, 0f, 200f, 0f, level, vies = 2)
        val below = Stickers(0f, 0f, level, 0f, 0f)
        // it rises into the player's dangerous bottom: it is hurt and the player bounces
        below.actionOnCollision(player, Side.UP)
        assertFalse(below.isVisible)
        // The player bounces with an upward speed of 50 and keeps both lives.
        assertEquals(50f, player.velY)
        assertEquals(2, player.vies)
        val walking = Stickers(0f, 0f, level, 20f, 0f)
        walking.actionOnCollision(player, Side.RIGHT)
        // A sticker walking into the player's side costs it a life, and the sticker stays visible.
        assertEquals(1, player.vies)
        assertTrue(walking.isVisible)
        // and turns back
        assertEquals(-20f, walking.velX)
    }
}
