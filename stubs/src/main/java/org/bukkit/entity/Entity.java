// Stand-in for the Bukkit API's Entity: what hits and is hit.
package org.bukkit.entity;

public interface Entity {
}
