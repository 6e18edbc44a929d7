// Does Forge's part: posts a player event to the mod and prints the player's max health.
package host;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import fix.GobbosHealthCrystalsDimensionFix;
import net.mcreator.gobbos_simple_health_crystals.procedures.HealthKeepProcedure;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public final class ForgeHost {

    public static void main(String[] args) throws ReflectiveOperationException {
        System.out.println("Max health after " + args[0] + ": " + run(args[0], Double.parseDouble(args[1])));
    }

    // Posts the event as Forge's bus does to a Bus.FORGE subscriber class.
    public static double run(String change, double kept) throws ReflectiveOperationException {
        Player player = new Player();
        player.getPersistentData().put(HealthKeepProcedure.KEPT_MAX_HEALTH, kept);
        PlayerEvent event = change.equals("login")
                ? new PlayerEvent.PlayerLoggedInEvent(player)
                : new PlayerEvent.PlayerChangedDimensionEvent(player);
        Class<?> subscriber = GobbosHealthCrystalsDimensionFix.class;
        if (subscriber.getAnnotation(Mod.EventBusSubscriber.class).bus() == Mod.EventBusSubscriber.Bus.FORGE) {
            for (Method method : subscriber.getMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())
                        && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(event)) {
                    // Unlike Forge's bus, which finds a class's subscribers once at registration,
                    // this stub scans the class by reflection on every call.
                    method.invoke(null, event);
                }
            }
        }
        return player.getMaxHealth();
    }
}
