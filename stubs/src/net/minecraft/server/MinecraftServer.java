// Stand-in for Minecraft's MinecraftServer: only its type is needed.
package net.minecraft.server;

/**
 * No members, unlike the game's server.
 */
public class MinecraftServer {
}
