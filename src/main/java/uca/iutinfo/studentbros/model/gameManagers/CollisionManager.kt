package uca.iutinfo.studentbros.model.gameManagers

import uca.iutinfo.studentbros.model.Element
import uca.iutinfo.studentbros.model.Level
import uca.iutinfo.studentbros.model.Side

/**
 * top is above bottom, and right is right of left.
 */
interface CollisionManager {
    /**
     * Detect collision for an element
     * @param element element who is colliding
     * @param level level which contains all elements
     * @param x x direction
     * @param y y direction
     */
    fun detectCollision(element: Element, level: Level, x: Float, y: Float): Boolean

    /**
     * Check if this element intersects another one
     * @param element
     */
    fun Element.intersects(element: Element): Boolean {
        // Uses inclusive comparisons, so boxes whose edges only touch still count as intersecting.
        return this.left <= element.right && this.right >= element.left && this.top >= element.bottom && this.bottom <= element.top
    }

    /**
     * Check if this element intersects another one with a X and Y velocity
     * @param element
     * @param x
     * @param y
     * @return Boolean Indicating if element will intersect
     */
    fun Element.intersectsWithVelocity(element: Element, x: Float, y: Float): Boolean {
        // Uses strict comparisons after shifting by (x, y), so an element resting flush on another
        // can slide along it. For example, right = 100, other left = 100, x = 0 gives no
        // intersection.
        return this.left + x < element.right && this.right + x > element.left && this.top + y > element.bottom && this.bottom + y < element.top
    }

    /**
     * Return distances available to collision with all element on map
     * @return Distances to max collision on X first then Y
     */
    fun distanceToCollision(element: Element, level: Level, x: Float, y: Float): Pair<Float, Float>

    /**
     * Return distances available to collision with only one element
     * @return Distances available to collision on X first then Y
     */
    fun getCollisionDistances(element: Element, elementHitted: Element, pair: Pair<Float, Float>): Pair<Float, Float>

    /**
     * Get the side of the collision
     * @return Side on which side is the collision the side on element who is hitted
     */
    fun getCollisionSide(element: Element, elementHitted: Element, pair: Pair<Float, Float>): Side


    /**
     * Send collision action after collision
     */
    fun collisionAction(element: Element, elementHitted: Element, collisionSide: Side)

    /**
     * Return true if the element has an element under him
     */
    fun touchingGrass(element: Element, level: Level): Boolean

    /**
     * Return true if the element has an element on one of his side
     */
    fun directCollision(element: Element, level: Level, side: Side): Boolean
}
