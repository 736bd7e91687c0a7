/*
 * Parses a plugin manifest once into an immutable map from plugin id to validated group and name
 * pairs, then answers lookups by plugin id. The static factory is the only way to build an
 * instance, and it fails as a whole on the first malformed coordinate. Module is a value type
 * compared by both parts, so equal coordinates match across lookups.
 */
package org.gradle.plugin.use.resolve.internal;

import com.google.common.collect.ImmutableListMultimap;

import java.util.List;
import java.util.Objects;
import java.util.Properties;

import org.gradle.internal.service.scopes.Scope;
import org.gradle.internal.service.scopes.ServiceScope;
import org.gradle.plugin.use.PluginId;
import org.jspecify.annotations.NullMarked;
import org.jspecify.annotations.Nullable;

/// Lists the companion modules of plugins, as declared in the given manifest.
/// Each manifest entry maps a plugin id to a comma-separated list of `group:name` coordinates.
@NullMarked
@ServiceScope(Scope.Global.class)
public class DistributionCompanionModules {

    /**
     * Keyed by the raw id string; each key keeps its modules in the order they appear in the
     * manifest value.
     */
    private final ImmutableListMultimap<String, Module> modulesByPluginId;

    private DistributionCompanionModules(ImmutableListMultimap<String, Module> modulesByPluginId) {
        this.modulesByPluginId = modulesByPluginId;
    }

    public static DistributionCompanionModules from(Properties manifest) {
        ImmutableListMultimap.Builder<String, Module> modules = ImmutableListMultimap.builder();
        for (String pluginId : manifest.stringPropertyNames()) {
            for (String module : manifest.getProperty(pluginId).split(",")) {
                // Trimming and then skipping empty pieces lets trailing commas or ",," in a value
                // pass without error.
                module = module.trim();
                if (!module.isEmpty()) {
                    int separator = module.indexOf(':');
                    // Rejects a missing or leading colon (indexOf gives -1 or 0), more than one
                    // colon, or a trailing colon; for example "org.x:lib" has separator 5 and
                    // yields group "org.x" and name "lib", while ":lib", "org.x:" and "a:b:c"
                    // throw.
                    if (separator <= 0 || separator != module.lastIndexOf(':') || separator == module.length() - 1) {
                        throw new IllegalArgumentException(String.format("Invalid distribution companion module '%s' of plugin '%s'; expected 'group:name'.", module, pluginId));
                    } else {
                        modules.put(pluginId, new Module(module.substring(0, separator), module.substring(separator + 1)));
                    }
                }
            }
        }
        return new DistributionCompanionModules(modules.build());
    }

    public List<Module> of(PluginId pluginId) {
        // An id with no manifest entry gets an empty list from the multimap, not null.
        return modulesByPluginId.get(pluginId.getId());
    }

    public static final class Module {

        private final String group;
        private final String name;

        public Module(String group, String name) {
            this.group = group;
            this.name = name;
        }

        public String getGroup() {
            return group;
        }

        public String getName() {
            return name;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {return true;}
            // A null argument fails the instanceof test, so it returns false.
            if (!(o instanceof Module that)) {return false;}
            return group.equals(that.group) && name.equals(that.name);
        }

        @Override
        public int hashCode() {
            return Objects.hash(group, name);
        }

        @Override
        public String toString() {
            // Gives back the same "group:name" form that the manifest parser accepts.
            return group + ":" + name;
        }
    }
}
