/*
 * Block that disappears once touched by a Player: the first collision reported with Side.UP sets
 * touched and starts a thread that hides it after 1500 ms, after which Level.removeElements drops
 * it.
 */
package uca.iutinfo.studentbros.model

import kotlin.concurrent.thread

class FallingBlock(
    right: Float,
    left: Float,
    top: Float,
    bottom: Float,
    parent: Level,
    velX: Float = 0F ,
    velY: Float = 0F): Block(right,left,top,bottom,parent, velX, velY, emptyMap(), "Blocks/FallingBlocks.png", listOf()) {

    /**
     * Guards against starting a second timer; never reset, so each block triggers only once.
     */
    var touched = false
    override fun bounce() { }
    override fun jump() { }
    override fun increaseDownVelocity() { }
    override fun increaseLeftVelocity() { }
    override fun increaseRightVelocity() { }

    override fun actionOnCollision(e: Element, s: Side) { if (e is Player) prendreUnCoup(e, s) }
    override fun prendreUnCoup(e: Element, side: Side) {
        if (e is Player && !touched && side == Side.UP) {
            touched = true
            thread {
                Thread.sleep(1500)
                mourir()
            }
        }
    }
    override fun mettreUnCoup(e: Element) { }
    override fun randomAction() { }

    override fun mourir() { isVisible = false }
}
