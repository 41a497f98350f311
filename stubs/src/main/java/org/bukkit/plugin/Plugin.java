// Stand-in for the Bukkit API's Plugin: the type that MetricsLite and registerEvents take.
package org.bukkit.plugin;

public interface Plugin {
    String getName();
}
