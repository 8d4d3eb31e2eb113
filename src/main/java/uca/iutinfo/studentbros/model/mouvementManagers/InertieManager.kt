package uca.iutinfo.studentbros.model.mouvementManagers

import uca.iutinfo.studentbros.model.Element
import uca.iutinfo.studentbros.model.Level
import uca.iutinfo.studentbros.model.Player
import uca.iutinfo.studentbros.model.gameManagers.GameManager

interface InertieManager : GameManager {
    /**
     * Fait bouger un objet sur un niveau en prenant compte de son inertie
     *
     * @param player
     * @param level
     */
    fun moveElement(player: Player, level: Level)
    /**
     * Overload for any element. The Player version is chosen only when the static type is Player.
     */
    fun moveElement(element: Element, level: Level)
}
