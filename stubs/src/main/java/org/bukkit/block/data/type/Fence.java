/* Stand-in of the server API: only the members the plugin calls, with the real signatures. */
package org.bukkit.block.data.type;

import java.util.Set;

import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;

public interface Fence extends BlockData {
    Set<BlockFace> getFaces();

    void setFace(BlockFace face, boolean has);
}
