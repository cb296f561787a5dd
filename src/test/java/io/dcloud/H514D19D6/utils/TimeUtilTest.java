package io.dcloud.H514D19D6.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.LocalDateTime;
import java.time.ZoneId;

import org.junit.Test;

/** Server times ("yyyy-MM-dd HH:mm:ss", local time) and the Unix seconds the app signs requests and counts time limits with. */
public class TimeUtilTest {

    @Test
    public void serverTimesAndUnixSecondsConvertBothWays() {
        long seconds = LocalDateTime.of(2024, 11, 5, 14, 7, 9).atZone(ZoneId.systemDefault()).toEpochSecond();
        assertEquals(seconds, TimeUtil.getSecondsFromDate("2024-11-05 14:07:09"));
        assertEquals("2024-11-05 14:07:09", TimeUtil.getTimes(seconds * 1000));
        long now = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
        assertTrue(Math.abs(now - System.currentTimeMillis() / 1000) <= 1);
    }
}
