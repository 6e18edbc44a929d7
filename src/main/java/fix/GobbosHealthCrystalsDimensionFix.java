/*
 * Runs another mod's static execute(entity) procedure through reflection whenever a player changes
 * dimension or logs in, passing the entity taken from the event. The procedure method is looked up
 * once and cached. If the class or a matching method is missing, a flag stops later lookups. Any
 * reflective or runtime failure during a call is logged as severe and swallowed, so the event
 * carries on.
 */
package fix;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod(GobbosHealthCrystalsDimensionFix.MOD_ID)
@Mod.EventBusSubscriber(modid = GobbosHealthCrystalsDimensionFix.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GobbosHealthCrystalsDimensionFix {

    public static final String MOD_ID = "gobbos_health_crystals_dimension_fix";

    private static final Logger LOGGER = Logger.getLogger("GobbosHealthCrystalsDimensionFix");
    /**
     * Loaded by name with Class.forName, so this code needs no compile-time link to that mod.
     */
    private static final String HEALTH_KEEP_CLASS = "net.mcreator.gobbos_simple_health_crystals.procedures.HealthKeepProcedure";

    /**
     * Read outside the lock in getExecuteMethod, so both fields are volatile; once lookupFailed is
     * true, every later lookup returns null.
     */
    private static volatile Method cachedExecute;
    private static volatile boolean lookupFailed;

    @SubscribeEvent
    public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        restoreUsingOriginalProcedure(event);
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        restoreUsingOriginalProcedure(event);
    }

    /**
     * Takes Object so both event types share one path; the entity is fetched reflectively rather
     * than through a typed getter.
     */
    private static void restoreUsingOriginalProcedure(Object event) {
        try {
            Object eventEntity = getEventEntity(event);
            if (eventEntity == null) {
                return;
            }

            Method executeMethod = getExecuteMethod();
            if (executeMethod != null) {
                // The receiver is null because the method is static; an entity of the wrong type
                // throws IllegalArgumentException, which the RuntimeException branch catches.
                executeMethod.invoke(null, eventEntity);
            }
        } catch (ReflectiveOperationException | RuntimeException exception) {
            LOGGER.log(Level.SEVERE,
                    "Could not restore Gobbos Simple Heart Crystals max health. The compatibility fix has disabled this attempt without modifying player data.",
                    exception);
        }
    }

    private static Object getEventEntity(Object event) throws ReflectiveOperationException {
        // getMethod finds only public methods, inherited ones included; if getEntity is missing,
        // the NoSuchMethodException reaches the caller's catch.
        return event.getClass().getMethod("getEntity").invoke(event);
    }

    // Looks up the procedure's static execute(entity) method once, with double-checked locking.
    private static Method getExecuteMethod() {
        Method method = cachedExecute;
        if (method != null || lookupFailed) {
            return method;
        }

        synchronized (GobbosHealthCrystalsDimensionFix.class) {
            // Re-checked under the lock so a thread that waited does not repeat the lookup or log
            // twice.
            if (cachedExecute != null || lookupFailed) {
                return cachedExecute;
            }

            try {
                Class<?> healthKeepClass = Class.forName(HEALTH_KEEP_CLASS);
                // getDeclaredMethods has no fixed order, so if several overloads qualify,
                // whichever comes first is cached.
                for (Method candidate : healthKeepClass.getDeclaredMethods()) {
                    if (candidate.getName().equals("execute")
                            && Modifier.isStatic(candidate.getModifiers())
                            && Modifier.isPublic(candidate.getModifiers())
                            && candidate.getParameterCount() == 1) {
                        candidate.setAccessible(true);
                        cachedExecute = candidate;
                        return candidate;
                    }
                }
                // With no match, the flag makes this severe message appear only once.
                lookupFailed = true;
                LOGGER.severe("Found the Gobbos health procedure class but not its public execute(entity) method. No player data was changed.");
            } catch (ClassNotFoundException exception) {
                lookupFailed = true;
                LOGGER.log(Level.SEVERE,
                        "Gobbos Simple Heart Crystals was not found. The compatibility fix will remain inactive.", exception);
            }
            // Reached after either failure; the caller treats null as "do nothing".
            return null;
        }
    }
}
