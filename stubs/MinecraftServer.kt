// Stand-in for Minecraft's server, not the game.
package net.minecraft.server

/**
 * Runs at once; the game's server queues work from other threads.
 */
open class MinecraftServer { fun execute(command: Runnable) = command.run() }
