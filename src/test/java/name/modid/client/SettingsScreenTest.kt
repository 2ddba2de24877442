/*
 * Runs the settings screen through Main, which loads the mod and plays typed lines, ticking after
 * each. ClientVampire and the stub objects are shared by all tests, so each test sets the state it
 * reads. Widgets are addressed by their index in the screen's children.
 */
package name.modid.client

import name.modid.vampire.VampireSettings
import name.modid.vampire.Vampirism
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.client.main.Main
import net.minecraft.client.main.Main.run
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/** The mod as the stand-in client runs it. */
class SettingsScreenTest {
    private val client = Main.client
    private val settings = ClientVampire.settings
    private fun widgets() = client.field_1755!!.method_25396()
    /**
     * Renders first, since sliders set their labels while rendering.
     */
    private fun shown(vararg i: Int) = Main.show().let { i.map { widgets()[it].method_25369().getString() } }
    private fun tooltip(i: Int) = widgets()[i].tooltip!!.text.getString()
    private fun click(i: Int, dx: Int = 60) = widgets()[i].run { run("click ${method_46426() + dx} ${method_46427()}") }
    /**
     * Two escs close the settings screen, which falls back to the inventory, and then that one;
     * the state line loops back to ClientVampire, and the key press opens the screen at the end of
     * the tick.
     */
    private fun open(state: String = "vampire 3 60") = listOf("esc", "esc", state, "key settings").forEach(::run)
    private fun screen() = client.field_1755?.javaClass?.simpleName

    @Test
    fun `controls wait for the vampire state, stealth for 50 days`() {
        ClientVampire.vampire = false
        open("")
        assertEquals(listOf(13, 14), widgets().indices.filter { widgets()[it].field_22763 })
        open("vampire 3 49")
        assertEquals(listOf(4, "Unlocks at 50 days old."), widgets().indices.filter { !widgets()[it].field_22763 } + tooltip(4))
    }

    @Test
    fun `sliders store percents and blocks, apply at once, sync after 300 ms quiet or on close`() {
        settings.miningBoost = 75
        settings.hearingRange = 0
        open()
        // Hearing 0 means full, shown as VampireStats.hearingRange(3) = 8 + 4 * 3 = 20.
        assertEquals(listOf("Mining: 75%", "Hearing: 20 blocks"), shown(2, 3))
        // The server keeps separate settings for its own player object, zeroed here to show when a
        // sync lands.
        val server = Vampirism.settingsOf(ServerPlayNetworking.player).apply { miningBoost = 0 }
        click(2)
        click(3, 0)
        assertEquals(listOf(50, 5), Vampirism.settingsOf(client.field_1724!!).run { listOf(miningBoost, hearingRange) })
        // Each wait ticks every 50 ms: 200 ms after the clicks nothing has been sent, by 400 ms
        // the 50 has arrived, and no further sync follows.
        assertEquals(listOf(0, 50, 0), listOf(200, 200, 400).map { run("wait $it"); server.miningBoost.also { server.miningBoost = 0 } })
        click(3, 119)
        run("esc")
        assertEquals(listOf(20, "class_490"), listOf(server.hearingRange, screen()))
    }

    @Test
    fun `toggles, sound preview, stage sliders and reset`() {
        settings.copyFrom(VampireSettings())
        open()
        click(4); click(6); click(13); click(8, 4)
        assertEquals(listOf("Stealth: On", "Sounds: Classic", "Stage 2: 0%", "Ring: Left Hand"), shown(4, 6, 8, 13))
        assertEquals("preview_classic", client.method_1483().played.last().sound.id.path)
        // hudSide steps 1, 2, 0, 1: Right, Off, Left.
        assertEquals(listOf("HUD: Right", "HUD: Off", "HUD: Left"), (1..3).flatMap { click(5); shown(5) })
        assertEquals(listOf(0, "V steps through the stages."), listOf(settings.stages[1], tooltip(8)))
        click(0, 4); click(5); click(12)
        assertEquals(listOf(false, 2, 1, 1, "Jump: 100%", "Stage 2: 40%"),
            settings.run { listOf(stealth, hudSide, soundStyle, ringHand) } + shown(0, 8))
    }

    @Test
    fun `renders translated and unpaused, tab and done lead to the inventory`() {
        open()
        val drawn = Main.show()
        assertEquals(listOf("Vampire Settings", "Vampire Settings", "Powers", "Speed Stages", "Inventory", "Vampire Settings", false),
            drawn.take(4) + drawn.takeLast(2) + client.field_1755!!.method_25421())
        // method_43469 falls back to the key, so any missing translation would show up here as a
        // screen. key.
        assertEquals(listOf<String>(), (drawn + (0..13).minus(12).map(::tooltip)).filter { "screen." in it })
        click(14)
        assertEquals("class_490", screen())
        open()
        run("click 130 10")
        assertEquals("class_490", screen())
    }
}
