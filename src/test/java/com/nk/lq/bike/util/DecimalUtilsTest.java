/*
 * Checks that divide and divideWithMode work on the floats' decimal values: 0.3 / 0.1 gives
 * exactly 3, and 0.7 / 1 rounded down to one place stays 0.7.
 */
package com.nk.lq.bike.util;

import org.junit.Test;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;

public class DecimalUtilsTest {

    @Test
    public void divisionRoundsTheDecimalValuesNotTheirBinaryNoise() {
        assertEquals(3f, DecimalUtils.divide(0.3f, 0.1f, 2), 0f);
        assertEquals(0.7f, DecimalUtils.divideWithMode(0.7f, 1f, 1, BigDecimal.ROUND_DOWN), 0f);
    }
}
