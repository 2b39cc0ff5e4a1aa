// Stand-in for Minecraft 1.20.1 (host game): the two hands.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
