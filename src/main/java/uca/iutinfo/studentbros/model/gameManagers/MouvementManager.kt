package uca.iutinfo.studentbros.model.gameManagers

import uca.iutinfo.studentbros.model.Element
import uca.iutinfo.studentbros.model.Level
import uca.iutinfo.studentbros.model.Player
import uca.iutinfo.studentbros.model.Side

/**
 * Coordinates grow rightwards and upwards. moveEFromPlayer shifts only horizontally and scrolls
 * the world around the player. The shown implementations always return true from moveE and moveP.
 */
interface MouvementManager {
    /**
     * Move all elements on the level, don't move the player
     * @param level level of the game
     */
    fun moveAllElements(level: Level)

    /**
     * Move element by x and y
     * @param level level of the game
     */
    fun moveE(element: Element, level: Level, x: Float, y: Float): Boolean

    /**
     * Special method to create a translation for the player
     * The player can only move inside a specific zone
     */
    fun moveP(player: Player, level: Level, x: Float, y: Float): Boolean

    /**
     * Special method to move player
     */
    fun movePlayer(player: Player, level: Level, side: Side, screenWidthCoef: Float, screenHeightCoef: Float)

    /**
     * Special method to create a translation for elements (without velocity)
     */
    fun moveEFromPlayer(element: Element, level: Level, x: Float)
}
