package com.melbenex.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The duration label that the publish screen and the template rows show. */
public class DateUtilsTest {

    @Test
    public void durationLabelPadsAndKeepsMinutesPastAnHour() {
        assertEquals("00:00", DateUtils.getTimeFormLong(0));
        assertEquals("00:00", DateUtils.getTimeFormLong(-5));
        assertEquals("00:09", DateUtils.getTimeFormLong(9));
        assertEquals("02:05", DateUtils.getTimeFormLong(125));
        assertEquals("10:00", DateUtils.getTimeFormLong(600));
        assertEquals("62:05", DateUtils.getTimeFormLong(3725));
    }
}
