// Stand-in for Minecraft's ChannelAccess (class_4235); class_4236 is a handle on one sound channel.
package net.minecraft;

public class class_4235 {
    public static class class_4236 {
    }
}
