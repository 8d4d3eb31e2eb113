/*
 * Fixed ground block with zero velocity, the ground image and no dangerous sides.
 */
package uca.iutinfo.studentbros.model

class ConcreteBlock(
    right:Float,
    left:Float,
    top:Float,
    bottom:Float,
    parent: Level
)
    : Block(right,left,top,bottom,parent, 0F, 0F, emptyMap(), "Blocks/GroundBlocks.png", listOf()) {
    /**
     * Each hook is empty, so collisions and game actions leave this block where it is and visible.
     */
    override fun randomAction() { }
    override fun bounce() { }
    override fun jump() { }
    override fun increaseDownVelocity() { }
    override fun increaseLeftVelocity() { }
    override fun increaseRightVelocity() { }
    override fun mourir() { }
    override fun actionOnCollision(e: Element, s: Side) { }
    override fun prendreUnCoup(e: Element, side: Side) { }
    override fun mettreUnCoup(e: Element) { }
}
