package uca.iutinfo.studentbros

import org.junit.Assert.assertTrue

/** Waits for what the game's own threads do, at most 10 s. */
fun waitUntil(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10000
    while (!condition()) {
        assertTrue("timed out: $what", System.currentTimeMillis() < end)
        Thread.sleep(20)
    }
}
