/*
 * A 100-by-100 block with zero velocity, whose right and top are derived from left and bottom. The
 * first Player hit on side DOWN places the power-up on top of it and adds the power-up to the
 * level. Its other overrides do nothing.
 */
package uca.iutinfo.studentbros.model.blocks

import uca.iutinfo.studentbros.model.Block
import uca.iutinfo.studentbros.model.Element
import uca.iutinfo.studentbros.model.Level
import uca.iutinfo.studentbros.model.Player
import uca.iutinfo.studentbros.model.PowerUp
import uca.iutinfo.studentbros.model.Side

class BlockWithPowerUp(
    left: Float,
    bottom: Float,
    parent: Level,
    val powerUp: PowerUp
) : Block(left + 100, left, bottom + 100, bottom, parent, 0.0F, 0.0F, emptyMap(), "Blocks/BlocksWithPower.png", emptyList()) {
    /**
     * This is set after the first release, so this block adds its power-up to the level at most
     * once.
     */
    private var touched: Boolean = false

    override fun prendreUnCoup(e: Element, side: Side) {
        if (e is Player && side == Side.DOWN && !touched) {
            // The power-up takes the block's width and stands 100 tall on its top edge. For a
            // block at left 200 and bottom 0, it spans 200–300 horizontally and 100–200
            // vertically.
            powerUp.bottom = this.top
            powerUp.left = this.left
            powerUp.right = this.right
            powerUp.top = this.top + 100
            parent.addElement(powerUp)
            touched = true
        }
    }

    override fun randomAction() {
    }

    override fun mettreUnCoup(e: Element) {
    }

    override fun actionOnCollision(e: Element, s: Side) {
    }

    override fun bounce() {
    }

    override fun jump() {
    }

    override fun increaseDownVelocity() {
    }

    override fun increaseLeftVelocity() {
    }

    override fun increaseRightVelocity() {
    }

    override fun mourir() {

    }
}
