/*
 * Declares an empty class with no members, constructor parameters or behaviour.
 */
package uca.iutinfo.studentbros.views

class main_view
