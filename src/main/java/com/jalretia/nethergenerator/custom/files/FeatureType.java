/*
 * Lists the feature kinds; each constant's lower-case name selects a customization folder and a
 * bundled template file.
 */
package com.jalretia.nethergenerator.custom.files;

public enum FeatureType {
    BIOME
}
