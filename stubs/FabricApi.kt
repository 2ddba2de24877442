// Stand-in for Fabric Loader, not Fabric.
package net.fabricmc.api

enum class EnvType { CLIENT, SERVER }

annotation class Environment(val value: EnvType)

interface ModInitializer { fun onInitialize() }

interface ClientModInitializer { fun onInitializeClient() }
