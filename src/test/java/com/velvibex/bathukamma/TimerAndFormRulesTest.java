/*
 * Pins the arithmetic behind the player's time labels and progress bar, and the form's name and
 * phone rules, with fixed inputs that sit at the edges of each rule.
 */
package com.velvibex.bathukamma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velvibex.bathukamma.utils.Utils;
import com.velvibex.bathukamma.utils.Validation;

import org.junit.Test;

public class TimerAndFormRulesTest {

    @Test
    public void timerAndPercentageArithmetic() {
        // 5999 ms gives 0:05, so seconds are truncated, not rounded. 723000 ms is 12 min 3 s, and
        // 3725000 ms is 1 h 2 min 5 s, where an hours field appears.
        assertEquals("0:05", Utils.milliSecondsToTimer(5999));
        assertEquals("12:03", Utils.milliSecondsToTimer(723000));
        assertEquals("1:02:05", Utils.milliSecondsToTimer(3725000));
        // A zero duration gives 0 rather than failing on a division by zero.
        assertEquals(0, Utils.getProgressPercentage(500, 0));
        assertEquals(50, Utils.getProgressPercentage(512000, 1024000));
        assertEquals(100, Utils.getProgressPercentage(3000, 3000));
        assertEquals(60000, Utils.progressToTimer(50, 120000));
        // 100 times 30000000 is 3000000000, which is past the int range, so this case shows that
        // the arithmetic does not overflow.
        assertEquals(30000000, Utils.progressToTimer(100, 30000000));
    }

    @Test
    public void nameAndPhoneRules() {
        // Letters and spaces pass in Latin and in Telugu script, while blank text, digits and null
        // fail.
        assertTrue(Validation.isValidText("Sita Devi"));
        assertTrue(Validation.isValidText("\u0c30\u0c3e\u0c2e"));
        assertFalse(Validation.isValidText("   "));
        assertFalse(Validation.isValidText("R2D2"));
        assertFalse(Validation.isValidText(null));
        // Exactly ten digits pass, and nine digits, eleven digits, an inner space or null fail.
        assertTrue(Validation.isValidPhoneNumber("9876543210"));
        assertFalse(Validation.isValidPhoneNumber("987654321"));
        assertFalse(Validation.isValidPhoneNumber("98765432101"));
        assertFalse(Validation.isValidPhoneNumber("98765 4321"));
        assertFalse(Validation.isValidPhoneNumber(null));
    }
}
