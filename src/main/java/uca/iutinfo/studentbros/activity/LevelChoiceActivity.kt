/*
 * Lists the levels and starts a game on the one selected. The adapter is built from the Stub's
 * levels when the activity object is created. Each onResume attaches it and a vertical layout to
 * the list, and the button sends the adapter's selection to GameActivity.
 */
package uca.iutinfo.studentbros.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.Button
import uca.iutinfo.studentbros.R
import uca.iutinfo.studentbros.data.Stub
import uca.iutinfo.studentbros.model.Level
import uca.iutinfo.studentbros.views.AdapterLevelChoice

class LevelChoiceActivity: AppCompatActivity() {
    var level : Level? = null
    val adp = AdapterLevelChoice(this,Stub().lesLevels() as ArrayList<Level>)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.level_choice_layout)
        findViewById<Button>(R.id.buttonLevel).setOnClickListener{
            // Read when the button is clicked, so it holds the latest choice made in the list; it
            // is sent under "key", the extra GameActivity reads.
            val levelSelected = this.adp.levelSelected // id du niveau choisi
            val intent = Intent(applicationContext, GameActivity::class.java)
            intent.putExtra("key", levelSelected)
            startActivity(intent)
        }

    }
    override fun onResume() {
        super.onResume()
        findViewById<RecyclerView>(R.id.recyclerViewLevelChoice).adapter = adp
        findViewById<RecyclerView>(R.id.recyclerViewLevelChoice).apply {
            layoutManager= LinearLayoutManager(this@LevelChoiceActivity)
        }
    }
}
