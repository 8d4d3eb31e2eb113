/*
 * Drives game ticks: gameThread starts a thread that calls onChanged on each registered
 * GameManager about every 30 ms until running becomes false.
 */
package uca.iutinfo.studentbros.model

import android.database.Observable
import kotlin.concurrent.thread
import uca.iutinfo.studentbros.model.gameManagers.GameManager

class GameLoop constructor(
    val level: Level,
    var screenWidthCoef: Float,
    var screenHeightCoef: Float,
    var screenWidth: Float
) : Observable<GameManager>(), ElementObserver {
    var running = true

    fun gameThread() {
        thread {
            while (running) {
                Thread.sleep(30)
                notif()
            }
        }
    }

    fun addObserver(manager: GameManager) {
        mObservers.add(manager)
    }

    private fun notif() {
        mObservers.forEach { it.onChanged(this) }
    }

    /**
     * Ignores victoire, so any end signal stops the loop, though a tick already sleeping still
     * notifies once more.
     */
    override fun notreOnChanged(victoire: Boolean) { running = false }
}
