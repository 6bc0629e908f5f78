/*
 * A singleton with one entry point that takes a server play URL and a String callback.
 */
package cn.belrafen.player.util

//未实现，listener不会被回调
object P2pUrlGetter {

    fun getP2pPlayUrl(playerUrlFromServer: String, listener: ((String)->Unit)){
    }

}
