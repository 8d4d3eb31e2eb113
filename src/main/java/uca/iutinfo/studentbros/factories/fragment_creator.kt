package uca.iutinfo.studentbros.factories

import androidx.fragment.app.FragmentFactory

/**
 * FragmentFactory that MainActivity gives to its fragment manager.
 */
class fragment_creator : FragmentFactory()
