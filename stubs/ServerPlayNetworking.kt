// Stand-in for Fabric API, not Fabric: packets loop back.
package net.fabricmc.fabric.api.networking.v1

import io.netty.buffer.Unpooled
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.*
import net.minecraft.server.MinecraftServer

interface PacketSender

object PacketByteBufs { fun create() = class_2540(Unpooled.buffer()) }

object ServerPlayNetworking {
    val receivers = HashMap<class_2960, PlayChannelHandler>()
    val server = MinecraftServer()
    val player = class_3222()

    fun registerGlobalReceiver(id: class_2960, handler: PlayChannelHandler) = receivers.put(id, handler) == null

    /**
     * Unlike Fabric, hands the packet straight to the client's receiver, whatever the player.
     */
    fun send(player: class_3222, id: class_2960, buf: class_2540) =
        ClientPlayNetworking.receivers[id]?.receive(class_310.method_1551(), class_634(), buf, object : PacketSender {})

    fun interface PlayChannelHandler {
        fun receive(server: MinecraftServer, player: class_3222, handler: class_3244, buf: class_2540, sender: PacketSender)
    }
}
