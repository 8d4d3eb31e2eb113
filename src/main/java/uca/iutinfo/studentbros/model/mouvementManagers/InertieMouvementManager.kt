/*
 * Moves level elements and the player, and scrolls the level so the player's right edge never
 * passes the screen's horizontal centre. moveAllElements picks the moving, visible non-player
 * elements and hands horizontal motion to the inertia manager and vertical motion to the gravity
 * manager, both of which receive this manager. moveE and moveP refuse a move when the collision
 * manager reports direct contact on the side the move points to; otherwise they apply only the
 * distance the collision manager allows.
 */
package uca.iutinfo.studentbros.model.mouvementManagers

import uca.iutinfo.studentbros.model.Element
import uca.iutinfo.studentbros.model.Level
import uca.iutinfo.studentbros.model.Player
import uca.iutinfo.studentbros.model.Side
import uca.iutinfo.studentbros.model.gameManagers.ConcreteCollisionManager
import uca.iutinfo.studentbros.model.gameManagers.MouvementManager

class InertieMouvementManager(var screenSize : Float, val collisionManager: ConcreteCollisionManager) : MouvementManager {
    val gravityManager = ConcreteGravityManager(this, collisionManager)
    val inertieManager = ConcreteInertieManager(this)

    override fun moveAllElements(level: Level) {
        val elements = level.elements
        // Players are left out because movePlayer moves them. Only elements within a third of a
        // screen outside either edge are moved: with screenSize 900, right must exceed -300 and
        // left must be below 1200.
        val relevantElements = elements.filter { it !is Player && (it.velX != 0.0f || it.velY != 0.0f) && it.isVisible && it.right > -screenSize/3 && it.left < screenSize + screenSize/3 }
        for (element in relevantElements){
            if(element.velX != 0.0f){
                inertieManager.moveElement(element, level)
            }
            if(element.velY != 0.0f){
                gravityManager.jump(element, level)
            }
        }
    }

    override fun moveE(element: Element, level: Level, x: Float, y: Float): Boolean {
        // A positive x wins; otherwise the sign of y decides, and a move with x <= 0 and y == 0,
        // including no move at all, is checked as LEFT.
        val s : Side = if(x >0) {Side.RIGHT} else {if(y>0) {Side.UP} else {if(y < 0) Side.DOWN else Side.LEFT}}

        if(collisionManager.directCollision(element, level, s)) {
            return false
        }
        val pair = collisionManager.distanceToCollision(element, level, x, y)
        element.top = element.top + pair.second
        element.bottom = element.bottom + pair.second
        element.right = element.right + pair.first
        element.left = element.left + pair.first
        // True only when the collision manager allowed the whole requested move, so callers can
        // tell that the move was cut short.
        return (pair.first == x) && (pair.second == y)
    }

    override fun moveP(player: Player, level: Level, leftRight: Float, upDown: Float): Boolean {
        val s : Side = if(leftRight >0) {Side.RIGHT} else {if(upDown>0) {Side.UP} else {if(upDown < 0) Side.DOWN else Side.LEFT}}
        if(collisionManager.directCollision(player, level, s)) {
            return false
        }
        // Scrolling applies only when player.right equals this centre exactly or would cross it.
        val indice = screenSize/2
        var distanceEffective = collisionManager.distanceToCollision(player, level, leftRight, upDown)
        var deltaEffective = distanceEffective.first
        if(player.right == indice && deltaEffective > 0) {
            val elements = level.elements.filter { it !is Player && it.isVisible }
            for (element in elements){
                moveEFromPlayer(element, level, -deltaEffective)
            }
            // the player stays centered, only the world scrolls
            deltaEffective = 0f
        }
        else if (player.right + deltaEffective > indice) {
            // Clamps the player onto the centre and shifts the level by the rest of the move. For
            // example, with right 480, a move of 30 and a centre of 500, the player moves 20 and
            // everything else moves 10.
            deltaEffective = indice - player.right
            val elements = level.elements.filter { it !is Player && it.isVisible }
            for (element in elements){
                moveEFromPlayer(element, level, deltaEffective - distanceEffective.first)
            }
        }
        else if (player.left + distanceEffective.first<0) {
            deltaEffective=-player.left
        }
        // The vertical part is applied as the collision manager returned it, with no scrolling or
        // clamping.
        player.top = player.top + distanceEffective.second
        player.bottom = player.bottom + distanceEffective.second
        player.right = player.right + deltaEffective
        player.left = player.left + deltaEffective
        // Compares the collision-limited distance, not the scrolled or clamped delta, so a move
        // turned into scrolling still counts as complete.
        return (distanceEffective.first == leftRight) && (distanceEffective.second == upDown)
    }

    override fun movePlayer(player: Player, level: Level, side: Side, screenWidthCoef:Float, screenHeightCoef:Float) {
        when (side) {
            // The inertia manager scales the velocity to the screen width when it moves.
            Side.LEFT ->  {player.increaseLeftVelocity()
                inertieManager.moveElement(player, level)}
            Side.RIGHT -> {player.increaseRightVelocity()
                inertieManager.moveElement(player, level)
            }
            // A jump starts only while the player touches ground; DOWN and any other side do
            // nothing.
            Side.UP -> {if (collisionManager.touchingGrass(player, level)) {
                player.jump()
                gravityManager.jump(player, level)
            }}
            else -> return
        }
    }

    /**
     * Shifts horizontally only and checks no collisions, so scrolling can carry elements into one
     * another.
     */
    override fun moveEFromPlayer(element: Element, level: Level, x: Float) {
        element.right = element.right + x
        element.left = element.left + x
    }
}
