package uca.iutinfo.studentbros.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import uca.iutinfo.studentbros.factories.fragment_creator

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Il faut affecter une "factory" à l'objet "fragmentManager" de AppCompatActivity
        supportFragmentManager.fragmentFactory = fragment_creator()

        // The factory must be set before super.onCreate, which recreates saved fragments through
        // it.
        super.onCreate(savedInstanceState)
    }
}
