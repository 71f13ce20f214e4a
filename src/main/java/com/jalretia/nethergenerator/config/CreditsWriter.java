/*
 * Copies the bundled credits.txt resource into the plugin's folder under the plugins directory,
 * but only when no such file exists yet, so an existing file is never rewritten. One shared
 * instance is created eagerly and reached through getInstance.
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

public class CreditsWriter {

    private static CreditsWriter instance = new CreditsWriter();
    public static CreditsWriter getInstance() {return instance;}

    private CreditsWriter() {}


    public void writeCredits() {
        String pname = NetherGenerator.getInstance().getName();
        File creditsFile = new File("./plugins/" + pname + "/credits.txt");

        if(creditsFile.exists()) {
            return;
        }

        // The resource is read into memory before the target file is opened. If reading fails,
        // whatever lines were read before the failure are still written out.
        List<String> lines = new ArrayList<String>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(this.getClass().getResourceAsStream("/credits.txt")));
            String tmp;
            while ((tmp = reader.readLine()) != null)
                lines.add(tmp);
            reader.close();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            FileWriter writer = new FileWriter(creditsFile);

            for (String line : lines) {
                writer.write(line);
                // Line endings follow the host platform, not those of the resource.
                writer.write(System.lineSeparator());
            }
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
