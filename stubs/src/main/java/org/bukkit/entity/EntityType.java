/* Stand-in of the server API: only the members the plugin calls, with the real signatures. */
package org.bukkit.entity;

public enum EntityType {
    BLAZE, MAGMA_CUBE, WITHER_SKELETON, ZOMBIFIED_PIGLIN
}
