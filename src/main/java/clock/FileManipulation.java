package clock;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Simple utility class to write files easily.
 *
 */

public class FileManipulation {
    /**
     * Overwrites any existing file at location. An IOException is printed and passed on to the
     * caller.
     */
    protected void write(String location, String contents) throws IOException{
        try {      
            File f=new File(location); 
            FileWriter fw=new FileWriter(f);
            BufferedWriter b=new BufferedWriter(fw);
            b.write(contents);
            b.flush();
            b.close();
            }catch (IOException ex) {ex.printStackTrace(); throw ex; };
    }
}
