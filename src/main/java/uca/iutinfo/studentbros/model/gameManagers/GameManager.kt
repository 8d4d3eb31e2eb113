/*
 * Managers implementing this observe GameLoop, reacting through onChanged whenever it changes.
 */
package uca.iutinfo.studentbros.model.gameManagers

import androidx.lifecycle.Observer
import uca.iutinfo.studentbros.model.GameLoop

interface GameManager : Observer<GameLoop> {

    /**
     * action at change
     */
    override fun onChanged(t: GameLoop?)
}
