/*
 * Static block dangerous on all four sides, whose movement and damage methods all do nothing. The
 * constructor takes `bottom` before `top` but passes them to Block as `top`, `bottom`.
 */
package uca.iutinfo.studentbros.model

class SpikyBlock(
    right: Float, left: Float, bottom: Float, top: Float, parent: Level, velX: Float = 0F,
    velY: Float = 0F
) : Block(
    right,
    left,
    top,
    bottom,
    parent,
    velX,
    velY,
    mapOf(), "Blocks/SpikyBlocks.png", listOf(Side.LEFT, Side.RIGHT, Side.DOWN, Side.UP)
) {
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

    override fun prendreUnCoup(e: Element, side: Side) {

    }

    override fun mettreUnCoup(e: Element) {
    }

    override fun mourir() {
    }



    /**
     * `list` gathers the dangerous sides equal to `s`. With the four sides given to Block, any `s`
     * matches, so a block that is not immortal calls `prendreUnCoup`, which does nothing here.
     */
    override fun actionOnCollision(e: Element, s: Side){
        val list: ArrayList<Side> = ArrayList();

        for (value in this.dangerousSides){
            if(value == s){
                list.add(value)
            }
        }
        if(list.isNotEmpty()){
            if(!this.isImmortal){
                this.prendreUnCoup(e,s.inverse())
            }
        }else{
            this.mettreUnCoup(e)
        }
    }




}
