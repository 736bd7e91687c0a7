/*
 * Tests that DistributionCompanionModules reads a plugin's companion modules from comma-separated
 * group:name manifest values, rejects malformed pieces, and yields Module values that compare by
 * both parts and print in readable form. Each test builds a manifest through the helper and looks
 * modules up with a lambda as the plugin id.
 */
package org.gradle.plugin.use.resolve.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Properties;

import org.gradle.plugin.use.resolve.internal.DistributionCompanionModules.Module;
import org.junit.jupiter.api.Test;

class DistributionCompanionModulesTest {

    /**
     * Entries alternate key then value, so an odd count throws at entries[i + 1].
     */
    private static DistributionCompanionModules from(String... entries) {
        Properties manifest = new Properties();
        for (int i = 0; i < entries.length; i += 2) {
            manifest.setProperty(entries[i], entries[i + 1]);
        }
        return DistributionCompanionModules.from(manifest);
    }

    @Test
    void listsModulesInManifestOrder() {
        // Padding, the empty piece between commas and the trailing comma are all trimmed or
        // dropped in the expected list.
        DistributionCompanionModules modules = from("a.plugin", " org.x:lib ,,com.y:util, z:core,", "b.plugin", "b:b");
        assertEquals(List.of(new Module("org.x", "lib"), new Module("com.y", "util"), new Module("z", "core")), modules.of(() -> "a.plugin"));
        // An id absent from the manifest yields an empty list, not an error.
        assertEquals(List.of(), modules.of(() -> "c.plugin"));
    }

    @Test
    void rejectsMalformedPieceNamingItAndThePlugin() {
        // Cases: no colon, empty group, empty name, extra part; the valid leading piece shows the
        // message names the bad one.
        for (String piece : List.of("lib", ":lib", "org.x:", "a:b:c")) {
            IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> from("a.plugin", "org.x:ok, " + piece));
            assertTrue(e.getMessage().contains("'" + piece + "' of plugin 'a.plugin'"), e.getMessage());
        }
    }

    @Test
    void moduleIsAValueInTheFormThatFromReads() {
        Module found = from("a.plugin", "org.x:lib").of(() -> "a.plugin").get(0);
        assertEquals(new Module("org.x", "lib"), found);
        assertEquals(new Module("org.x", "lib").hashCode(), found.hashCode());
        assertNotEquals(new Module("org.y", "lib"), found);
        assertNotEquals(new Module("org.x", "lib2"), found);
        // Round trip: a Module's toString fed back as a manifest value parses to an equal Module.
        assertEquals(List.of(found), from("b.plugin", found.toString()).of(() -> "b.plugin"));
    }
}
