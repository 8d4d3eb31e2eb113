package uca.iutinfo.studentbros.views

/**
 * Has no members or constructor parameters, so instances carry no state.
 */
class main_view
