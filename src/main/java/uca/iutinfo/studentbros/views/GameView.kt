package uca.iutinfo.studentbros.views

import android.content.Context
import android.view.View
import uca.iutinfo.studentbros.model.Level

/**
 * Subclasses must implement restart and stop; level and mutliplayer are fixed at construction.
 */
abstract class GameView(context: Context, val level : Level, val mutliplayer :Boolean) : View(context) {
    abstract fun restart()
    abstract fun stop()
}
