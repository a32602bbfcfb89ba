package net.minecraft;

/** Stand-in for Minecraft's AdvancementRewards (class_170): the stand-in's advancements give no experience, loot or recipes. */
public class class_170 {
    /** apply: gives the player the rewards, of which there are none here. */
    public void method_748(class_3222 player) {
    }
}
