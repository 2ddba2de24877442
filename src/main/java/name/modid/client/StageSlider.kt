/*
 * Edits one entry of SettingsScreen.settings.stages and pushes each change through the screen's
 * changed().
 */
package name.modid.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2561
import kotlin.math.roundToInt

/** Slider for one speed stage, shown and stored as a percentage. */
@Environment(EnvType.CLIENT)
class StageSlider(
    x: Int, y: Int, w: Int, private val stage: Int,
    private val screen: SettingsScreen, value: Double, theme: VampireUi.Theme,
) : VampireUi.VampireSlider(x, y, w, 18, value, theme) {

    override fun method_25346() {
        // The label numbers stages from 1, while the stage index itself starts at 0.
        method_25355(class_2561.method_43469("screen.tvd-vampires.setting.stage", stage + 1, (field_22753 * 100).roundToInt()))
    }

    override fun method_25344() {
        // Writes straight into the screen's array, so stage must be a valid index of it; a slider
        // value of 0.456 stores 46.
        screen.settings.stages[stage] = (field_22753 * 100).roundToInt()
        screen.changed()
    }
}
