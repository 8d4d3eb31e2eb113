/*
 * Callback an element fires at game end; victoire true signals a win.
 */
package uca.iutinfo.studentbros.model

interface ElementObserver {
    fun notreOnChanged(victoire: Boolean)
}
