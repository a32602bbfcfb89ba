package net.minecraft;

/** Stand-in for Minecraft's DynamicRegistryManager (class_5455), empty here. */
public interface class_5455 extends class_7225.class_7874 {
}
