// Stand-in for Minecraft 1.20.1 (intermediary names), not the game.
@file:Suppress("DEPRECATION")

package net.minecraft

import com.google.gson.JsonObject
import io.netty.buffer.ByteBuf
import io.netty.buffer.DuplicatedByteBuf

object class_156 { fun method_658() = System.nanoTime() / 1000000 }

data class class_2960(val namespace: String, val path: String)

open class class_2540(parent: ByteBuf) : DuplicatedByteBuf(parent)

fun interface class_2561 {
    fun getString(): String

    companion object {
        var lang = JsonObject()
        fun method_43470(string: String) = class_5250 { string }
        fun method_43471(key: String) = method_43469(key)
        fun method_43469(key: String, vararg args: Any) = class_5250 {
            val arg = args.map { if (it is class_2561) it.getString() else "$it" }.iterator()
            // Fills only %s and %%; the game's translations also take numbered forms such as %1$s.
            Regex("%[%s]").replace(lang[key]?.asString ?: key) { if (it.value == "%%") "%" else arg.next() }
        }
    }
}

class class_5250(text: class_2561) : class_2561 by text

object class_5244 { val field_24334: class_2561 = class_2561.method_43470("Done") }

class class_7919(val text: class_2561) { companion object { fun method_47407(content: class_2561) = class_7919(content) } }

class class_327

class class_4587 {
    fun method_22903() {}
    fun method_22909() {}
    fun method_46416(x: Float, y: Float, z: Float) {}
    fun method_22905(x: Float, y: Float, z: Float) {}
}

class class_332 {
    val drawn = mutableListOf<String>()
    fun method_51448() = class_4587()
    /**
     * Draws nothing here, unlike the game; only method_27534 records anything.
     */
    fun method_25294(x1: Int, y1: Int, x2: Int, y2: Int, color: Int) {}
    fun method_27534(renderer: class_327, text: class_2561, x: Int, y: Int, color: Int) { drawn += text.getString() }
}

interface class_6382

abstract class class_339(private val x: Int, private val y: Int, protected var field_22758: Int, protected var field_22759: Int,
                         private var message: class_2561) {
    var field_22763 = true
    var tooltip: class_7919? = null
    fun method_46426() = x
    fun method_46427() = y
    fun method_25368() = field_22758
    fun method_25364() = field_22759
    fun method_25369() = message
    fun method_25355(message: class_2561) { this.message = message }
    fun method_47400(tooltip: class_7919?) { this.tooltip = tooltip }
    fun method_25394(graphics: class_332, mouseX: Int, mouseY: Int, partialTick: Float) = method_48579(graphics, mouseX, mouseY, partialTick)
    protected abstract fun method_48579(graphics: class_332, mouseX: Int, mouseY: Int, partialTick: Float)
    protected abstract fun method_47399(builder: class_6382)
    protected fun method_37021(builder: class_6382) {}
    open fun method_25348(mouseX: Double, mouseY: Double) {}
    /**
     * Takes any button, unlike the game, which needs the left one and also plays a click sound.
     */
    fun method_25402(mouseX: Double, mouseY: Double, button: Int) =
        (field_22763 && mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759).also { if (it) method_25348(mouseX, mouseY) }
}

abstract class class_357(x: Int, y: Int, width: Int, height: Int, text: class_2561, protected var field_22753: Double) :
    class_339(x, y, width, height, text) {
    protected abstract fun method_25346()
    protected abstract fun method_25344()
    override fun method_47399(builder: class_6382) {}
    override fun method_25348(mouseX: Double, mouseY: Double) {
        val old = field_22753
        field_22753 = ((mouseX - (method_46426() + 4)) / (field_22758 - 8)).coerceIn(0.0, 1.0)
        if (old != field_22753) method_25344()
        method_25346()
    }
}

abstract class class_4264(x: Int, y: Int, width: Int, height: Int, message: class_2561) : class_339(x, y, width, height, message) {
    abstract fun method_25306()
    override fun method_25348(mouseX: Double, mouseY: Double) = method_25306()
}

abstract class class_437(protected val field_22785: class_2561) {
    protected var field_22787: class_310? = null
    var field_22789 = 0
    var field_22790 = 0
    protected lateinit var field_22793: class_327
    private val children = mutableListOf<class_339>()

    fun method_25423(client: class_310, width: Int, height: Int) {
        field_22787 = client; field_22793 = client.field_1772; field_22789 = width; field_22790 = height
        method_41843()
    }

    protected open fun method_25426() {}
    protected fun method_41843() { children.clear(); method_25426() }
    protected fun <T : class_339> method_37063(element: T) = element.also { children += it }
    fun method_25396(): List<class_339> = children
    fun method_25420(graphics: class_332) {}
    open fun method_25394(graphics: class_332, mouseX: Int, mouseY: Int, partialTick: Float) =
        children.forEach { it.method_25394(graphics, mouseX, mouseY, partialTick) }
    // The first child to take the click ends it; that child may rebuild the list.
    open fun method_25402(mouseX: Double, mouseY: Double, button: Int) = children.any { it.method_25402(mouseX, mouseY, button) }
    open fun method_25419() = field_22787!!.method_1507(null)
    open fun method_25393() {}
    open fun method_25432() {}
    open fun method_25421() = true
}

open class class_1657
class class_746 : class_1657()
class class_3222 : class_1657()
class class_634
class class_3244
class class_490(player: class_1657) : class_437(class_2561.method_43470("Inventory"))

class class_3414(val id: class_2960) { companion object { fun method_47908(id: class_2960) = class_3414(id) } }

class class_1109(val sound: class_3414) {
    companion object { fun method_4758(sound: class_3414, pitch: Float) = class_1109(sound) }
}

class class_1144 {
    val played = mutableListOf<class_1109>()
    fun method_4873(sound: class_1109) { played += sound }
}

class class_304(val translationKey: String, private val code: Int, category: String) {
    var timesPressed = 0
    fun method_1436() = (timesPressed > 0).also { if (it) timesPressed-- }
    /**
     * Turns the code into its character, so 86 gives V, where the game names the key from its
     * input mapping.
     */
    fun method_16007(): class_2561 = class_2561.method_43470(code.toChar().toString())
}

class class_310 {
    var field_1724: class_746? = null
    var field_1755: class_437? = null
    val field_1772 = class_327()
    private val soundManager = class_1144()
    fun method_1483() = soundManager
    /**
     * Always runs at once on the caller's thread; the game does so only on its own thread and
     * queues tasks from other threads.
     */
    fun execute(command: Runnable) = command.run()

    /** 1080p at GUI scale 4. */
    fun method_1507(screen: class_437?) {
        field_1755?.method_25432()
        field_1755 = screen
        screen?.method_25423(this, 480, 270)
    }

    companion object { private val instance = class_310(); fun method_1551() = instance }
}
