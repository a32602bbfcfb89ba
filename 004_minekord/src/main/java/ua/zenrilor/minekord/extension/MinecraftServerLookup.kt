package ua.zenrilor.minekord.extension

import net.minecraft.server.MinecraftServer

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the server from the component's own scope, or from the root scope otherwise.
@OptIn(KoinInternalApi::class)
internal fun KoinComponent.minecraftServer(
    qualifier: Qualifier? = null,
    parameters: ParametersDefinition? = null,
): MinecraftServer = when (this) {
    is KoinScopeComponent -> scope.get(MinecraftServer::class, qualifier, parameters)
    else -> getKoin().scopeRegistry.rootScope.get(MinecraftServer::class, qualifier, parameters)
}
