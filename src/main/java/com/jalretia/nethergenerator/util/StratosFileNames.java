package com.jalretia.nethergenerator.util;

/**
 * Identifier strings used by the plugin.
 */
public class StratosFileNames {

    /**
     * These are compile-time constants, so classes that refer to them inline the strings and must
     * be recompiled after a change.
     */
    public static final String PROPERTIES_FILE = "stratosng.stp";

    public static final String CONFIG_FILE = "stratosng.sconfig";

    public static final String LIST_FILE = "stratosng.slist";

    public static final String LOCATE_FILE = "stratosng.slocate";

    public static final String CUSTOM_FILE = "stratosng.custom";

}
