package uca.iutinfo.studentbros.model.gameManagers

import uca.iutinfo.studentbros.model.Element
import uca.iutinfo.studentbros.model.Level
import uca.iutinfo.studentbros.model.Player
import uca.iutinfo.studentbros.model.Side

/**
 * Performs no collision checks. Elements move by exactly the amounts given.
 */
class SimpleMouvementManager(val screenCenter: Float) : MouvementManager {

    override fun moveAllElements(level: Level) {
        val elements = level.elements.filter { el -> el !is Player && el.isVisible }
        for (element in elements) {
            moveE(element, level, element.velX, element.velY)
        }
    }

    override fun moveE(element: Element, level: Level, x: Float, y: Float): Boolean {
        element.top += y
        element.bottom += y
        element.right += x
        element.left += x
        return true
    }


    override fun moveP(player: Player, level: Level, x: Float, y: Float): Boolean {
        // Left of the centre, the horizontal step comes from player.velX, not from x.
        if (player.right < screenCenter) {
            var xValue = player.velX
            // We check if the player must move
            if ((player.right + player.velX) > screenCenter) {
                // The step is clamped so the right edge lands on the centre, and the other
                // elements shift by the rest of velX. For example, centre 500, right 490 and velX
                // 30 give a step of 10 and a shift of 20.
                xValue = screenCenter - player.right
                val others = level.elements.filter { el -> el !is Player && el.isVisible }
                for (element in others) {
                    moveEFromPlayer(element, level, xValue - player.velX)
                }
                // Player can move from leftOverflow (because others elements are moved
            } else if (player.left + player.velX < 0.0F) {
                // Stops the left edge at 0 instead of leaving the screen.
                xValue = - player.left
            }
            player.top += y
            player.bottom += y
            player.right += xValue
            player.left += xValue
        } else {
            // Right of the centre and moving right, the player keeps its place and the other
            // elements shift back by velX, so the world scrolls.
            if(player.velX > 0.0F) {
                player.top += y
                player.bottom += y
                val others = level.elements.filter { el -> el !is Player && el.isVisible }
                for (element in others) {
                    moveEFromPlayer(element, level, -player.velX)
                }
            } else {
                player.top += y
                player.bottom += y
                player.right += x
                player.left += x
            }
        }
        return true
    }


    override fun movePlayer(player: Player, level: Level, side: Side, screenWidthCoef: Float, screenHeightCoef: Float) {
        when (side) {
            Side.LEFT -> {
                moveP(player, level, -40F, 0.0F)
            }
            Side.RIGHT -> {
                moveP(player, level, 40F, 0.0F)
            }
            Side.UP -> {
                moveP(player, level, 0.0F, 40F)
            }
            Side.DOWN -> {
                moveP(player, level, 0.0F, -40F)
            }
        }
    }

    override fun moveEFromPlayer(element: Element, level: Level, x: Float) {
        element.right += x
        element.left += x
    }
}
