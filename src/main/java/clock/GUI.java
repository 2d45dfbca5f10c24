/*
 * Swing window that records time spent on tasks into the fixed-length record file in the user's
 * home directory and can export that file as text. Two flags, started and to_export, are shared by
 * the button listeners and decide what the action button does: start a task, stop it, or export.
 * Starting writes a new record holding the date, the selected task and the start time. Stopping
 * passes that record's stored time to DateFormater.totalTime and writes the result into the same
 * time field. Each action opens its own FixedLengthRandomAccessFile and closes it with
 * try-with-resources.
 */
package clock;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * 
 * Main class for this application, this class makes the main
 * part of the GUI window. The GUI part is simple to understand.
 *
 */


public class GUI extends JFrame{
    
    /**
     * Task labels offered in the combo box; the selected one is joined to the date to form the
     * activity part of a record.
     */
    static final String code="writting code", 
                            research="research", 
                             testing="testing", 
                             meeting="meeting", 
                                 doc="documentation", 
                                plan="planning";
    
    JComboBox events;
    JButton action;
    JTextField start_time;
    
    /**
     * started is true between a start and a stop, so the action button must stop next; to_export
     * is true while the export path controls are showing, and then the action button exports.
     */
    private boolean started, to_export;
    
    public GUI(){
        super("time - clock");
        makeGUI();
    }
    
    protected void makeGUI(){
        //size and close
        setSize(340,220);
        // Closing the window while a task is running ends the program without the stop branch, so
        // that record keeps its start time rather than a totalTime result.
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setResizable(false);
        
        //menu bar
        JMenuBar menu=new JMenuBar();
        JMenu options=new JMenu("options");
        JMenuItem clear=new JMenuItem("clear-data");
        // Truncating the file also resets the record count to 0. An error is shown in a message.
        clear.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae){
                 try(FixedLengthRandomAccessFile flarf = new FixedLengthRandomAccessFile()){
                flarf.clear();} catch (Exception e){JOptionPane.showMessageDialog(GUI.this, "The data could not be cleared: " + e.getMessage());}
            }
        });
        options.add(clear);
        menu.add(options);
                
        //the combo box
        String[] items = {code, research, testing, meeting, doc, plan};
        events = new JComboBox(items);
        //the start time is empty now.
        start_time=new JTextField();
        
        //border layout
        JPanel north=new JPanel(new BorderLayout());
        north.add("North", menu);
        FlowLayout fl0=new FlowLayout();
        fl0.setAlignment(FlowLayout.LEFT);
        JPanel center_north=new JPanel(fl0);
        center_north.add(new JLabel("Select your current task:")); center_north.add(events);
        north.add("South", center_north);
        
        //center panel
        FlowLayout fl=new FlowLayout(20,4,20);
        fl.setAlignment(FlowLayout.LEFT);
        JPanel center=new JPanel(fl);
        final JLabel loc=new JLabel("Enter a location for the exported file:");
        center.add(loc);
        final JTextField location=new JTextField(); location.setColumns(25);
        center.add(location);
        
        final JLabel time_box=new JLabel("Start time:");
        center.add(time_box); 
        start_time.setColumns(4);
        center.add(start_time);
        
        //south panel
        //west, export file button
        final JButton export=new JButton("export file");
        export.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae){
                // Switching to export mode hides the tracking controls and the task selector, and
                // fills in a default path of Desktop/output.txt under the user's home directory.
                if(!to_export){
                loc.setVisible(true);
                location.setVisible(true);
                time_box.setVisible(false);
                start_time.setVisible(false);
                north.setVisible(false);
                export.setText("cancel");
                action.setText("export");
                to_export=true;
                String tmp=System.getProperty("user.home")
                +System.getProperty("file.separator")+"Desktop"
                +System.getProperty("file.separator")+"output.txt";
                location.setText(tmp);
                }
                else{
                loc.setVisible(false);
                location.setVisible(false);
                time_box.setVisible(true);
                start_time.setVisible(true);
                north.setVisible(true);
                export.setText("export file");
                // The label is restored from started, so a task still running keeps its "stop"
                // button after export mode is left.
                action.setText(started ? "stop" : "start");
                to_export=false;   
                }
            }
        });
        //east, the action button
        action=new JButton("start");
        action.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae){
                // The tracking view is restored before the export is tried, so a failed export
                // only shows a message; started is not touched and a running task goes on.
                if(to_export){try{
                loc.setVisible(false);
                location.setVisible(false);
                time_box.setVisible(true);
                start_time.setVisible(true);
                north.setVisible(true);
                export.setText("export file");
                action.setText(started ? "stop" : "start");
                to_export=false;
                FileManipulation fm = new FileManipulation();
                try(FixedLengthRandomAccessFile flarf = new FixedLengthRandomAccessFile()){
                fm.write(location.getText(), flarf.readAll());}
                }catch (Exception e){JOptionPane.showMessageDialog(GUI.this, "The file could not be exported: " + e.getMessage());}
                }
                else if(!started){
                // The header counter is raised by writeActivity, so the following writeTime uses
                // the new index: with a counter of 2, the activity goes to byte 120 and the time
                // to byte 149. If recording fails, the button, flag and start field are set back.
                action.setText("stop"); started=true;
                start_time.setText( DateFormater.getTime() );
                try(FixedLengthRandomAccessFile flarf = new FixedLengthRandomAccessFile()){
                flarf.writeActivity( DateFormater.getDate() + " - " + 
                                     events.getSelectedItem().toString());
                flarf.writeTime( DateFormater.getTime() );}
                        
                catch (Exception e){action.setText("start"); started=false; start_time.setText("");
                JOptionPane.showMessageDialog(GUI.this, "The start could not be recorded: " + e.getMessage());}
                }
                else{action.setText("start"); started=false;
                     start_time.setText("") ;
                     try(FixedLengthRandomAccessFile flarf = new FixedLengthRandomAccessFile()){
                     flarf.writeTime( DateFormater.totalTime(flarf.readTime(flarf.getPosition()))); }
                     catch (Exception e){JOptionPane.showMessageDialog(GUI.this, "The time spent could not be recorded: " + e.getMessage());}
                }
            }
        });
        
        JPanel south=new JPanel(new BorderLayout());
        JPanel p1=new JPanel(new FlowLayout()); south.add("West",p1); p1.add(export);
        JPanel p2=new JPanel(new FlowLayout()); south.add("East",p2); p2.add(action);
        
        // The export path controls stay hidden until the export button is pressed.
        loc.setVisible(false);
        location.setVisible(false);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add("Center", center);
        getContentPane().add("North",north);
        getContentPane().add("South", south);
    }
    
    /**
     * The window is built and shown on the Swing event dispatch thread.
     */
    public static void main(String[] args){
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new GUI().setVisible(true);
            }
        });
    }
    
}
