// Stand-in for the MetricsLite statistics class: the statistics service can't be reached here,
// so it sends nothing.
package org.mcstats;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class MetricsLite {
    public MetricsLite(Plugin plugin) throws IOException {
    }

    public void start() {
    }
}
