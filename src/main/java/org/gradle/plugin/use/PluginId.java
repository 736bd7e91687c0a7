/*
 * The id of a plugin, as callers hand it in to look up its companion modules.
 */
package org.gradle.plugin.use;

public interface PluginId {

    String getId();
}
