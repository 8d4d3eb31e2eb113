package uca.iutinfo.studentbros.views

import android.content.Context
import android.view.View
import uca.iutinfo.studentbros.model.Level

/**
 * Subclasses must implement restart and stop; level and multiplayer are fixed at construction.
 */
abstract class GameView(context: Context, val level : Level, val multiplayer :Boolean) : View(context) {
    abstract fun restart()
    abstract fun stop()
}
