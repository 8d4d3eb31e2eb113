/*
 * Shows the outcome of a round from the launching intent's extras and offers a replay or a return
 * to the menu. The "isWon" flag picks either the victory text with the elapsed time or the defeat
 * text. Replay and the back key both relaunch GameActivity, passing the "level" extra on under
 * "key", the name GameActivity reads.
 */
package uca.iutinfo.studentbros.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import uca.iutinfo.studentbros.R

class EndGameActivity : AppCompatActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var extras = intent.extras
        // Without extras no layout is inflated and no button gets a listener.
        if(extras!=null) {
            val isWon = extras.getBoolean("isWon");
            setContentView(R.layout.layout_endgame)
            var textFin = findViewById<TextView>(R.id.textFin)
            if (isWon) {

                val time = intent.getFloatExtra("time", 0f)
                // The time is divided by 1000 before display, so 12500 shows as 12.5.
                textFin.setText(getString(R.string.victoire) + " : " + time / 1000)


            } else {
                textFin.setText(getString(R.string.defaite))
            }
            var buttonRejouer = findViewById<Button>(R.id.buttonRejouer)
            buttonRejouer.setOnClickListener {
                val level = intent.extras?.getInt("level")
                val intent = Intent(applicationContext, GameActivity::class.java)
                intent.putExtra("key", level)
                startActivity(intent)
            }
            var buttonMenu = findViewById<Button>(R.id.buttonToMenu)
            buttonMenu.setOnClickListener {
                val intent = Intent(applicationContext, MenuActivity::class.java)
                startActivity(intent)
            }
        }
    }


    override fun onBackPressed() {
        // Read before the local intent below shadows the activity's own intent.
        val level = intent.extras?.getInt("level")
        val intent = Intent(applicationContext, GameActivity::class.java)
        intent.putExtra("key", level)
        startActivity(intent)
    }

}
