/*
 * Builds an editing screen over a private copy of the client's vampire settings. Each widget
 * callback writes into that copy and calls changed(), which copies it into ClientVampire at once
 * and stamps the edit time. method_25393 sends one packet once more than 300 has passed since the
 * latest stamp, and method_25432 sends any edit still pending. send() clears the stamp, so each
 * stamped change goes out at most once. The layout stacks the left-column widgets down a shared y
 * cursor and the stage sliders down a separate cursor, both starting at top + 44.
 */
package name.modid.client

import name.modid.vampire.VampireSettings
import name.modid.vampire.VampireStats
import name.modid.vampire.Vampirism
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs
import net.minecraft.class_156
import net.minecraft.class_2561
import net.minecraft.class_332
import net.minecraft.class_437
import net.minecraft.class_490
import net.minecraft.class_5244
import net.minecraft.class_7919
import kotlin.math.roundToInt

/**
 * Vampire settings screen: power sliders and toggles on the left, stage
 * speed sliders on the right. Changes apply locally at once and are sent
 * to the server after a short pause, so dragging a slider doesn't spam
 * the packet channel.
 */
@Environment(EnvType.CLIENT)
class SettingsScreen : class_437(class_2561.method_43471("screen.tvd-vampires.settings_title")) {

    /**
     * Panel size and the vertical step between stacked widgets; the bottom button sits 26 above
     * the panel's lower edge.
     */
    companion object {
        private const val PANEL_WIDTH = 280
        private const val PANEL_HEIGHT = 232
        private const val ROW = 22
    }

    /**
     * Panel origin, recomputed by method_25426 and read by drawing, tabs and click handling, so it
     * holds 0 until the first layout pass.
     */
    private var left = 0
    private var top = 0
    private val theme = VampireUi.IRON

    /** The in-progress copy this screen edits; committed to [ClientVampire] live. */
    internal val settings = VampireSettings().apply { copyFrom(ClientVampire.settings) }
    /**
     * Clock value of the latest edit not yet sent; 0 means nothing is pending, which is why send()
     * and method_25393 both test for 0L.
     */
    private var dirtySince = 0L

    /**
     * Recentres the panel and rebuilds every widget from the settings copy; the vampire flag goes
     * into each editing widget's field_22763, except the ring-hand and close buttons.
     */
    override fun method_25426() {
        left = (field_22789 - PANEL_WIDTH) / 2
        top = (field_22790 - PANEL_HEIGHT) / 2
        val vampire = ClientVampire.localIsVampire()
        // A column width of 120 spans left+16..136 for the left column and left+144..264 for the
        // right one, inside the 280-wide panel.
        val column = 120
        val leftX = left + 16
        val rightX = left + 24 + column
        var y = top + 44

        // Adds one percentage slider at the shared y cursor and moves the cursor down by ROW; a
        // stored 75 starts the slider at 0.75, and a slider value of 0.333 stores 33.
        fun percent(key: String, get: () -> Int, set: (Int) -> Unit, tooltip: String): VampireUi.VampireSlider {
            val slider = object : VampireUi.VampireSlider(leftX, y, column, 18, get() / 100.0, theme) {
                override fun method_25346() {
                    method_25355(class_2561.method_43469("screen.tvd-vampires.setting.$key",
                        (field_22753 * 100).roundToInt()))
                }

                override fun method_25344() {
                    set((field_22753 * 100).roundToInt())
                    changed()
                }
            }
            slider.method_47400(class_7919.method_47407(class_2561.method_43471(tooltip)))
            slider.field_22763 = vampire
            method_37063(slider)
            y += ROW
            return slider
        }
        percent("jump", { settings.jumpBoost }, { settings.jumpBoost = it },
            "screen.tvd-vampires.setting.jump.tooltip")
        percent("damage", { settings.damageLimit }, { settings.damageLimit = it },
            "screen.tvd-vampires.setting.damage.tooltip")
        percent("mining", { settings.miningBoost }, { settings.miningBoost = it },
            "screen.tvd-vampires.setting.mining.tooltip")
        run {
            // The slider scales to the hearing range of the player's current
            // level; an unset (<= 0) range shows as full.
            val max = VampireStats.hearingRange(ClientVampire.level)
            // Example: with max 25 and a stored range of 15, the slider starts at (15-5)/20 = 0.5;
            // a stored value outside 5..max is clamped to an end of the track.
            val current = if (settings.hearingRange <= 0) {
                1.0
            } else {
                ((settings.hearingRange - 5).toDouble() / (max - 5)).coerceIn(0.0, 1.0)
            }
            val slider = object : VampireUi.VampireSlider(leftX, y, column, 18, current, theme) {
                // Maps the slider back onto 5..max, so 0.5 with max 25 gives 15; the right end
                // stores max itself, never the unset value.
                private fun range() = 5 + (field_22753 * (max - 5)).roundToInt()

                override fun method_25346() {
                    method_25355(class_2561.method_43469("screen.tvd-vampires.setting.hearing", range()))
                }

                override fun method_25344() {
                    settings.hearingRange = range()
                    changed()
                }
            }
            // The tooltip is formatted with the maximum range for the current level.
            slider.method_47400(class_7919.method_47407(
                class_2561.method_43469("screen.tvd-vampires.setting.hearing.tooltip", max)))
            slider.field_22763 = vampire
            method_37063(slider)
            y += ROW
        }
        run {
            // Stealth unlocks once the vampire is 50 days old.
            val unlocked = ClientVampire.ageDays >= 50
            val button = VampireUi.VampireButton(leftX, y, column, 18, stealthLabel(), theme,
                { settings.stealth = !settings.stealth; it.method_25355(stealthLabel()); changed() })
            // Both conditions must hold, and the tooltip switches to the locked text, which also
            // gets 50 as its argument.
            button.field_22763 = vampire && unlocked
            button.method_47400(class_7919.method_47407(class_2561.method_43469(if (unlocked)
                "screen.tvd-vampires.setting.stealth.tooltip"
            else
                "screen.tvd-vampires.setting.stealth.locked",
                50)))
            method_37063(button)
            y += ROW
        }
        // hudSide cycles 0, 1, 2 and back to 0, which hudLabel() shows as off, left and right.
        run {
            // Where (and whether) the vampire HUD appears on screen.
            val button = VampireUi.VampireButton(leftX, y, column, 18, hudLabel(), theme,
                { settings.hudSide = (settings.hudSide + 1) % 3; it.method_25355(hudLabel()); changed() })
            button.field_22763 = vampire
            button.method_47400(class_7919.method_47407(class_2561.method_43471("screen.tvd-vampires.setting.hud.tooltip")))
            method_37063(button)
            y += ROW
        }
        run {
            // Toggles between the new and classic sound styles and plays a preview.
            val button = VampireUi.VampireButton(leftX, y, column, 18, soundsLabel(), theme,
                { settings.soundStyle = if (settings.soundStyle == 0) 1 else 0
                    // changed() runs before ClientSounds.preview(), so the new style is already in
                    // ClientVampire when the preview is called.
                    it.method_25355(soundsLabel()); changed(); ClientSounds.preview() })
            button.field_22763 = vampire
            button.method_47400(class_7919.method_47407(class_2561.method_43471("screen.tvd-vampires.setting.sounds.tooltip")))
            method_37063(button)
        }

        // One slider per entry of settings.stages, so the right column's length follows that
        // array's size; the reset and ring buttons continue below the last slider.
        var stageY = top + 44
        for (stage in settings.stages.indices) {
            val slider = StageSlider(rightX, stageY, column, stage, this, settings.stages[stage] / 100.0, theme)
            slider.field_22763 = vampire
            slider.method_47400(class_7919.method_47407(class_2561.method_43469("screen.tvd-vampires.setting.stage.tooltip",
                TvdVampiresClient.speedKey.method_16007())))
            method_37063(slider)
            stageY += ROW
        }
        // Reset restores defaults for everything except hudSide, soundStyle and ringHand. The
        // default object is filled in before copyFrom runs, so it reads the old values of those
        // three. method_41843 is called afterwards because the existing sliders still hold the
        // values they were built with.
        method_37063(VampireUi.VampireButton(rightX, stageY, column, 18,
            class_2561.method_43471("screen.tvd-vampires.setting.reset"), theme,
            { _ -> settings.copyFrom(VampireSettings().apply {
                hudSide = settings.hudSide
                soundStyle = settings.soundStyle
                ringHand = settings.ringHand
            })
                changed(); method_41843() }).also { it.field_22763 = vampire })
        stageY += ROW
        // Toggles ringHand between 0 and 1; no enabled flag is set, so this button stays usable
        // when the player is not a vampire.
        method_37063(VampireUi.VampireButton(rightX, stageY, column, 18, ringLabel(), theme,
            { settings.ringHand = if (settings.ringHand == 0) 1 else 0
                it.method_25355(ringLabel()); changed() })
            .also { it.method_47400(class_7919.method_47407(class_2561.method_43471("screen.tvd-vampires.setting.ring.tooltip"))) })

        // A 248-wide button spans both columns (280 minus 16 on each side) and closes through
        // method_25419.
        method_37063(VampireUi.VampireButton(leftX, top + PANEL_HEIGHT - 26, 248, 18,
            class_5244.field_24334, theme, { _ -> method_25419() }))
    }

    /** Which hand the vampire ring is worn on; applied live. */
    private fun ringLabel(): class_2561 =
        class_2561.method_43469("screen.tvd-vampires.setting.ring",
            class_2561.method_43471(if (settings.ringHand == 1) "screen.tvd-vampires.setting.ring_left" else "screen.tvd-vampires.setting.ring_right"))

    /** Label for the sound style: classic or new. */
    private fun soundsLabel(): class_2561 =
        class_2561.method_43469("screen.tvd-vampires.setting.sounds",
            class_2561.method_43471(if (settings.soundStyle == 1) "screen.tvd-vampires.setting.sounds_classic"
                                   else "screen.tvd-vampires.setting.sounds_new"))

    /**
     * Unlike the other labels, this one is only the on/off text, with no setting name in front.
     */
    private fun stealthLabel(): class_2561 = class_2561.method_43471(
        if (settings.stealth) "screen.tvd-vampires.setting.stealth_on"
        else "screen.tvd-vampires.setting.stealth_off")

    /**
     * Any hudSide other than 1 or 2, including 0, shows the off label.
     */
    private fun hudLabel(): class_2561 = class_2561.method_43469("screen.tvd-vampires.setting.hud",
        class_2561.method_43471(when (settings.hudSide) {
            1 -> "screen.tvd-vampires.setting.hud_left"
            2 -> "screen.tvd-vampires.setting.hud_right"
            else -> "screen.tvd-vampires.setting.hud_off"
        }))

    /** Apply to the local player immediately, then (debounced) sync with the server. */
    internal fun changed() {
        // The screen keeps its own object and copies the values into ClientVampire. Re-stamping on
        // every edit restarts the wait, so a steady drag keeps postponing the send.
        ClientVampire.settings.copyFrom(settings)
        ClientVampire.pushToPlayer()
        dirtySince = class_156.method_658()
    }

    /**
     * The stamp is cleared before writing, so later calls send nothing until the next edit; the
     * packet carries the whole settings copy, not just the changed field.
     */
    private fun send() {
        if (dirtySince == 0L) return
        dirtySince = 0L
        val buf = PacketByteBufs.create()
        settings.write(buf)
        ClientPlayNetworking.send(Vampirism.SETTINGS_PACKET, buf)
    }

    /**
     * Example: edits at 1000 and 1200 produce one send on the first call after 1500.
     */
    override fun method_25393() {
        // Coalesce a burst of slider drags into a single packet.
        if (dirtySince != 0L && class_156.method_658() - dirtySince > 300) send()
    }

    /**
     * Sends any pending edit without waiting for the 300 window.
     */
    override fun method_25432() = send()

    override fun method_25421() = false

    /**
     * Later steps paint over earlier ones: background, panel, title, headings and divider, then
     * the widgets through super, then the tabs.
     */
    override fun method_25394(graphics: class_332, mouseX: Int, mouseY: Int, partialTick: Float) {
        method_25420(graphics)
        VampireUi.panel(graphics, left, top, PANEL_WIDTH, PANEL_HEIGHT, theme)

        val centre = left + PANEL_WIDTH / 2
        // The title is drawn twice under a pushed transform scaled by 1.6 about the panel centre:
        // once offset by 1,1 in Int.MIN_VALUE, then at the origin in theme.text. The pop restores
        // the transform for the rest of the drawing.
        graphics.method_51448().method_22903()
        graphics.method_51448().method_46416(centre.toFloat(), (top + 10).toFloat(), 0f)
        graphics.method_51448().method_22905(1.6f, 1.6f, 1f)
        graphics.method_27534(field_22793, field_22785, 1, 1, Int.MIN_VALUE)
        graphics.method_27534(field_22793, field_22785, 0, 0, theme.text)
        graphics.method_51448().method_22909()
        val column = 120
        // Headings are centred over each column, at 16 + 60 = 76 and 24 + 120 + 60 = 204 from
        // left.
        graphics.method_27534(field_22793,
            class_2561.method_43471("screen.tvd-vampires.setting.powers"),
            left + 16 + column / 2, top + 32, 0xFFC81E2C.toInt())
        graphics.method_27534(field_22793,
            class_2561.method_43471("screen.tvd-vampires.setting.stages"),
            left + 24 + column + column / 2, top + 32, 0xFFC81E2C.toInt())
        // A one-pixel divider sits at left + 140, from top + 30 down to 34 above the bottom.
        graphics.method_25294(centre - 1, top + 30, centre, top + PANEL_HEIGHT - 34, 0x40B8C0D0)

        super.method_25394(graphics, mouseX, mouseY, partialTick)
        // Tabs draw over the panel.
        VampireTabs.render(graphics, left, top, 3, mouseX, mouseY)
    }

    override fun method_25402(mouseX: Double, mouseY: Double, button: Int): Boolean {
        // Tab clicks are tested first and consume the event; the 3 matches the value passed to
        // VampireTabs.render, so hit-testing agrees with drawing.
        if (VampireTabs.click(mouseX, mouseY, left, top, 3)) return true
        return super.method_25402(mouseX, mouseY, button)
    }

    override fun method_25419() {
        // Passes a class_490 built from field_1724 when both are present; otherwise method_1507
        // receives null.
        field_22787?.method_1507(field_22787?.field_1724?.let { class_490(it) })
    }

}
