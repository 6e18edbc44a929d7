// Stand-in for Minecraft's player: its max health and the persistent data that mods keep on it.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;

public class Player {
    // What a player has on joining or entering a dimension, before a mod gives its bonus back.
    private double maxHealth = 20;
    private final Map<String, Double> persistentData = new HashMap<>();

    public double getMaxHealth() {
        return maxHealth;
    }

    public void setMaxHealth(double maxHealth) {
        this.maxHealth = maxHealth;
    }

    public Map<String, Double> getPersistentData() {
        return persistentData;
    }
}
