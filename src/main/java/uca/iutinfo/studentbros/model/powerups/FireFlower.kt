/*
 * A power-up the player picks up by touching it, which gives one extra life and then lets the
 * player throw fireballs. doSomething creates a FireBall beside the player, hides it after five
 * seconds on a background thread and blocks further throws for one second through canDoSomething.
 * onHit costs the player a life unless they are immortal: at zero lives they die, otherwise they
 * drop back to StandardPowerUp and are immortal for one second.
 */
package uca.iutinfo.studentbros.model.powerups

import kotlin.concurrent.thread
import uca.iutinfo.studentbros.model.Element
import uca.iutinfo.studentbros.model.Level
import uca.iutinfo.studentbros.model.Player
import uca.iutinfo.studentbros.model.PowerUp
import uca.iutinfo.studentbros.model.Side
import uca.iutinfo.studentbros.model.StandardPowerUp

class FireFlower(left : Float, bottom : Float, parent : Level, velX: Float, velY: Float) :
    PowerUp(left+100f, left, bottom+100f, bottom, parent, velX, velY, isImmortal = false, isVisible = true, assets = mapOf(), "PowerUps/Banana.png", listOf(), "StandardPowerUp") {

    override fun mourir() {
        isVisible = false
    }

    override fun onHit(p: Player, e: Element) {
        if(!p.isImmortal){
            p.vies -= 1
            // Only an exact count of zero kills the player.
            if(p.vies == 0){
                p.mourir()
            }
            else{
                p.powerUp = StandardPowerUp(0f, 0f, parent, 0f, 0f)
                p.isImmortal = true
                thread() {
                    Thread.sleep(1000)
                    p.isImmortal = false
                }
            }
        }
    }

    override fun prendreUnCoup(e: Element, side: Side) {
        if(e is Player){
            e.pickPowerUp(this)
            e.vies += 1
            mourir()
        }
    }

    override fun actionOnCollision(e: Element, s: Side) {
        if (e is Player) {
            e.pickPowerUp(this)
            e.vies += 1
            mourir()
        }
    }

    override fun lost(p : Player) {
    }

    /**
     * Cooldown flag that limits throwing to one fireball per second.
     */
    private var canDoSomething : Boolean = true

    override fun doSomething(side: Side, screenWidthCoef: Float, screenHeightCoef: Float, player: Player) {
        if(canDoSomething){
            if (side == Side.RIGHT) {
                // The ball starts at the player's right edge and is 60 times the width factor wide
                // and 60 times the height factor tall, centred on the player's middle: with top
                // 200, bottom 100 and factor 1, it spans 120 to 180.
                val f = FireBall(player.right + 60 * screenWidthCoef, player.right, player.top - (player.top - player.bottom) / 2 + 30 * screenHeightCoef, player.top - (player.top - player.bottom) / 2 - 30 * screenHeightCoef,  parent, 0f, 0f)
                f.increaseRightVelocity()
                parent.addElement(f)
                thread () {
                    Thread.sleep(5000)
                    f.mourir()
                }
            }
            if (side == Side.LEFT) {
                val f = FireBall(player.left, player.left - 60 * screenWidthCoef, player.top - (player.top - player.bottom) / 2 + 30 * screenHeightCoef, player.top - (player.top - player.bottom) / 2 - 30 * screenHeightCoef,  parent, 0f, 0f)
                f.increaseLeftVelocity()
                parent.addElement(f)
                thread () {
                    Thread.sleep(5000)
                    f.mourir()
                }
            }
            // Any side starts the cooldown, including UP or DOWN, which create no ball.
            canDoSomething = false
            thread(){
                Thread.sleep(1000)
                canDoSomething = true
            }
        }
    }

    /**
     * The flower neither moves nor attacks, so these actions do nothing.
     */
    override fun bounce() {}
    override fun increaseLeftVelocity() {}
    override fun increaseRightVelocity() {}
    override fun mettreUnCoup(e: Element) {}
    override fun increaseDownVelocity() {}
    override fun jump() {}
    override fun randomAction() {}

}
