/*
 * Checks that the fix restores the max health kept in the player's persistent data, both after
 * login and after a dimension change, by posting each event through ForgeHost and reading the
 * result. The third test reloads ForgeHost where the crystals mod's classes cannot be found, so
 * the fix must log a single SEVERE record and leave max health at 20.
 */
package fix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import host.ForgeHost;
import org.junit.jupiter.api.Test;

class GobbosHealthCrystalsDimensionFixTest {

    @Test
    void loginRestoresKeptMaxHealth() throws Exception {
        assertEquals(30.0, ForgeHost.run("login", 30));
    }

    @Test
    void dimensionChangeRestoresKeptMaxHealth() throws Exception {
        assertEquals(26.5, ForgeHost.run("dimension", 26.5));
    }

    @Test
    void withoutCrystalsModLogsOnceAndLeavesMaxHealth() throws Exception {
        URL classes = ForgeHost.class.getProtectionDomain().getCodeSource().getLocation();
        // The parent is the platform loader, not the test's, so ForgeHost and the fix are loaded
        // again by this loader, and every net.mcreator lookup fails.
        ClassLoader withoutCrystals = new URLClassLoader(new URL[] {classes}, ClassLoader.getPlatformClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (name.startsWith("net.mcreator.")) {
                    throw new ClassNotFoundException(name);
                }
                return super.loadClass(name, resolve);
            }
        };
        List<LogRecord> records = new ArrayList<>();
        Logger logger = Logger.getLogger("GobbosHealthCrystalsDimensionFix");
        // add returns true, so each record is both collected and let through; the filter is
        // cleared after both runs.
        logger.setFilter(records::add);
        Method run = withoutCrystals.loadClass("host.ForgeHost").getMethod("run", String.class, double.class);
        assertEquals(20.0, run.invoke(null, "login", 30.0));
        assertEquals(20.0, run.invoke(null, "dimension", 30.0));
        logger.setFilter(null);
        // One record across two runs means the missing mod is reported once, not once per event.
        assertEquals(1, records.size());
        assertEquals(Level.SEVERE, records.get(0).getLevel());
        assertTrue(records.get(0).getMessage().contains("was not found"));
    }
}
