/*
 * User holding a mutable copy of the given scores, so `addScores` replaces a level's date without
 * touching the map passed in.
 */
package uca.iutinfo.studentbros.model

import java.util.Date

class RealUser(
    private val username: String,
    scores: Map<Level, Date>
    ) : User(username, scores) {

    val score = scores.toMutableMap()

    override fun addScores(level: Level, date: Date) {
        this.score[level] = date
    }

    override fun getScoreByLevel(level: Level): Date? {
        // null for a level with no entry
        return score[level]
    }
}
