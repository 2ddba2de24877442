// Stand-in for Fabric API, not Fabric.
package net.fabricmc.fabric.api.event

class Event<T> {
    val handlers = mutableListOf<T>()
    fun register(listener: T) { handlers += listener }
}
