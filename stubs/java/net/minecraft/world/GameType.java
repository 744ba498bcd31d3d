// Stand-in of Minecraft 1.12.2's GameType.
package net.minecraft.world;

public enum GameType { SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }
