package net.minecraft;

/** Stand-in for Minecraft's RegistryWrapper (class_7225), empty here. */
public interface class_7225 {
    /** RegistryWrapper.WrapperLookup */
    interface class_7874 {
    }
}
