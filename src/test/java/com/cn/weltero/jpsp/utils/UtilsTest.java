/*
 * Checks isMobileNO on two valid 11-digit numbers. It also checks that null, empty, a second digit
 * of 2, 10 digits, 12 digits, a letter and a +86 prefix are all rejected.
 */
package com.cn.weltero.jpsp.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void aMobileNumberIs11DigitsStarting13To19() {
        for (String phone : new String[]{"13012345678", "19912345678"}) {
            assertTrue(phone, Utils.isMobileNO(phone));
        }
        for (String phone : new String[]{null, "", "12012345678", "1301234567", "130123456789", "1301234567a", "+8613012345678"}) {
            assertFalse(phone, Utils.isMobileNO(phone));
        }
    }
}
