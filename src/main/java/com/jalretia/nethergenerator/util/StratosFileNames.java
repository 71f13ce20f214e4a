/*
 * Holds the plugin's permission node strings as shared constants, so each check uses one spelling.
 */
package com.jalretia.nethergenerator.util;

/**
 * Permission names of the plugin's commands.
 */
public class StratosFileNames {

    /**
     * Changing a value changes the node that servers must grant, so existing grants of the old
     * string stop matching.
     */
    public static final String TELEPORT_PERMISSION = "stratosng.stp";

    public static final String CONFIG_PERMISSION = "stratosng.sconfig";

    public static final String LIST_PERMISSION = "stratosng.slist";

    public static final String LOCATE_PERMISSION = "stratosng.slocate";

    public static final String CUSTOM_PERMISSION = "stratosng.custom";

}
