/*
 * Default power-up that a Player starts with. It is a 100 by 100 box from `left` and `bottom`,
 * with no assets and no dangerous sides. Its name matches the Player's asset keys. A Player
 * touching it takes it and hides it. `onHit` spends the holder's `vies` and grants one second of
 * immortality.
 */
package uca.iutinfo.studentbros.model

class StandardPowerUp(
    left: Float, bottom: Float, parent: Level, velX: Float, velY: Float
) : PowerUp(
    left+100,
    left,
    bottom+100,
    bottom,
    parent,
    velX,
    velY,
    false,
    true,
    mapOf(),
    "",
    emptyList(),
    "StandardPowerUp"
) {
        /**
         * With `vies` at 1, the hit brings it to 0 and calls `mourir`. With `vies` at 2, it
         * becomes 1 and the player is immortal until a background thread clears the flag after
         * about 1000 ms. During that time `Player.actionOnCollision` skips `prendreUnCoup`.
         */
        override fun onHit(p:Player, e: Element) {
            if(!p.isImmortal){
                p.vies -= 1
                if(p.vies == 0){
                    p.mourir()
                }
                else {
                    p.isImmortal = true
                    kotlin.concurrent.thread(start = true) {

                        Thread.sleep(1000)
                        p.isImmortal = false
                    }
                }
            }
        }

        override fun lost(p: Player) {
        }

        override fun doSomething(
            side: Side,
            screenWidthCoef: Float,
            screenHeightCoef: Float,
            player: Player
        ) {
        }

        override fun jump() {
        }

        override fun bounce() {
        }

        override fun increaseDownVelocity() {
        }

        override fun increaseLeftVelocity() {
        }

        override fun increaseRightVelocity() {
        }

        override fun randomAction() {
        }

        /**
         * Only a Player picks it up; other elements leave it in place.
         */
        override fun prendreUnCoup(e: Element, side: Side) {
            if(e is Player){
                e.pickPowerUp(this)
                mourir()
            }
        }

        override fun mettreUnCoup(e: Element) {
        }

        override fun mourir() {
            this.isVisible = false
        }



        override fun actionOnCollision(e: Element, s: Side){
        }




}
