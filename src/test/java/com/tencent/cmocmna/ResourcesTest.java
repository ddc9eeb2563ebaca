package com.tencent.cmocmna;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void appNameKeepsItsId() {
        assertEquals(2131689533, R.string.app_name);
        assertEquals("Mna", RuntimeEnvironment.getApplication().getString(com.tencent.mnartmp.R.string.app_name));
    }
}
