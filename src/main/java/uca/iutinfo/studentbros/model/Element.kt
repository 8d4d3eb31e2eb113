/*
 * Shared base for every level object: bounding-box edges, velocity, flags, asset choice and
 * dangerous sides, plus an android Observable of ElementObserver whose mObservers subclasses
 * notify directly.
 */
package uca.iutinfo.studentbros.model

import android.database.Observable
import java.io.Serializable

/*
    velX = vitesse horizontale
    velY = vitesse verticale
*/


abstract class Element(
    var right: Float,
    var left: Float,
    var top: Float,
    var bottom: Float,
    val parent: Level,
    var velX: Float = 0F ,
    var velY: Float = 0F,
    var isImmortal: Boolean = false,
    var isVisible: Boolean = true,
    val assets: Map<String,String>,
    var selectedAsset: String,
    val dangerousSides: List<Side>,
    val gravityAffects: Boolean,
): Observable<ElementObserver>(), Serializable{

    abstract fun randomAction()
    abstract fun bounce()
    abstract fun jump()
    abstract fun increaseDownVelocity()
    abstract fun increaseLeftVelocity()
    abstract fun increaseRightVelocity()
    abstract fun mourir()

    /**
     * Collision hooks receive the other element and a Side; EndFlag and FallingBlock route
     * actionOnCollision into prendreUnCoup.
     */
    abstract fun actionOnCollision(e: Element, s: Side)
    abstract fun prendreUnCoup(e: Element, side: Side)
    abstract fun mettreUnCoup(e: Element)
}
