/*
 * Creates a world's YAML config file under the plugin's worlds folder and fills it from the
 * bundled model template, with a header naming the world. The single instance is built eagerly and
 * captures the plugin name when the class loads. Once the template has been read, writeWorldConfig
 * replaces the whole file's contents. It returns false if the template cannot be read or the file
 * cannot be written.
 */
package com.jalretia.nethergenerator.config;

import com.jalretia.nethergenerator.NetherGenerator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class WorldConfigWriter {
    private static WorldConfigWriter instance = new WorldConfigWriter();

    public static WorldConfigWriter getInstance() {
        return WorldConfigWriter.instance;
    }

    private String worldFolder;
    private NetherGenerator plugin;

    private WorldConfigWriter() {
        this.plugin = NetherGenerator.getInstance();
        this.worldFolder = "./plugins/" + plugin.getName() + "/worlds/";
    }

    /**
     * Returns true only when a new empty file was created, and false if the file already exists.
     * Missing parent folders are created first so that createNewFile has a directory to write
     * into.
     */
    private boolean createConfigFile(String worldName) {
        File file = new File(worldFolder + worldName + ".yml");

        if(file.exists()) {
            return false;
        }

        if(!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        try {
            file.createNewFile();
            return true;
        }catch(IOException e) {
            System.err.println("An error occured during creation of the configuration file");
        }

        return false;
    }

    public boolean writeWorldConfig(String worldName) {
        // The result is ignored here, since the file is rewritten below whether or not it already
        // existed.
        this.createConfigFile(worldName);

        File file = new File(worldFolder + worldName + ".yml");

        List<String> lines = new ArrayList<String>();
        // The template is read completely before the target is opened, so a failed read returns
        // false without touching an existing file.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(this.getClass().getResourceAsStream("/configs/model.yml")))) {
            String tmp;
            while ((tmp = reader.readLine()) != null)
                lines.add(tmp);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        try (FileWriter writer = new FileWriter(file)) {

            // The header line and one blank line come before the template lines.
            writer.write("# Config for world - " + worldName + " -");
            writer.write(System.lineSeparator());
            writer.write(System.lineSeparator());

            for (String line : lines) {
                writer.write(line);
                writer.write(System.lineSeparator());
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

}
