package name.modid.vampire

import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.*
import java.util.WeakHashMap

/** Common entrypoint: the vampire packets and each player's stored settings. */
object Vampirism : ModInitializer {
    val SETTINGS_PACKET = class_2960("tvd-vampires", "settings")
    val STATE_PACKET = class_2960("tvd-vampires", "state")
    /**
     * Entries are dropped once a player object is no longer referenced elsewhere.
     */
    private val settings = WeakHashMap<class_1657, VampireSettings>()

    override fun onInitialize() {
        ServerPlayNetworking.registerGlobalReceiver(SETTINGS_PACKET) { server, player, _, buf, _ ->
            val received = VampireSettings().read(buf)
            server.execute { settingsOf(player).copyFrom(received) }
        }
    }

    /** Used on the client's and the integrated server's threads. */
    fun settingsOf(player: class_1657) = synchronized(settings) { settings.getOrPut(player) { VampireSettings() } }

    /** Called by the game's vampire logic. */
    fun sendState(player: class_3222, vampire: Boolean, level: Int, ageDays: Int) {
        // The order must match the client receiver's reads: flag, level, days.
        ServerPlayNetworking.send(player, STATE_PACKET, PacketByteBufs.create().apply { writeBoolean(vampire).writeInt(level).writeInt(ageDays) })
    }
}

/**
 * hearingRange treats negative levels as 0, so the least is 8; level 3 gives 20 blocks.
 */
object VampireStats {
    /** Above 5 blocks, the settings slider's least, at every level. */
    fun hearingRange(level: Int) = 8 + 4 * maxOf(level, 0)
}

/** Powers and [stages] in percent, [hearingRange] in blocks (0: full); [hudSide] off, left, right. */
class VampireSettings {
    var jumpBoost = 100
    var damageLimit = 100
    var miningBoost = 100
    var hearingRange = 0
    var stealth = false
    var hudSide = 1
    var soundStyle = 0
    var ringHand = 0
    /**
     * Defaults are 20, 40, 60, 80 and 100.
     */
    val stages = IntArray(5) { 20 * (it + 1) }

    fun copyFrom(other: VampireSettings) {
        // A write then read round trip, so write and read stay the only field lists to update.
        // Stages are filled in place, since the array is a val.
        read(PacketByteBufs.create().also { other.write(it) })
    }

    /**
     * Layout: stealth, then seven ints, then the five stages. read must keep this order and count.
     */
    fun write(buf: class_2540) {
        buf.writeBoolean(stealth)
        (intArrayOf(jumpBoost, damageLimit, miningBoost, hearingRange, hudSide, soundStyle, ringHand) + stages).forEach { buf.writeInt(it) }
    }

    /**
     * Overwrites every field. A short buffer makes readInt throw, and fields read before that keep
     * their new values.
     */
    fun read(buf: class_2540) = apply {
        stealth = buf.readBoolean()
        jumpBoost = buf.readInt(); damageLimit = buf.readInt(); miningBoost = buf.readInt(); hearingRange = buf.readInt()
        hudSide = buf.readInt(); soundStyle = buf.readInt(); ringHand = buf.readInt()
        for (i in stages.indices) stages[i] = buf.readInt()
    }
}
