// Stand-in of Minecraft 1.12.2's EntityDataManager; holds nothing.
package net.minecraft.network.datasync;

public class EntityDataManager {
}
