/*
 * Checks, under Robolectric, the contact, range and speed rules in MiscUtils and DateRangeUtils by
 * feeding each one plain strings or numbers and asserting the result; formatSpeed alone needs the
 * test Application as its context.
 */
package com.ixvirex.mjpet.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that feedback and the tools' popup rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void contactIsQqOrPhoneNumber() {
        assertTrue(MiscUtils.isQqNumber("10000"));
        // A leading zero rejects an otherwise valid five-digit string, and twelve digits is too
        // long.
        assertFalse(MiscUtils.isQqNumber("01234"));
        assertFalse(MiscUtils.isQqNumber("123456789012"));
        // Eleven digits starting with 13 pass, while the same length starting with 12 fails, and
        // so do ten digits.
        assertTrue(MiscUtils.isPhoneNumber("13812345678"));
        assertFalse(MiscUtils.isPhoneNumber("12812345678"));
        assertFalse(MiscUtils.isPhoneNumber("1381234567"));
    }

    @Test
    public void dateAndTimeRangesAreInclusive() {
        // A date equal to the start of the range counts as inside it.
        assertTrue(DateRangeUtils.isDateInRange("2026-01-01", "2026-01-01", "2026-01-31"));
        assertFalse(DateRangeUtils.isDateInRange("2026-02-01", "2026-01-01", "2026-01-31"));
        assertTrue(DateRangeUtils.isTimeInRange("08:00:00", "08:00:00", "09:00:00"));
        // A window from 22:00 to 02:00 does not wrap past midnight, so 23:00 falls outside it.
        assertFalse(DateRangeUtils.isTimeInRange("23:00:00", "22:00:00", "02:00:00"));
    }

    @Test
    public void speedIsShownInKbOrMb() {
        assertEquals("999KB/s", MiscUtils.formatSpeed(999, RuntimeEnvironment.getApplication()));
        // The argument is in KB: 999 stays in KB, while 1536 / 1024 gives 1.5 and switches the
        // unit to MB.
        assertEquals("1.5MB/s", MiscUtils.formatSpeed(1536, RuntimeEnvironment.getApplication()));
    }
}
