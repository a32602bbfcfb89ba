package net.fabricmc.api;

/** Stand-in for Fabric loader's DedicatedServerModInitializer: a mod's "server" entrypoint. */
@FunctionalInterface
public interface DedicatedServerModInitializer {
    void onInitializeServer();
}
