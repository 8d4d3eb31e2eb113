package uca.iutinfo.studentbros.model.mouvementManagers

import uca.iutinfo.studentbros.model.Level
import uca.iutinfo.studentbros.model.gameManagers.GameManager

/**
 * A GameManager that makes the level's elements act on each update.
 */
interface ElementActionManager : GameManager {

    /** Fait réaliser une action à tous les éléments
     * @param level
     * @param screenSize
     */
    fun actionAllElements(level: Level, screenSize: Float)
}
