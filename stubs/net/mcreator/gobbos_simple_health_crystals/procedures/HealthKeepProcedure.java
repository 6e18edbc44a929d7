// Stand-in for the heart-crystals mod: gives back the max health that it keeps in the player's persistent data.
package net.mcreator.gobbos_simple_health_crystals.procedures;

import net.minecraft.world.entity.player.Player;

public class HealthKeepProcedure {
    public static final String KEPT_MAX_HEALTH = "keptMaxHealth";

    public static void execute(Player entity) {
        Double kept = entity.getPersistentData().get(KEPT_MAX_HEALTH);
        if (kept != null) {
            entity.setMaxHealth(kept);
        }
    }
}
