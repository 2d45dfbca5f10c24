package clock;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * This class is used to write data on fixed length within
 * a file.(FileAccess stuffs).
 * The file is saved in the home directory of the user.
 *
 */

public class  FixedLengthRandomAccessFile extends RandomAccessFile{

    /**
     * Record size in bytes. Slot 0 holds the record counter as an int, and record n starts at n *
     * 40. Bytes 0-28 of a record hold the activity and bytes 29-39 the time.
     */
    int fixedlength = 40;
    
    public FixedLengthRandomAccessFile() throws FileNotFoundException, IOException{
        super(System.getProperty("user.home")+System.getProperty("file.separator")+"clock_output","rw");
    }
    
    // deletes the whole content of this file.
    protected void clear()throws IOException{setLength(0L);}
    
    //gets the current index position for writting with fixedLength
    protected int getPosition(){
        try{
        // On an empty or just cleared file readInt hits end of file, so the count reads as 0.
        seek(0);
        int tmp = readInt();
        return tmp;
        }catch (IOException ex){return 0;}
    }
    
    //writes the activity on the fixed length
    protected void writeActivity(String tobewritten) throws IOException{
        // Bumps the counter before writing, so the first record goes to slot 1 at byte 40. The
        // third goes to byte 120.
        int index = getPosition();
        seek(0);
        writeInt(index+1);
        seek((index+1) * fixedlength);
        byte[] b = tobewritten.getBytes();
        write(b);
        // Zero bytes fill the rest of the 40-byte slot. trim() later strips them, since NUL is
        // below space.
        write( new byte[ fixedlength-b.length ] );
    }
    
    //writes the TIME on the fixed length.
    protected void writeTime(String tobewritten) throws IOException{
        // Targets the newest record, so writeActivity must run first. With 3 records the time goes
        // to byte 149.
        seek( (getPosition() * fixedlength) + 29 );
        byte[] b = tobewritten.getBytes();
        write(b);
        write( new byte[ fixedlength-(b.length+10) ] );
        
    }
    
    //reads the data at the specified index.
    protected String readActivity(long index)  throws IOException {
        seek(index * fixedlength);
        byte[] b = new byte[fixedlength-11];
        read(b); // take 29 Bytes.
        String s = new String(b);
        return s.trim();
    }
    
    //reads the TIME at the specified position
    protected String readTime(long index)  throws IOException {
        seek(29+(index * fixedlength));
        byte[] b = new byte[fixedlength-29];
        read(b); // take 11 Bytes.
        String s = new String(b);
        return s.trim();
    }
    
    //reads everything written
    protected String readAll() throws IOException{
        String tmp="";
        // Slot 0 is the counter, so records run from 1 to the count inclusive.
        for (int i=1; i<getPosition()+1; i++) 
        tmp += readTime(i)+"\t\t"+readActivity(i)+"\n";
        return tmp;
    }
}
