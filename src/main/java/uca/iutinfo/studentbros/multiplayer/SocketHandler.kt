/*
 * Keeps one shared Socket.IO client: setSocket builds it from the studentbros.server system
 * property or a default address, and calling getSocket before any successful setSocket throws
 * UninitializedPropertyAccessException.
 */
package uca.iutinfo.studentbros.multiplayer

import android.util.Log
import io.socket.client.IO
import io.socket.client.Socket
import java.net.URISyntaxException

object SocketHandler {
    // socket partagée du client
    lateinit var mSocket: Socket
    @Synchronized
    fun setSocket() {
        try {
            mSocket = IO.socket(System.getProperty("studentbros.server", "https://172.20.10.2:8080"))
        } catch (e: URISyntaxException) {
            Log.d("hey","uri pas bon")
        }
    }
    @Synchronized
    fun getSocket(): Socket {
        return mSocket
    }
}
