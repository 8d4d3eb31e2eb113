/*
 * A projectile that flies horizontally at a fixed speed of 50 in either direction, with no
 * gravity, no death from hits and danger on all four sides. On any collision it ignores players,
 * vanishes when it meets another throwable, and otherwise hits the other element before it
 * vanishes.
 */
package uca.iutinfo.studentbros.model.powerups

import uca.iutinfo.studentbros.model.Element
import uca.iutinfo.studentbros.model.Level
import uca.iutinfo.studentbros.model.Player
import uca.iutinfo.studentbros.model.Side

class FireBall(
    right: Float,
    left: Float,
    top: Float,
    bottom: Float,
    parent: Level,
    velX: Float,
    velY: Float,
) : PlayerThrowableElement(
    right, left, top, bottom, parent, velX, velY,
    isImmortal = true,
    isVisible = true,
    assets = mapOf(),
    selectedAsset = "ThrowableElements/FireBall.png",
    dangerousSides = listOf(Side.UP, Side.DOWN,Side.LEFT, Side.RIGHT),
    gravityAffects = false
) {
    override fun bounce() {}

    /**
     * Same rule as actionOnCollision, so the result is the same whichever side reports the
     * contact.
     */
    override fun prendreUnCoup(e: Element, side: Side) {
        if (e is ThrowableElement) {
            mourir()
        } else if (e !is Player) {
            e.prendreUnCoup(this, side)
            mourir()
        }
    }

    override fun actionOnCollision(e: Element, s: Side) {
        if (e is ThrowableElement) {
            mourir()
        } else if (e !is Player) {
            e.prendreUnCoup(this, s)
            mourir()
        }
    }

    override fun increaseLeftVelocity() {
        // The speed is set, not increased, so repeated calls never make the ball faster.
        velX = -50f
    }

    override fun increaseRightVelocity() {
        velX = 50f
    }

    override fun increaseDownVelocity() {
    }

    override fun jump() {
    }

    override fun mettreUnCoup(e: Element) {}

    /**
     * Hiding it also drops it from moveAllElements, which moves only visible elements.
     */
    override fun mourir() {
        isVisible = false
    }

    override fun randomAction() {
    }
}
