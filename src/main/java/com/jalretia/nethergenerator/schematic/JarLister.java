/*
 * Lists the names of files inside the jar or archive this class was loaded from whose entry path
 * contains a given substring. It finds the archive through the class's code source, streams its
 * zip entries and keeps only the last path segment of each matching file. Read errors are printed,
 * and whatever was collected up to that point is returned.
 */
package com.jalretia.nethergenerator.schematic;

import java.io.IOException;
import java.net.URL;
import java.security.CodeSource;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class JarLister {

    public static ArrayList<String> listEntries(String path){
    	ArrayList<String> entries = new ArrayList<String>();
    	
        CodeSource src = JarLister.class.getProtectionDomain().getCodeSource();
        // With no code source, an empty list is returned.
        if (src != null) {
            URL jar = src.getLocation();
            ZipInputStream zip = null;
			try {
				zip = new ZipInputStream(jar.openStream());
			} catch (IOException e) {
				e.printStackTrace();
				return entries;
			}
            try {
	            ZipEntry ze = null;
	            while (true) {
	                
					ze = zip.getNextEntry();
	                if (ze == null) {
	                    break;
	                }
	                // Folders are entries too; only the files in them are listed.
	                if (ze.isDirectory()) {
	                    continue;
	                }
	                String name = ze.getName();
	                String[] array = name.split("/");
	                
	                // The match is a plain substring test anywhere in the entry name, and only
	                // names of two, three or four segments count. The last segment is kept, so
	                // "a/b/c.xml" yields "c.xml", and deeper entries are skipped.
	                if(name.contains(path) && array.length == 3) {
	                	entries.add(array[2]);
	                } else if(name.contains(path) && array.length == 4) {
	                	entries.add(array[3]);
	                } else if(name.contains(path) && array.length == 2) {
	                	entries.add(array[1]);
	                }
	                
	            }
	            zip.close();
            } catch (IOException e) {
				e.printStackTrace();
			}
        }
        return entries;
    }
}
