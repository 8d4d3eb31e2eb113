/*
 * Static goal marker: when a Player collides with it from any side, every registered observer gets
 * notreOnChanged(true); a GameLoop observer then stops its loop.
 */
package uca.iutinfo.studentbros.model

class EndFlag (
    right: Float,
    left: Float,
    top: Float,
    bottom: Float,
    parent: Level,
): Element(right, left, top, bottom, parent, 0F, 0F, true, true, emptyMap(), "EndFlag.png", listOf(), false){
    override fun mourir() { }
    override fun randomAction() { }
    override fun mettreUnCoup(e: Element) { }
    override fun bounce() { }
    override fun jump() { }
    override fun increaseDownVelocity() { }
    override fun increaseLeftVelocity() { }
    override fun increaseRightVelocity() { }
    override fun prendreUnCoup(e: Element, side: Side) { if(e is Player) notifyEnd() }
    /**
     * Has no guard, so each Player collision notifies again; only observers already added through
     * addObserver are reached.
     */
    fun notifyEnd() { for (o in mObservers) o.notreOnChanged(true) }
    override fun actionOnCollision(e: Element, s: Side) { prendreUnCoup(e, s) }

    fun addObserver(e: ElementObserver){ this.mObservers.add(e) }
}
