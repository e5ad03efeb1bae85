package com.mivavan.gboff;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void appNameAndDatabase() {
        assertEquals("GB Offline", RuntimeEnvironment.getApplication().getString(R.string.app_name));
        Cursor c = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().rawQuery("select count(*) from Title_users", null);
        c.moveToFirst();
        assertEquals(0, c.getInt(0));
    }
}
