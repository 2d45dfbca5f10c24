/*
 * Drives the Swing window only through its own buttons, then checks the labels shown and the
 * record file the window writes. Each test gets a new GUI under a fresh temporary home. It finds
 * the export button and the location field by walking the component tree, so tests never reach
 * into layout code. Starting, stopping, exporting and clearing are done by clicking. Results are
 * read back by opening the record file anew, since the GUI and the test each hold their own handle
 * on it.
 */
package clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Drives the real window; it needs a display (xvfb-run). */
public class GUITest {
    @Rule public TemporaryFolder home = new TemporaryFolder();
    GUI gui;
    JButton export;
    JTextField location;

    @Before
    public void openWindow(){
        // The home folder must be set before the GUI is built, because the records and the default
        // export path (home/Desktop/output.txt) both come from it.
        System.setProperty("user.home", home.getRoot().getPath());
        gui = new GUI();
        // The export button is picked by its text, and the first JTextField in the tree is taken
        // as the location field.
        for (JButton b : find(JButton.class, gui)) if (b.getText().equals("export file")) export = b;
        location = find(JTextField.class, gui).get(0);
    }

    /**
     * Walks the tree depth first; a matching container is both added and searched, so nested
     * matches are found as well.
     */
    static <T> List<T> find(Class<T> type, Container c){
        List<T> found = new ArrayList<>();
        for (Component child : c.getComponents()){
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof Container) found.addAll(find(type, (Container) child));
        }
        return found;
    }

    String labels(){
        StringBuilder sb = new StringBuilder();
        // isShowing stays false until the window is visible, so tests that read labels call
        // setVisible(true) first; the result is the mode's labels joined with '|'.
        for (JLabel l : find(JLabel.class, gui)) if (l.isShowing()) sb.append(l.getText()).append('|');
        return sb.toString();
    }

    /**
     * Each call opens its own handle; callers close it in try-with-resources after reading what
     * the GUI wrote.
     */
    FixedLengthRandomAccessFile records() throws Exception{return new FixedLengthRandomAccessFile();}

    /**
     * The first click switches to export mode; the action button then writes the records to the
     * typed path.
     */
    String exportTo(String path){
        export.doClick();
        location.setText(path);
        gui.action.doClick();
        return path;
    }

    @Test
    public void opensInTrackingMode(){
        gui.setVisible(true);
        assertEquals("time - clock", gui.getTitle());
        JMenu options = find(JMenuBar.class, gui).get(0).getMenu(0);
        assertEquals("options", options.getText());
        assertEquals("clear-data", options.getItem(0).getText());
        assertEquals("Start time:|Select your current task:|", labels());
        JComboBox<?> events = gui.events;
        assertEquals(6, events.getItemCount());
        assertEquals(GUI.plan, events.getItemAt(5));
        assertEquals("export file", export.getText());
        assertEquals("start", gui.action.getText());
        assertTrue(gui.start_time.isShowing());
        assertFalse(location.isShowing());
        gui.dispose();
    }

    @Test
    public void startAddsARecordOfTheTaskAndItsStartTime() throws Exception{
        String before = DateFormater.getTime();
        gui.events.setSelectedItem(GUI.testing);
        gui.action.doClick();
        assertEquals("stop", gui.action.getText());
        String shown = gui.start_time.getText();
        // The minute may turn between reading the clock and clicking, so both readings are
        // accepted.
        assertTrue(Arrays.asList(before, DateFormater.getTime()).contains(shown));
        try (FixedLengthRandomAccessFile flarf = records()){
            assertEquals(1, flarf.getPosition());
            assertEquals(DateFormater.getDate() + " - testing", flarf.readActivity(1));
            assertEquals(shown, flarf.readTime(1));
        }
    }

    @Test
    public void stopWritesTheTimeSpent() throws Exception{
        gui.action.doClick();
        gui.action.doClick();
        assertEquals("start", gui.action.getText());
        assertEquals("", gui.start_time.getText());
        try (FixedLengthRandomAccessFile flarf = records()){
            // Start and stop come straight after each other, so the time spent is 00:00, or 00:01
            // if a minute turned.
            assertTrue(Arrays.asList("00:00", "00:01").contains(flarf.readTime(1)));
        }
    }

    @Test
    public void exportModeSwapsTheControlsAndCancelKeepsARunningTask(){
        gui.setVisible(true);
        gui.action.doClick();
        export.doClick();
        assertEquals("Enter a location for the exported file:|", labels());
        assertEquals(new File(home.getRoot(), "Desktop/output.txt").getPath(), location.getText());
        assertEquals("cancel", export.getText());
        assertEquals("export", gui.action.getText());
        assertFalse(gui.events.isShowing());
        // A second click cancels and brings back tracking mode, with the task still running.
        export.doClick();
        assertEquals("export file", export.getText());
        assertEquals("stop", gui.action.getText());
        assertTrue(gui.start_time.isShowing());
        assertFalse(location.isShowing());
        gui.dispose();
    }

    @Test
    public void exportWritesEveryRecordOldestFirst() throws Exception{
        gui.events.setSelectedItem(GUI.doc);
        gui.action.doClick();
        gui.action.doClick();
        gui.events.setSelectedItem(GUI.code);
        gui.action.doClick();
        String started = gui.start_time.getText();
        File out = new File(exportTo(home.getRoot() + "/out.txt"));
        String date = DateFormater.getDate();
        String spent;
        // The finished task's row shows its time spent, while the running task's row still holds
        // its start time.
        try (FixedLengthRandomAccessFile flarf = records()){spent = flarf.readTime(1);}
        assertEquals(spent + "\t\t" + date + " - documentation\n" + started + "\t\t" + date + " - writting code\n",
                     new String(Files.readAllBytes(out.toPath())));
        // Exporting leaves the running task running.
        assertEquals("stop", gui.action.getText());
        assertEquals("export file", export.getText());
        gui.action.doClick();
        assertEquals("start", gui.action.getText());
    }

    @Test
    public void clearDataEmptiesTheRecords() throws Exception{
        gui.action.doClick();
        gui.action.doClick();
        find(JMenuBar.class, gui).get(0).getMenu(0).getItem(0).doClick();
        // clear-data empties clock_output in the home folder, so a following export writes an
        // empty file.
        assertEquals(0, new File(home.getRoot(), "clock_output").length());
        assertEquals(0, new File(exportTo(home.getRoot() + "/out.txt")).length());
        gui.events.setSelectedItem(GUI.meeting);
        gui.action.doClick();
        try (FixedLengthRandomAccessFile flarf = records()){
            // After the clear, the next start takes slot 1 again.
            assertEquals(1, flarf.getPosition());
            assertEquals(DateFormater.getDate() + " - meeting", flarf.readActivity(1));
        }
    }
}
