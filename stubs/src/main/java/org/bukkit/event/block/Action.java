// Stand-in for the Bukkit API's Action: the block clicks that the stand-in server sends.
package org.bukkit.event.block;

public enum Action {
    LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK
}
