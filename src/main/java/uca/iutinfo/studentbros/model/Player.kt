/*
 * Player character whose current power-up decides both its sprite keys and how it takes damage.
 * Asset keys are built as `powerUp.name` plus a direction suffix. `prendreUnCoup` hands damage to
 * `powerUp.onHit`, and `usePower` hands the action to `powerUp.doSomething`. In
 * `actionOnCollision`, the other element's `dangerousSides` choose who is hit. `mourir` hides the
 * player, sets `vies` to 0 and calls `notifyEnd`, which passes false to every registered observer.
 */
package uca.iutinfo.studentbros.model

import uca.iutinfo.studentbros.model.powerups.PlayerThrowableElement

class Player(
    right                   : Float,
    left                    : Float,
    top                     : Float,
    bottom                  : Float,
    parent                  : Level,
    velX                    : Float         = 0F,
    velY                    : Float         = 80F,
    isImmortal              : Boolean       = false,
    isVisible               : Boolean       = true,
    vies                    : Int           = 1,
    powerUp                 : PowerUp = StandardPowerUp(0F,0F, parent,0F,0F)
) : Character(
    right,
    left,
    top,
    bottom,
    parent,
    velX,
    velY,
    isImmortal,
    isVisible, mapOf(
        "StandardPowerUpRight" to "Player/StandardPowerUpRight.png",
        "StandardPowerUpLeft" to "Player/StandardPowerUpLeft.png",
        "StandardPowerUpRunningLeft" to "Player/StandardPowerUpRunningLeft.png",
        "StandardPowerUpRunningRight" to "Player/StandardPowerUpRunningRight.png"
    ), "Player/StandardPowerUpRight.png", mutableListOf(Side.DOWN), true, vies
) {
    /**
     * Its `name` is the prefix for the asset lookups below. The assets map holds only
     * `StandardPowerUp` keys, and `first()` throws `NoSuchElementException` when no key matches.
     */
    var powerUp = powerUp
    /**
     * Moves between 1 and 2 on each horizontal move, so the sprite alternates between standing and
     * running frames.
     */
    private var run = 1

    /**
     * Hiding the picked item stops it from being drawn. `StandardPowerUp.prendreUnCoup` calls this
     * when a Player touches it.
     */
    fun pickPowerUp(p : PowerUp) : Unit{
        this.powerUp = p
        p.isVisible = false
    }

    fun usePower(side:Side,screenWidthCoef:Float,screenHeightCoef:Float){
        powerUp.doSomething(side,screenWidthCoef,screenHeightCoef,this)
    }

    override fun jump() {
        this.velY = 90.0f
    }

    /**
     * `Stickers.actionOnCollision` calls this after the player hits a `Stickers` on a side that is
     * not dangerous. It is lower than the 90 from `jump`.
     */
    override fun bounce() {
        this.velY = 50.0f
    }

    override fun increaseDownVelocity() {
        this.velY = -30.0f
    }
    /**
     * From run 1 this picks "StandardPowerUpLeft" and moves to run 2. The next call picks
     * "StandardPowerUpRunningLeft" and goes back to run 1. `run` is shared with the right
     * direction, so changing direction carries on the same alternation.
     */
    override fun increaseLeftVelocity() {
        this.velX = -30.0f
        if(run == 1){
            this.selectedAsset = this.assets.filterKeys {
                it == powerUp.name+"Left"
            }.values.first()
            run++
        }else{
            this.selectedAsset = this.assets.filterKeys {
                it == powerUp.name+"RunningLeft"
            }.values.first()
            run = 1
        }
    }

    override fun increaseRightVelocity() {
        this.velX = 30.0f
        if(run == 1){
            this.selectedAsset = this.assets.filterKeys {
                it == powerUp.name+"Right"
            }.values.first()
            run++
        }else{
            this.selectedAsset = this.assets.filterKeys {
                it == powerUp.name+"RunningRight"
            }.values.first()
            run = 1
        }
    }



    override fun randomAction() {}
    /**
     * `StandardPowerUp.onHit` decrements `vies` and calls `mourir` at zero, or grants brief
     * immortality.
     */
    override fun prendreUnCoup(e: Element,side: Side) {

        powerUp.onHit(this, e)

    }
    override fun mettreUnCoup(e: Element) {}


    override fun mourir() {
        this.isVisible = false
        this.vies = 0
        notifyEnd()
    }



    /**
     * A `Stickers` has dangerous sides RIGHT, LEFT and DOWN. It hurts the player when `s` is LEFT,
     * RIGHT or UP; when `s` is DOWN the `Stickers` is hit instead. A dangerous contact while
     * immortal hits no one, and a `PlayerThrowableElement` never hurts the player.
     */
    override fun actionOnCollision(e: Element, s: Side){

        if(e.dangerousSides.any { it.inverse() == s } && e !is PlayerThrowableElement){
            if(!this.isImmortal){
                this.prendreUnCoup(e,s)
            }
        }
        else{
            e.prendreUnCoup(this,s.inverse());
        }
    }


    fun addObserver(e : ElementObserver){
        mObservers.add(e)
    }

    /**
     * Each observer receives false.
     */
    fun notifyEnd(){
        for( observer in mObservers){
            observer.notreOnChanged(false)
        }
    }




}
