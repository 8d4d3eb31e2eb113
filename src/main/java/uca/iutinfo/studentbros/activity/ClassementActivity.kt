/*
 * Shows the ranking screen: onCreate inflates its layout, and each onResume looks up the list view
 * and gives it a vertical linear layout.
 */
package uca.iutinfo.studentbros.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import uca.iutinfo.studentbros.R
import uca.iutinfo.studentbros.data.Stub

class ClassementActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_classement)
    }

    override fun onResume() {
        super.onResume()
        val score = Stub().getScore()
        findViewById<RecyclerView>(R.id.recyclerViewLevelChoice).apply {
            // Set again on every resume, with this activity as the layout manager's context.
            layoutManager= LinearLayoutManager(this@ClassementActivity)
        }
    }

}
