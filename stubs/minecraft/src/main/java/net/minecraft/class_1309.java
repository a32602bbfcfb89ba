package net.minecraft;

/** Stand-in for Minecraft's LivingEntity (class_1309), base of players. */
public class class_1309 {
}
