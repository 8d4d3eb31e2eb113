/*
 * Numbered, named store of elements that the game prunes, rescales and searches for its goal.
 */
package uca.iutinfo.studentbros.model

import java.io.Serializable

class Level (
    val numero: Int,
    val name: String,
    val elements: MutableList<Element> = mutableListOf(),
): Serializable{
    fun addElement(element: Element){ elements.add(element) }

    fun removeElements(){
        // Iterator removal allows deleting mid-scan; hidden elements and ones wholly left of x 0
        // go.
        val it = elements.iterator()
        while(it.hasNext()){
            val el = it.next()
            if (!el.isVisible || el.right < 0f) it.remove()
        }
    }

    /**
     * Scales edges only, not velocity: widthCoef 2 turns left 10, right 30 into 20, 60.
     */
    fun changeSize(widthCoef: Float, heightCoef: Float){
        for (el in elements) {
            el.bottom *= heightCoef
            el.top *= heightCoef
            el.left *= widthCoef
            el.right *= widthCoef
        }
    }

    fun getEndPos(): Float? {
        val el = elements.firstOrNull { it is EndFlag } ?: return null
        return el.left
    }
}
