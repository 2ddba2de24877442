package name.modid.client

import name.modid.vampire.VampireSettings
import name.modid.vampire.Vampirism
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.*

/** Client entrypoint: the mod's keys and the vampire state from the server. */
@Environment(EnvType.CLIENT)
object TvdVampiresClient : ClientModInitializer {
    /** V, for the game's movement code to step through the speed stages. */
    lateinit var speedKey: class_304
    private lateinit var settingsKey: class_304

    private fun key(name: String, code: Int) =
        KeyBindingHelper.registerKeyBinding(class_304("key.tvd-vampires.$name", code, "key.categories.tvd-vampires"))

    // Both keys are registered here, so reading speedKey or settingsKey before this runs throws,
    // as they are lateinit.
    override fun onInitializeClient() {
        speedKey = key("speed", 86)
        settingsKey = key("settings", 75)
        // Opens the settings only while no screen is shown, so the key never replaces an open
        // screen; each tick consumes at most one queued press.
        ClientTickEvents.END_CLIENT_TICK.register { client ->
            if (settingsKey.method_1436() && client.field_1755 == null) client.method_1507(SettingsScreen())
        }
        // Reads in the order sendState writes: the flag, then level, then age in days. The values
        // are read before execute, so the task holds plain values, not the buffer.
        ClientPlayNetworking.registerGlobalReceiver(Vampirism.STATE_PACKET) { client, _, buf, _ ->
            val (vampire, level, ageDays) = Triple(buf.readBoolean(), buf.readInt(), buf.readInt())
            // Applied in one task on the client's thread, where the screens read these fields.
            client.execute { ClientVampire.vampire = vampire; ClientVampire.level = level; ClientVampire.ageDays = ageDays }
        }
    }
}

/** The local player's vampire settings and the state the server last sent. */
object ClientVampire {
    val settings = VampireSettings()
    internal var vampire = false
    var level = 0
    var ageDays = 0

    fun localIsVampire() = vampire

    fun pushToPlayer() {
        // Does nothing without a local player. Otherwise copies the client settings into the entry
        // Vampirism keeps for that player.
        class_310.method_1551().field_1724?.let { Vampirism.settingsOf(it).copyFrom(settings) }
    }
}

/** Previews of the sound styles, declared in sounds.json. */
object ClientSounds {
    fun preview() {
        // soundStyle 1 picks the classic preview; every other value picks the new one.
        val id = class_2960("tvd-vampires", if (ClientVampire.settings.soundStyle == 1) "preview_classic" else "preview_new")
        class_310.method_1551().method_1483().method_4873(class_1109.method_4758(class_3414.method_47908(id), 1f))
    }
}
