/*
 * On each game loop update, starts a background thread that asks the movement manager to move
 * every element of the current level. Nothing happens when the update carries no loop.
 */
package uca.iutinfo.studentbros.model.mouvementManagers

import kotlin.concurrent.thread
import uca.iutinfo.studentbros.model.GameLoop
import uca.iutinfo.studentbros.model.gameManagers.GameManager
import uca.iutinfo.studentbros.model.gameManagers.MouvementManager

class ElementMouver(val mouvementManager: MouvementManager) : GameManager {

    override fun onChanged(t: GameLoop?) {
        thread {
            t?.let {
                mouvementManager.moveAllElements(t.level)
            }
        }
    }
}
