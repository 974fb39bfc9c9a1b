// Stand-in for Minecraft's ScoreContents (class_2578): a score holder's name and an objective.
package net.minecraft;

public record class_2578(String name, String objective) implements class_7417 {
}
