/*
 * Process-wide registry of extensions, created eagerly as a single instance. register appends
 * without checking for duplicates, and getExtensions returns the live list, so callers' changes
 * affect it.
 */
package com.jalretia.nethergenerator.extension;

import com.jalretia.nethergenerator.api.StratosExtension;

import java.util.ArrayList;

public class ExtensionRegistry {
    private static ExtensionRegistry instance = new ExtensionRegistry();
    public static ExtensionRegistry getInstance() { return instance; }

    private ExtensionRegistry() {}

    private ArrayList<StratosExtension> extensions = new ArrayList<>();
    public void register(StratosExtension extension) { extensions.add(extension); }
    public ArrayList<StratosExtension> getExtensions() { return extensions; }
}
