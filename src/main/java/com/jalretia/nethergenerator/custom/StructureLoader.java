/*
 * Loads structure templates when constructed: it reads each .xml schematic in the folder named by
 * structureName under the plugin's customization/structure directory and converts it into
 * StructureChunks. A missing folder or an unreadable file is logged and skipped, so getStructures
 * may return fewer entries or none.
 */
package com.jalretia.nethergenerator.custom;

import com.jalretia.nethergenerator.NetherGenerator;
import com.jalretia.nethergenerator.biome.BiomeContext;
import com.jalretia.nethergenerator.schematic.SchematicReader;
import com.jalretia.nethergenerator.structure.StructureChunks;

import java.io.File;
import java.util.ArrayList;

public class StructureLoader {
    private String structureName;
    private BiomeContext settings;
    /**
     * Filled only in the constructor; getStructures returns this same list.
     */
    private ArrayList<StructureChunks> structures;

    public StructureLoader(String structureName, BiomeContext settings){
        this.structureName = structureName;
        this.settings = settings;
        structures = new ArrayList<>();

        String pluginName = NetherGenerator.getInstance().getName();

        // Relative path, resolved against the process working directory.
        String path = "./plugins/"+pluginName+"/customization/structure/"+structureName+"/";
        File folder = new File(path);
        // listFiles returns null when the folder is missing or is not a directory: no structures.
        File[] files = folder.listFiles();
        if (files == null) {
            System.err.println("Structure name "+structureName+" wasn't found");
            return;
        }
        for (final File file : files) {
            String extension = "";

            // Takes the text after the last dot; i > 0 skips names that start with a dot, so
            // ".xml" has no extension, while "tower.xml" gives "xml".
            int i = file.getName().lastIndexOf('.');
            if (i > 0) {
                extension = file.getName().substring(i+1);
            }


            // The match is case-sensitive, so "tower.XML" is skipped.
            if(extension.equals("xml")){
                String fileName = file.getName();
                path = "./plugins/"+pluginName+"/customization/structure/"+structureName+"/"+fileName+"/";
                try{
                    // Errors are caught per file, so one bad schematic does not stop the rest from
                    // loading.
                    StructureChunks structure = StructureChunks.fromTemplate(new SchematicReader(path, false).read());
                    structures.add(structure);
                }catch(Exception e){
                    System.err.println("Structure "+fileName+" of "+structureName+" couldn't be read");
                    e.printStackTrace();
                }
            }
        }
    }

    public ArrayList<StructureChunks> getStructures() {
        return structures;
    }
}
