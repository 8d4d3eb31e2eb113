/*
 * Applies gravity on each game loop update by keeping a vertical speed for each element in a
 * shared map. One thread adds untracked elements that should start falling, with speed 0. Each
 * tracked element gets its own thread, which moves it by its speed scaled to the screen height and
 * then updates that speed. jump seeds the map with the element's own vertical speed.
 */
package uca.iutinfo.studentbros.model.mouvementManagers

import java.util.ConcurrentModificationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread
import uca.iutinfo.studentbros.model.Element
import uca.iutinfo.studentbros.model.GameLoop
import uca.iutinfo.studentbros.model.Level
import uca.iutinfo.studentbros.model.gameManagers.CollisionManager
import uca.iutinfo.studentbros.model.gameManagers.MouvementManager

class ConcreteGravityManager(val mouvementManager: MouvementManager, val collisionManager: CollisionManager) : GravityManager {

    /**
     * Maps each element to its vertical speed. Gravity lowers the speed each tick, so positive
     * values rise and negative values fall. The loop, its move threads and the touch buttons all
     * change it, so it is a concurrent map.
     */
    var fallingBoys: MutableMap<Element, Float> = ConcurrentHashMap()
    val gravity = -7.5f

    override fun jump(element: Element, level: Level) {
        // Overwrites any current speed, so a jump restarts the arc from velY.
        fallingBoys[element] = element.velY

    }

    override fun makeThemFall(level: Level) {
        val toFall = mutableListOf<Element>()
        for (e in level.elements) {
            // Keeps only visible, gravity-affected elements that are past the left screen edge,
            // off the ground and not yet in the map.
            if(e.gravityAffects && e.isVisible && e.right >0 && !collisionManager.touchingGrass(e, level) && !(fallingBoys.containsKey(e))){
                toFall.add(e)
            }
        }

        for (e in toFall) {
            fallingBoys[e] = 0f
        }
    }

    override fun onChanged(t: GameLoop?) {
        try {
            thread {
                t?.let { gl ->
                    makeThemFall(gl.level)
                }
            }
            for (w in fallingBoys.entries) {
                thread {
                    t?.let { gl ->
                        if (mouvementManager.moveE(w.key, gl.level, 0f, w.value* gl.screenHeightCoef)) {
                            // When the move succeeds, gravity is added to the speed, so 15 becomes
                            // 7.5, then 0, then -7.5.
                            w.setValue(w.value + gravity)
                        } else if (w.value > 0) {
                            // When the move is blocked while rising, the speed is set to gravity,
                            // so the element starts falling.
                            w.setValue(gravity)
                        } else {
                            // When the move is blocked while falling, the speed is set to 0. The
                            // element stays in the map, so makeThemFall will not add it again.
                            fallingBoys[w.key] = 0f
                        }
                    }
                }
            }
        }catch (e: ConcurrentModificationException){
            println("oops")
        }
    }
}
