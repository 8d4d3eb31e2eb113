/*
 * Enemy 150 wide and 200 tall, dangerous on its right, left and bottom sides. It walks
 * horizontally at speed 20 and turns back after every collision, alternating two sprite frames as
 * it moves. Only a Player or a `PlayerThrowableElement` can hurt it. It starts with `vies` of 1,
 * so a single hit calls `mourir`.
 */
package uca.iutinfo.studentbros.model

import uca.iutinfo.studentbros.model.powerups.PlayerThrowableElement

class Stickers(
    left: Float, bottom: Float, parent: Level, velX: Float, velY: Float
) : Enemy(
    left+150,
    left,
    bottom+200,
    bottom,
    parent,
    velX,
    velY,
    false,
    true,
    mapOf(
        "TurtleLeft" to "Stickers/TurtleLeft.png",
        "TurtleRight" to "Stickers/TurtleRight.png",
        "RunningTurtleLeft" to "Stickers/RunningTurtleLeft.png",
        "RunningTurtleRight" to "Stickers/RunningTurtleRight.png"
    ),
    "Stickers/RunningTurtleRight.png",
    listOf(Side.RIGHT, Side.LEFT, Side.DOWN),
    true,
    1
) {
    /**
     * Switches between 1 and 2 to alternate the running and standing frames. It is shared by both
     * directions.
     */
    var run : Int = 1
        /**
         * A Player has dangerous side DOWN, so contact with `s` UP hurts this enemy and bounces
         * the player. Otherwise the other element is hit. In both cases the direction flips
         * afterwards: `velX` 20 becomes -20 through `increaseLeftVelocity`, and a `velX` of 0 also
         * turns left.
         */
        override fun actionOnCollision(e: Element, s: Side) {
            if (e.dangerousSides.any { it.inverse() == s }) {
                if (!this.isImmortal) {
                    this.prendreUnCoup(e, s.inverse())
                    e.bounce()
                }
            } else {
                e.prendreUnCoup(this, s.inverse())
            }
            if(velX >= 0){
                this.increaseLeftVelocity()
            }else if(velX < 0){
                this.increaseRightVelocity()
            }
        }

        override fun jump() {
            this.velY = 60.0f
        }

        override fun bounce() {
            this.velY = 100.0f
        }

        override fun increaseDownVelocity() {
            this.velY = 0.0f

        }

        /**
         * Starts with "RunningTurtleLeft" when `run` is 1, then "TurtleLeft", and `first()` needs
         * each key to be in the assets map.
         */
        override fun increaseLeftVelocity() {

            this.velX = -20.0f
            if(run == 1){
                this.selectedAsset = this.assets.filterKeys {
                    it == "RunningTurtleLeft"
                }.values.first()
                run++
            }else{
                this.selectedAsset = this.assets.filterKeys {
                    it == "TurtleLeft"
                }.values.first()
                run = 1
            }

        }

        override fun increaseRightVelocity() {
            this.velX = 20.0f
            if(run == 1){
                this.selectedAsset = this.assets.filterKeys {
                    it == "RunningTurtleRight"
                }.values.first()
                run++
            }else{
                this.selectedAsset = this.assets.filterKeys {
                    it == "TurtleRight"
                }.values.first()
                run = 1
            }
        }

        /**
         * From 1, `vies` drops to 0 and `mourir` runs. Above 1, the enemy is immortal until a
         * background thread clears the flag after 1500 ms. Hits from other element types are
         * ignored.
         */
        override fun prendreUnCoup(e: Element, side: Side) {
            if (e is Player || e is PlayerThrowableElement) {
                this.vies = this.vies - 1;
                if (this.vies == 0) {
                    this.mourir();
                } else {
                    this.isImmortal = true
                    kotlin.concurrent.thread {
                        Thread.sleep(1500)
                        this.isImmortal = false
                    }
                }
            }
        }

        override fun mettreUnCoup(e: Element) {
        }

        override fun mourir() {
            this.isVisible = false
        }

        /**
         * Keeps the current direction, setting speed 20 again and moving to the next frame. A
         * `velX` of 0 counts as moving right.
         */
        override fun randomAction() {
            if(this.velX >= 0){
                this.increaseRightVelocity()
            }
            if(this.velX < 0){
                this.increaseLeftVelocity()
            }
        }


}
