package uca.iutinfo.studentbros.model.gameManagers

import uca.iutinfo.studentbros.model.Element
import uca.iutinfo.studentbros.model.Level
import uca.iutinfo.studentbros.model.Side

/**
 * Detect collisions between elements
 * This class computes how far an element can move before collision with another element
 */
class ConcreteCollisionManager : CollisionManager {

    override fun detectCollision(element: Element, level: Level, x: Float, y: Float): Boolean {
        return level.elements
            .any { b -> if (b != element && b.isVisible) element.intersectsWithVelocity(b, x, y) else false }
    }

    /**
     * Return distances available to collision with all element on map
     * @return Distances to max collision on X first then Y
     */
    override fun distanceToCollision(element: Element, level: Level, x: Float, y: Float): Pair<Float, Float> {
        // Starts as the requested move. Each intersecting element can only shrink it further, so
        // the result respects all obstacles. Intersection is always tested with the original x and
        // y.
        var positionAdjustement = Pair(x, y)
        var collisionSide: Side? = null
        var elementHitted: Element? = null
        // An invisible element is checked against nothing and moves by the full x and y.
        for (other in level.elements.filter { it != element && it.isVisible && element.isVisible }) {
            if (element.intersectsWithVelocity(other, x, y)) {
                positionAdjustement = getCollisionDistances(element, other, positionAdjustement)
                // Only the last intersecting element and its side are kept, so at most one
                // actionOnCollision happens per call.
                collisionSide = getCollisionSide(element, other, positionAdjustement)
                elementHitted = other
            }
        }
        // Reaching y = 0 or below after the move calls mourir. The adjusted move is still
        // returned.
        if (element.top + positionAdjustement.second <= 0.0F) {
            element.mourir()
        }
        if (elementHitted != null && collisionSide != null) collisionAction(element, elementHitted, collisionSide)
        return positionAdjustement
    }

    /**
     * Return distances available to collision with only one element
     * @return Distances to max collision on X first then Y
     */
    override fun getCollisionDistances(
        element: Element,
        elementHitted: Element,
        pair: Pair<Float, Float>
    ): Pair<Float, Float> {
        // Each axis is clamped only when the element starts on the near side of the hit element,
        // so an existing overlap is never clamped. For example, right = 90, hit left = 100 and dX
        // = 30 give dX = 10.
        var dX = pair.first
        var dY = pair.second

        // collision su côté droit element qui va
        if (dX > 0 && element.right + dX > elementHitted.left && element.right <= elementHitted.left) {
            dX = elementHitted.left - element.right
        }
        // collision sur le cote gauche element qui va
        if (dX < 0 && element.left + dX < elementHitted.right && element.left >= elementHitted.right) {
            dX = elementHitted.right - element.left
        }
        // collision sur element qui va contre le bas de l'élèment touché
        if (dY > 0 && element.top + dY > elementHitted.bottom && element.top <= elementHitted.bottom) {
            dY = elementHitted.bottom - element.top
        }
        // collision sur le bas de element qui va contre le haut de l'élèment touché
        if (dY < 0 && element.bottom + dY < elementHitted.top && element.bottom >= elementHitted.top) {
            dY = elementHitted.top - element.bottom
        }

        return Pair(dX, dY)
    }

    /**
     * Get the side of the collision
     * @return Side on which side is the collision the side on element who is hitted
     */
    override fun getCollisionSide(element: Element, elementHitted: Element, pair: Pair<Float, Float>): Side {
        // The side comes from the already-clamped move, checking X before Y. A horizontal move
        // counts only when the element starts level with the hit element, so a landing while
        // moving sideways reports DOWN. A move clamped to (0, 0) reports DOWN.
        val dX = pair.first
        val dY = pair.second
        val sideBySide = element.bottom < elementHitted.top && element.top > elementHitted.bottom

        if (dX > 0 && sideBySide) {
            return Side.RIGHT
        }
        if (dX < 0 && sideBySide) {
            return Side.LEFT
        }
        if (dY > 0) {
            return Side.UP
        }
        return Side.DOWN
    }

    /**
     * Send collision action after collision
     */
    override fun collisionAction(element: Element, elementHitted: Element, collisionSide: Side) {
        element.actionOnCollision(elementHitted, collisionSide)
    }


    override fun touchingGrass(element: Element, level: Level): Boolean {
        for (g in level.elements.filter { it != element && it.isVisible }) {
            // Requires exact float equality of g.top and element.bottom. The horizontal bounds are
            // strict, so an element that only meets g at a corner does not count.
            if (g.top == element.bottom && element.right > g.left && element.left < g.right) {
                return true
            }
        }
        return false
    }

    override fun directCollision(element: Element, level: Level, side: Side): Boolean {
        for (e in level.elements.filter { it != element && it.isVisible }) {
            when (side) {
                Side.UP -> {
                    // These bounds are inclusive, unlike those in touchingGrass.
                    if (e.bottom == element.top && ((element.right <= e.right && element.right >= e.left) || (element.left >= e.left && element.left <= e.right))) {
                        return true
                    }
                }
                Side.DOWN -> {
                    if (e.top == element.bottom && ((element.right <= e.right && element.right >= e.left) || (element.left >= e.left && element.left <= e.right))) {
                        return true
                    }
                }
                Side.LEFT -> {
                    // Both alternatives test the same thing: e must span the element's full
                    // height.
                    if (e.right == element.left && ((element.top <= e.top && element.bottom >= e.bottom) || (element.bottom >= e.bottom && element.top <= e.top))) {
                        return true
                    }
                }
                Side.RIGHT -> {
                    if (e.left == element.right && ((element.top <= e.top && element.bottom >= e.bottom) || (element.bottom >= e.bottom && element.top <= e.top))) {
                        return true
                    }
                }
                else -> {
                }
            }
        }
        return false
    }
}
