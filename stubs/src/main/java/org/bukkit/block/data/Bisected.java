/* Stand-in of the server API: only the members the plugin calls, with the real signatures. */
package org.bukkit.block.data;

public interface Bisected extends BlockData {
    Half getHalf();

    void setHalf(Half half);

    enum Half {
        TOP, BOTTOM
    }
}
