package uca.iutinfo.studentbros.data

import uca.iutinfo.studentbros.model.Level
import uca.iutinfo.studentbros.model.Player
import uca.iutinfo.studentbros.model.RealUser

/**
* IDataManager permet de gérer la synchronisation et le stockage des données.
* Les classes qui implémentent cette interface doivent stocker les données concernant le joueur ainsi que des niveaux. Elles ont aussi pour responsabilité de synchroniser les données.
*/
interface IDataManager {
    fun getPlayer(): Player
    /**
     * niveau may be null, yet a non-null Level must still be returned.
     */
    fun getLevel(niveau : Int?) : Level
    fun getScore() : RealUser
}
