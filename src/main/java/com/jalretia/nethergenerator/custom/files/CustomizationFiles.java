/*
 * Creates the on-disk customization tree under the plugin folder and seeds per-feature YAML files
 * from bundled templates. One instance is built when the class is first loaded and takes its base
 * path from the plugin name, so the plugin instance must already exist by then. Feature files land
 * at basePath/<type in lower case>/<name>.yml, the same layout FeatureConfigs reads back.
 */
package com.jalretia.nethergenerator.custom.files;

import com.jalretia.nethergenerator.NetherGenerator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CustomizationFiles {
    /**
     * Eager creation means NetherGenerator.getInstance() is called on first access to this class.
     */
    private static CustomizationFiles instance = new CustomizationFiles();
    private String basePath;
    private NetherGenerator plugin;

    public static CustomizationFiles getInstance() {
        return CustomizationFiles.instance;
    }

    private CustomizationFiles() {
        this.plugin = NetherGenerator.getInstance();
        String name = this.plugin.getName();
        // The path is relative to the process working directory; a plugin named X gives
        // ./plugins/X/customization/.
        this.basePath = "./plugins/" + name + "/customization/";
    }

    /**
     * Returns true only when a new empty file was created. false covers both an existing file and
     * an IOException.
     */
    private boolean createConfigFile(String name, FeatureType type) {
        File configFile = new File(this.basePath + type.toString().toLowerCase() + "/" + name + ".yml");

        if (configFile.exists()) {
            return false;
        }

        // The type folder is created on demand, so the first file of a type also creates its
        // folder.
        if (!configFile.getParentFile().exists()) {
            configFile.getParentFile().mkdirs();
        }

        try {
            configFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Builds basePath/sub/name/ and returns false without touching anything when it already
     * exists. mkdir's own result is not checked, so true means only that the folder was absent.
     */
    public boolean createFolder(String name, String sub) {
        File folder = new File(this.basePath + sub + "/" + name + "/");

        if (folder.exists()) {
            return false;
        }

        if (!folder.getParentFile().exists()) {
            folder.getParentFile().mkdirs();
        }

        folder.mkdir();

        return true;
    }

    /**
     * mkdir creates only the last path segment, so basePath/village/name/ must already exist, as
     * after createFolder(name, "village"), for houses and center to be made.
     */
    public void createVillageFolders(String name) {
        String villagePath = this.basePath + "village/" + name + "/";
        File houses = new File(villagePath + "/houses/");
        File center = new File(villagePath + "/center/");

        houses.mkdir();
        center.mkdir();
    }

    public boolean copyDefaultConfig(String name, FeatureType type) {
        // The FileWriter below creates the file if needed and truncates an existing one, so any
        // earlier contents are replaced by the template whatever this call returns.
        this.createConfigFile(name, type);
        String folder = type.toString().toLowerCase();
        File configFile = new File(this.basePath + folder + "/" + name + ".yml");

        List<String> defaultLines = new ArrayList<String>();

        try (BufferedReader in = new BufferedReader(new InputStreamReader(this.getClass().getResourceAsStream("/configs/" + folder + ".yml")))) {
            String line;
            while ((line = in.readLine()) != null) {
                defaultLines.add(line);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        try (FileWriter oS = new FileWriter(configFile)) {
            // Output is a header comment naming the type and feature, then a blank line, then each
            // template line ended with the platform line separator.
            oS.write("# Custom " + folder + " - " + name + " -");
            oS.write(System.lineSeparator());
            oS.write(System.lineSeparator());
            for (String line: defaultLines) {
                oS.write(line);
                oS.write(System.lineSeparator());
            }

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
