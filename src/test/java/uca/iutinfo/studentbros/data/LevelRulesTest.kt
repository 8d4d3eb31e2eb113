/*
 * Plain JVM tests of the level model and the stub data. They check which elements
 * Level.removeElements keeps, how changeSize scales coordinates and what getEndPos returns. They
 * also check which level Stub.getLevel serves for any number and how RealUser looks up a score.
 * Block constructors take right, left, top and bottom in that order.
 */
package uca.iutinfo.studentbros.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Date
import uca.iutinfo.studentbros.model.ConcreteBlock
import uca.iutinfo.studentbros.model.EndFlag
import uca.iutinfo.studentbros.model.Level
import uca.iutinfo.studentbros.model.RealUser
import uca.iutinfo.studentbros.model.Stickers

class LevelRulesTest {

    @Test
    fun removeElementsDropsHiddenAndPassedElements() {
        val level = Level(1, "test")
        val kept = ConcreteBlock(100f, 0f, 100f, 0f, level)
        val hidden = ConcreteBlock(100f, 0f, 200f, 100f, level).apply { isVisible = false }
        // Its right edge is at -10, left of 0, so the element lies wholly off screen on the left
        // and is dropped.
        val passed = ConcreteBlock(-10f, -50f, 100f, 0f, level)
        listOf(kept, hidden, passed).forEach { level.addElement(it) }
        level.removeElements()
        // The kept element is the only one left, in the list the level exposes.
        assertEquals(listOf(kept), level.elements)
    }

    @Test
    fun changeSizeScalesPositionsAndTheEndIsTheFlagsLeft() {
        val level = Level(1, "test")
        val sticker = Stickers(10f, 20f, level, 5f, 0f)
        level.addElement(sticker)
        // Without an EndFlag in the level there is no end position.
        assertNull(level.getEndPos())
        level.addElement(EndFlag(440f, 400f, 100f, 0f, level))
        // changeSize takes 2.5 for x and 2 for y. The sticker's left 10 becomes 25 and its bottom
        // 20 becomes 40. Its right and top go to 400 and 440, so it is 150 by 200 before scaling.
        level.changeSize(2.5f, 2f)
        assertEquals(listOf(400f, 25f, 440f, 40f), listOf(sticker.right, sticker.left, sticker.top, sticker.bottom))
        // Speeds are not scaled. velX keeps 5.
        assertEquals(5f, sticker.velX)
        // The end is the flag's left edge after scaling: 400 × 2.5 = 1000.
        assertEquals(1000f, level.getEndPos())
    }

    @Test
    fun stubServesLevelsOneToFourByNumberAndLevelFiveForAnythingElse() {
        val stub = Stub()
        assertEquals(listOf(1, 2, 3, 4), (1..4).map { stub.getLevel(it).numero })
        // null, -1 and 99 all fall back to level 5.
        assertEquals(listOf(5, 5, 5), listOf(null, -1, 99).map { stub.getLevel(it).numero })
        // every box has its top above its bottom, as the collisions expect
        val inverted = stub.lesLevels().flatMap { level -> level.elements.filter { it.top <= it.bottom }.map { level.numero } }
        // A failure lists the numbers of the levels that hold an inverted box.
        assertEquals(emptyList<Int>(), inverted)
    }

    @Test
    fun aLevelWithNoScoreHasNoDate() {
        val played = Level(1, "test")
        val user = RealUser("test", mapOf(played to Date(42500)))
        assertEquals(Date(42500), user.getScoreByLevel(played))
        // A level missing from the user's map gives null, not a default date.
        assertNull(user.getScoreByLevel(Level(2, "test")))
    }
}
