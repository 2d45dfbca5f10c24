/*
 * Checks the layout of the record file and its round trip under a temporary home folder. The test
 * writes three activity/time pairs, reads the raw bytes back at fixed offsets, and compares the
 * readAll dump. It then clears the file and expects the next record to land in slot 1 again.
 */
package clock;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FixedLengthRandomAccessFileTest {
    @Rule public TemporaryFolder home = new TemporaryFolder();

    /**
     * user.home points at the rule's new folder before each test, so the constructor opens records
     * that no other test has touched.
     */
    @Before
    public void pointHome(){System.setProperty("user.home", home.getRoot().getPath());}

    @Test
    public void recordsFollowTheCounterInFortyByteSlotsUntilCleared() throws Exception{
        try (FixedLengthRandomAccessFile flarf = new FixedLengthRandomAccessFile()){
            for (String task : new String[]{"a - one", "b - two", "c - three"}){
                flarf.writeActivity(task);
                flarf.writeTime("0" + task.charAt(0));
            }
            flarf.seek(0);
            assertEquals(3, flarf.readInt());
            byte[] third = new byte[9];
            // With the counter at 3, slot n starts at 40 × n: the third activity is at 120 and its
            // time is 29 bytes further on, at 149.
            flarf.seek(120); flarf.readFully(third);
            assertEquals("c - three", new String(third));
            flarf.seek(149); flarf.readFully(third, 0, 2);
            assertEquals("0c", new String(third, 0, 2));
            // The dump lists records oldest first, each as time, two tabs, activity and a newline.
            assertEquals("0a\t\ta - one\n0b\t\tb - two\n0c\t\tc - three\n", flarf.readAll());

            flarf.clear();
            assertEquals(0, flarf.length());
            assertEquals("", flarf.readAll());
            flarf.writeActivity("d - four");
            // Clearing restarts the counter, so the next activity is written to slot 1.
            assertEquals(1, flarf.getPosition());
            assertEquals("d - four", flarf.readActivity(1));
        }
    }
}
