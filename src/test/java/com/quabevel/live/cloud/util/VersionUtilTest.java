/*
 * Pins VersionUtil.newer. Segments compare as numbers, so 10 beats 9, and a larger first segment
 * wins even against a longer version. Equal, zero-padded, null or empty versions are not newer.
 */
package com.quabevel.live.cloud.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionUtilTest {
    @Test
    public void newerComparesDottedNumbersSegmentBySegment() {
        assertTrue(VersionUtil.newer("1.2.10", "1.2.9"));
        assertTrue(VersionUtil.newer("2", "1.9.9"));
        assertFalse(VersionUtil.newer("1.2.9", "1.2.10"));
    }

    @Test
    public void equalOrMissingVersionIsNotNewer() {
        assertFalse(VersionUtil.newer("1.0.0", "1.0.0"));
        assertFalse(VersionUtil.newer("1.2", "1.2.0"));
        assertFalse(VersionUtil.newer(null, "1.0.0"));
        assertFalse(VersionUtil.newer("", "1.0.0"));
    }
}
