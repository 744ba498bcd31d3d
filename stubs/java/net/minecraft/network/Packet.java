// Stand-in of Minecraft 1.12.2's Packet.
package net.minecraft.network;

public interface Packet<T> {
}
