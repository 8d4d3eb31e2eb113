/*
 * Base user whose default methods ignore scores and report no date for any level.
 */
package uca.iutinfo.studentbros.model

import java.util.Date

abstract class User(username : String, scores : Map<Level, Date>) {
    open fun addScores(level: Level, date : Date){}
    open fun getScoreByLevel(level: Level): Date?{
        return null
    }
}
