/*
 * Carries horizontal motion on after an input by keeping a horizontal speed for each element in a
 * shared map. moveElement stores the element's velX. On each game loop update, one thread per
 * entry moves the element by its speed scaled to the screen width, using moveP for players and
 * moveE for other elements, then brings the speed inertie closer to zero.
 */
package uca.iutinfo.studentbros.model.mouvementManagers

import java.util.ConcurrentModificationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread
import uca.iutinfo.studentbros.model.Element
import uca.iutinfo.studentbros.model.GameLoop
import uca.iutinfo.studentbros.model.Level
import uca.iutinfo.studentbros.model.Player
import uca.iutinfo.studentbros.model.gameManagers.MouvementManager

class ConcreteInertieManager(val mouvementManager: MouvementManager) : InertieManager {

    //mapping <element, vitesse horizontale> pour chaque élément à déplacer, partagé entre threads
    var gottaMoveEmAll: MutableMap<Element, Float> = ConcurrentHashMap()
    /**
     * Removed from a positive speed each tick and added to a negative one.
     */
    var inertie : Float = 5f

    override fun moveElement(player: Player, level: Level){
        gottaMoveEmAll[player] = player.velX
    }

    override fun moveElement(element: Element, level: Level) {
        gottaMoveEmAll[element] = element.velX
    }

    override fun onChanged(t: GameLoop?) {
        val iterator = gottaMoveEmAll.entries.iterator()
        try {
            while (iterator.hasNext()) {
                val w = iterator.next()
                // Only moveP's result is stored here. For other elements it stays false, so their
                // speed is set to 0 after one step.
                var ret = false
                thread {
                    t?.let { gameloop ->
                        if (w.key is Player) {
                            ret = mouvementManager.moveP(w.key as Player, gameloop.level, w.value*gameloop.screenWidthCoef, 0f)
                        }else{
                            mouvementManager.moveE(w.key, gameloop.level, w.value*gameloop.screenWidthCoef, 0f)
                        }
                        val diff = if(w.value > 0) -inertie else inertie
                        // The speed shrinks only while the move succeeded and the step does not
                        // cross zero. For example, 12 becomes 7, then 2; since 2 - 5 would be
                        // below zero, it is then set to 0.
                        if (ret && ((w.value > 0 && w.value+diff>=0) || (w.value < 0 && w.value+diff<=0))) {
                            w.setValue(w.value + diff)
                        } else {
                            // Zeroed entries stay in the map and are still visited on every later
                            // update.
                            gottaMoveEmAll[w.key] = 0f
                        }
                    }
                }

            }

        }catch (e: ConcurrentModificationException){
            println("oops")
        }
    }
}
