// Stand-in for the game's client, not the game: loads the mod, plays typed lines.
package net.minecraft.client.main

import com.google.gson.Gson
import com.google.gson.JsonParser
import name.modid.vampire.Vampirism
import net.fabricmc.api.*
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking.player
import net.minecraft.*

object Main {
    val client = class_310.method_1551()

    init {
        val json = { path: String -> JsonParser.parseString(javaClass.getResource(path)!!.readText()).asJsonObject }
        val mod = json("/fabric.mod.json")
        // Reads only en_us, where the game loads the chosen language.
        class_2561.lang = json("/assets/${mod["id"].asString}/lang/en_us.json")
        for (kind in listOf("main", "client")) for (entry in mod["entrypoints"].asJsonObject[kind].asJsonArray) {
            val init = Class.forName(entry.asJsonObject["value"].asString).getField("INSTANCE").get(null)
            (init as? ModInitializer)?.onInitialize() ?: (init as ClientModInitializer).onInitializeClient()
        }
        client.field_1724 = class_746()
    }

    fun run(line: String) {
        val word = line.split(" ")
        val screen = client.field_1755
        when (word[0]) {
            "vampire" -> Vampirism.sendState(player, true, word[1].toInt(), word[2].toInt())
            "key" -> KeyBindingHelper.keys.first { it.translationKey.endsWith(word[1]) }.timesPressed++
            "click" -> screen?.method_25402(word[1].toDouble(), word[2].toDouble(), 0)
            "wait" -> repeat(word[1].toInt() / 50) { Thread.sleep(50); run("") }
            "esc" -> screen?.method_25419()
            "server" -> println(Gson().toJson(Vampirism.settingsOf(player)))
        }
        client.field_1755?.method_25393()
        ClientTickEvents.END_CLIENT_TICK.handlers.forEach { it.onEndTick(client) }
    }

    /** Prints the screen; returns the texts drawn. */
    fun show() = class_332().also { graphics ->
        val screen = client.field_1755 ?: return@also
        screen.method_25394(graphics, 0, 0, 0f)
        println("== ${screen.javaClass.simpleName}")
        for (w in screen.method_25396()) {
            println("${w.method_46426()},${w.method_46427()} ${w.field_22763} ${w.method_25369().getString()} | ${w.tooltip?.text?.getString()}")
        }
        println(graphics.drawn)
    }.drawn

    // Unlike the game's Main, which parses launch options and starts the client, this plays lines
    // from standard input and prints the screen after each.
    @JvmStatic
    fun main(args: Array<String>) = generateSequence(::readLine).forEach { run(it); show() }
}
