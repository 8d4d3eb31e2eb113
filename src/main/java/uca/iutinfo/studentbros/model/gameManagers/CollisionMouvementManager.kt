package uca.iutinfo.studentbros.model.gameManagers

import uca.iutinfo.studentbros.model.Element
import uca.iutinfo.studentbros.model.Level
import uca.iutinfo.studentbros.model.Player
import uca.iutinfo.studentbros.model.Side

/**
 * Manage all check and move elements
 * This class give the element as much as possible velocity before collision with another element
 */
class CollisionMouvementManager(val screenSize: Float) : MouvementManager {

    /**
     * Collide manager wich detect collisions
     */
    private val collisionManager: CollisionManager = ConcreteCollisionManager()

    /**
     * Move all elements on the level, don't move the player
     * @param level level of the game
     */
    override fun moveAllElements(level: Level) {
        // Visible non-player elements move by their own velocity. The player is moved only through
        // moveP.
        val elements = level.elements.filter { el -> el !is Player && el.isVisible }
        for (element in elements) {
            moveE(element, level, element.velX, element.velY)
        }
    }

    /**
     * Move element by x and y, as far as possible before a collision
     * @param level level of the game
     */
    override fun moveE(element: Element, level: Level, x: Float, y: Float): Boolean {
        // The returned distances are already clipped by obstacles. Computing them may also call
        // mourir and actionOnCollision on the element.
        val distances = collisionManager.distanceToCollision(element, level, x, y)
        element.top += distances.second
        element.bottom += distances.second
        element.right += distances.first
        element.left += distances.first
        return true
    }

    /**
     * Special method to create a translation for the player
     * The player can only move inside a specific zone
     */
    override fun moveP(player: Player, level: Level, x: Float, y: Float): Boolean {
        val distances = collisionManager.distanceToCollision(player, level, x, y)
        // The player is only moved while its right edge is at or left of the screen centre.
        if (player.right <= screenSize / 2.0F) {
            // We check if the player must move
            if (player.right + distances.first > screenSize / 2.0F) {
                // This is the part of the move past the centre. For example, screenSize 1000, right
                // 480 and a move of 30 give 10, so every other visible element shifts 10 left and
                // the player stops on the centre.
                val leftOverflow: Float = player.right + distances.first - (screenSize / 2.0F)
                // Move all others elements
                val others = level.elements.filter { el -> el !is Player && el.isVisible }
                for (element in others) {
                    moveEFromPlayer(element, level, -leftOverflow)
                }
                player.right -= leftOverflow
                player.left -= leftOverflow
            } else if (player.left + distances.first < 0.0F) {
                val leftOverflow = -player.left
            }
            player.top += distances.second
            player.bottom += distances.second
            player.right += distances.first
            player.left += distances.first
        }
        return true
    }

    /**
     * Special method to create a translation for elements (without velocity)
     */
    override fun moveEFromPlayer(element: Element, level: Level, x: Float) {
        element.right += x
        element.left += x
    }

    /**
     * Each direction moves by a fixed 40-unit step, with UP as +y.
     */
    override fun movePlayer(player: Player, level: Level, side: Side, screenWidthCoef: Float, screenHeightCoef: Float) {
        when (side) {
            Side.LEFT -> {
                moveP(player, level, -40.0F, 0.0F)
            }
            Side.RIGHT -> {
                moveP(player, level, 40.0F, 0.0F)
            }
            Side.UP -> {
                moveP(player, level, 0.0F, 40.0F)
            }
            Side.DOWN -> {
                moveP(player, level, 0.0F, -40.0F)
            }
        }
    }
}
