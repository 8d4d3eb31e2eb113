/*
 * Runs one level. onCreate loads the level whose number comes in the "key" extra and shows it in
 * an ImageGameView. onStart and onStop then restart and stop that view as the activity becomes
 * visible or hidden.
 */
package uca.iutinfo.studentbros.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import uca.iutinfo.studentbros.data.Stub
import uca.iutinfo.studentbros.model.Level
import uca.iutinfo.studentbros.views.GameView
import uca.iutinfo.studentbros.views.ImageGameView

/**
* GameActivity est l'activité permettant de faire tourner le jeu.
* */
class GameActivity : AppCompatActivity() {

    // Attributs

    /**
     * La view à afficher
     * */
    private lateinit var gameView: GameView

    private lateinit var level : Level

    // Méthodes

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var extras = intent.extras
        // The lifecycle methods below use gameView, so the launching intent must carry extras.
        if(extras!=null){
            val value = extras.getInt("key")
            level = Stub().getLevel(value)
            gameView = ImageGameView(this,level,false)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            setContentView(gameView)

        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        gameView.stop()
    }

    override fun onStart() {
        super.onStart()
        gameView.restart()
    }
    /**
     * Left empty without calling super, so the back key does nothing during a game.
     */
    override fun onBackPressed() {

    }
}
