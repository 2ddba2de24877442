/*
 * Draws the vampire screens' controls and the tab row above their panel. Widgets and tabs all go
 * through panel, a flat filled rectangle in a Theme's background, with a centred label on top.
 * VampireSlider and VampireButton both send their render step to the shared draw, so a change of
 * look belongs there. VampireTabs places tabs 70 pixels apart by their index and turns a click in
 * its strip into a screen switch.
 */
package name.modid.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.*

/** The vampire screens' look: a theme, its panel and widgets. */
@Environment(EnvType.CLIENT)
object VampireUi {
    class Theme(val background: Int, val text: Int)

    // Colours are ARGB, as method_25294 and method_27534 take them.
    val IRON = Theme(0xE0202329.toInt(), 0xFFE6E9EF.toInt())

    fun panel(graphics: class_332, x: Int, y: Int, w: Int, h: Int, theme: Theme) = graphics.method_25294(x, y, x + w, y + h, theme.background)

    private fun draw(graphics: class_332, widget: class_339, theme: Theme) = with(widget) {
        panel(graphics, method_46426(), method_46427(), method_25368(), method_25364(), theme)
        /**
         * The label sits at the widget's horizontal middle and (h - 8) / 2 down, so 6 for a
         * 20-high widget; inactive widgets keep the colour with its alpha cut to 0x80.
         */
        graphics.method_27534(class_310.method_1551().field_1772, method_25369(), method_46426() + method_25368() / 2,
            method_46427() + (method_25364() - 8) / 2, if (field_22763) theme.text else theme.text and 0x80FFFFFF.toInt())
    }

    abstract class VampireSlider(x: Int, y: Int, w: Int, h: Int, value: Double, private val theme: Theme) :
        class_357(x, y, w, h, class_2561.method_43470(""), value) {
        // Labelled here: a subclass's fields are not yet set in the constructor.
        override fun method_48579(graphics: class_332, mouseX: Int, mouseY: Int, partialTick: Float) {
            method_25346()
            draw(graphics, this, theme)
        }
    }

    class VampireButton(x: Int, y: Int, w: Int, h: Int, message: class_2561, private val theme: Theme,
                        private val onPress: (VampireButton) -> Unit) : class_4264(x, y, w, h, message) {
        override fun method_25306() = onPress(this)
        override fun method_48579(graphics: class_332, mouseX: Int, mouseY: Int, partialTick: Float) = draw(graphics, this, theme)
        override fun method_47399(builder: class_6382) = method_37021(builder)
    }
}

/** Tabs over the vampire screens' panel; tabs 1 and 2 are screens outside this part. */
object VampireTabs {
    private val tabs = mapOf(0 to "screen.tvd-vampires.tab.inventory", 3 to "screen.tvd-vampires.settings_title")

    fun render(graphics: class_332, left: Int, top: Int, selected: Int, mouseX: Int, mouseY: Int) {
        for ((tab, key) in tabs) {
            // The selected tab joins the panel.
            VampireUi.panel(graphics, left + tab * 70 + 2, top - 16, 66, if (tab == selected) 17 else 14, VampireUi.IRON)
            graphics.method_27534(class_310.method_1551().field_1772, class_2561.method_43471(key), left + tab * 70 + 35, top - 12,
                VampireUi.IRON.text)
        }
    }

    fun click(mouseX: Double, mouseY: Double, left: Int, top: Int, selected: Int): Boolean {
        // floorDiv keeps a click left of left negative, so it matches no tab; a click at left +
        // 250 gives tab 3.
        val tab = Math.floorDiv(mouseX.toInt() - left, 70)
        if (mouseY < top - 16 || mouseY >= top + 2 || tab !in tabs) return false
        val client = class_310.method_1551()
        if (tab != selected) client.method_1507(if (tab == 0) client.field_1724?.let { class_490(it) } else SettingsScreen())
        return true
    }
}
