/*
 * Has each visible non-player element on screen perform its random action on every game loop
 * update, on a background thread. The level is scanned first and the chosen elements act only
 * after the scan ends.
 */
package uca.iutinfo.studentbros.model.mouvementManagers

import kotlin.concurrent.thread
import uca.iutinfo.studentbros.model.Element
import uca.iutinfo.studentbros.model.GameLoop
import uca.iutinfo.studentbros.model.Level
import uca.iutinfo.studentbros.model.Player
import uca.iutinfo.studentbros.model.gameManagers.MouvementManager

class ConcreteElementActionManager(val mouvementManager: MouvementManager) : ElementActionManager {


    override fun actionAllElements(level: Level, screenSize: Float) {
        val toMove = mutableListOf<Element>()
        for (e in level.elements) {
            // Keeps elements whose horizontal extent overlaps the range 0 to screenSize. For
            // example, an element with left 900 and right 1000 is skipped when screenSize is 800.
            if (e !is Player && e.isVisible && e.left <= screenSize && e.right >= 0) {
                toMove.add(e)
            }
        }


        for (e in toMove) {
            e.randomAction()
        }
    }
    override fun onChanged(t: GameLoop?) {
        t?.let { gl ->
            thread { actionAllElements(gl.level, gl.screenWidth) }
        }
    }
}
