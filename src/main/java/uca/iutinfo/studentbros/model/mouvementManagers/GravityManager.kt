package uca.iutinfo.studentbros.model.mouvementManagers

import androidx.lifecycle.Observer
import uca.iutinfo.studentbros.model.Element
import uca.iutinfo.studentbros.model.GameLoop
import uca.iutinfo.studentbros.model.Level
import uca.iutinfo.studentbros.model.gameManagers.GameManager

/**
 * As an Observer of GameLoop, it receives each loop update through onChanged and moves falling and
 * jumping elements.
 */
interface GravityManager : GameManager, Observer<GameLoop> {
    /** Fait sauter un élément sur le niveau
     * @param element
     * @param level
     */
    fun jump(element: Element, level: Level)

    /** Fait tomber les éléments soumis à la gravité qui ne touchent pas le sol */
    fun makeThemFall(level: Level)
}
