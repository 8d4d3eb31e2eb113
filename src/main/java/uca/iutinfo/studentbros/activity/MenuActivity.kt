/*
 * Main menu with two buttons that each start a new activity, one for choosing a level and one for
 * the ranking; the menu is not finished, so the back key returns to it.
 */
package uca.iutinfo.studentbros.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import uca.iutinfo.studentbros.R

class MenuActivity:AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_menu)
        findViewById<Button>(R.id.buttonMenu).setOnClickListener{
            val intent = Intent(applicationContext, LevelChoiceActivity::class.java)
            startActivity(intent)
        }

        findViewById<Button>(R.id.buttonClassement).setOnClickListener{
            val intent = Intent(applicationContext, ClassementActivity::class.java)
            startActivity(intent)
        }
    }

}
