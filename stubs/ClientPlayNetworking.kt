// Stand-in for Fabric API, not Fabric: packets loop back.
package net.fabricmc.fabric.api.client.networking.v1

import net.fabricmc.fabric.api.networking.v1.PacketSender
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.*

object ClientPlayNetworking {
    val receivers = HashMap<class_2960, PlayChannelHandler>()

    fun registerGlobalReceiver(id: class_2960, handler: PlayChannelHandler) = receivers.put(id, handler) == null

    // Unlike Fabric, calls the server's receiver at once, on this thread.
    fun send(id: class_2960, buf: class_2540) = with(ServerPlayNetworking) {
        receivers[id]?.receive(server, player, class_3244(), buf, object : PacketSender {})
    }

    fun interface PlayChannelHandler {
        fun receive(client: class_310, handler: class_634, buf: class_2540, sender: PacketSender)
    }
}
