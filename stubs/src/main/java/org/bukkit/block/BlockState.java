// Stand-in for the Bukkit API's BlockState: a plain block's state.
package org.bukkit.block;

public class BlockState {
}
