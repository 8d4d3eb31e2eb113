package uca.iutinfo.studentbros.model

import kotlin.math.abs

/**
 * bottom comes before top here, unlike the other blocks' parameters.
 */
class MovingSideBlock(
    right:Float,
    left:Float,
    bottom: Float,
    top: Float,
    parent: Level,
    private val mouvementSize: Float,
    velX: Float = 0F ,
    velY: Float = 0F): Block(right,left,top,bottom, parent, velX, velY, emptyMap(), "Blocks/FlyingBlocks.png", listOf()) {

    var mouvementDone = 0F
    override fun actionOnCollision(e: Element, s: Side) { }
    override fun prendreUnCoup(e: Element, side: Side) { }
    override fun mettreUnCoup(e: Element) { }
    override fun bounce() { }
    override fun jump() { }
    override fun increaseDownVelocity() { }
    override fun increaseLeftVelocity() { velX = -10F }
    override fun increaseRightVelocity() { velX = 10F }
    override fun mourir() { isVisible = false }
    override fun randomAction() {
        // change direction once the distance covered reaches mouvementSize
        if (mouvementDone >= mouvementSize) {
            // A mouvementSize that is not a multiple of 10 turns at the next step past it. For
            // example, 50 flips on the sixth call.
            mouvementDone = 0F
            if (velX >= 0) increaseLeftVelocity()
            else increaseRightVelocity()
        }
        // Distance counts the same in both directions.
        mouvementDone += abs(velX)
    }
}
