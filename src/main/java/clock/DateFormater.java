package clock;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

/**
 * Simple utility class giving the date and the times written in the records.
 *
 */

public class DateFormater {
    static final DateTimeFormatter time = DateTimeFormatter.ofPattern("HH:mm");

    //gets the current time of day, short enough for the 11 bytes of the time.
    protected static String getTime(){return LocalTime.now().format(time);}

    //gets today's date, at most 13 characters before " - " and the task.
    protected static String getDate(){return LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));}

    //gets the time elapsed from start to now; a start later than now means the day turned.
    protected static String totalTime(String start){
        Duration d = Duration.between(LocalTime.parse(start, time), LocalTime.parse(getTime(), time));
        if (d.isNegative()) d = d.plusDays(1);
        return LocalTime.MIDNIGHT.plus(d).format(time);
    }
}
