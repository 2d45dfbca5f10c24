package clock;

import static org.junit.Assert.assertEquals;

import java.time.LocalTime;

import org.junit.Test;

public class DateFormaterTest {

    // totalTime of a start the given minutes before now, taken again if the minute turns meanwhile.
    private static String totalTimeSince(long minutes){
        String now, total;
        do {
            now = DateFormater.getTime();
            total = DateFormater.totalTime(LocalTime.parse(now).minusMinutes(minutes).format(DateFormater.time));
        } while (!now.equals(DateFormater.getTime()));
        return total;
    }

    @Test
    public void totalTimeCountsFromStartToNowAndOnIntoTheNextDay(){
        assertEquals("02:15", totalTimeSince(135));
        // a start one minute later than now was the day before
        assertEquals("23:59", totalTimeSince(-1));
    }
}
