package com.tencent.mocmna.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDataContentProviderTest {
    private static final String BASE = "content://com.tencent.cmocmna.service.provider.AppDataContentProvider/";

    private static ContentValues game(String name, String pkg, String appid) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("packagename", pkg);
        values.put("iconurl", "http://cdn.example/" + appid + ".png");
        values.put("appid", appid);
        return values;
    }

    @Test
    public void anotherAppQueriesTheStoredGameList() {
        // the provider is reached through the manifest's authority, as another app reaches it
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri list = Uri.parse(BASE + "appdatas");
        resolver.insert(list, game("Kings", "com.game.kings", "1001"));
        Uri second = resolver.insert(list, game("Peace", "com.game.peace", "1002"));

        try (Cursor c = resolver.query(list, null, null, null, "appid")) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("com.game.kings", c.getString(c.getColumnIndexOrThrow("packagename")));
            c.moveToNext();
            assertEquals("Peace", c.getString(c.getColumnIndexOrThrow("name")));
        }
        long id = Long.parseLong(second.getLastPathSegment());
        try (Cursor c = resolver.query(Uri.parse(BASE + "appdata/" + id), null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("1002", c.getString(c.getColumnIndexOrThrow("appid")));
        }
        assertTrue(resolver.getType(list).startsWith("vnd.android.cursor.dir/"));
    }

    @Test
    public void singleRowRulesAndUnknownUris() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri list = Uri.parse(BASE + "appdatas");
        Uri first = resolver.insert(list, game("Kings", "com.game.kings", "1001"));
        resolver.insert(list, game("Peace", "com.game.peace", "1002"));
        // the row id of appdata/# is added to the caller's selection
        Uri row = Uri.parse(BASE + "appdata/" + first.getLastPathSegment());
        assertEquals(0, resolver.delete(row, "appid=?", new String[]{"1002"}));
        assertEquals(0, resolver.delete(row, "appid=? or appid=?", new String[]{"1002", "1003"}));
        ContentValues update = new ContentValues();
        update.put("name", "Kings2");
        assertEquals(1, resolver.update(row, update, null, null));
        assertEquals(1, resolver.delete(row, null, null));
        try (Cursor c = resolver.query(list, null, null, null, null)) {
            assertEquals(1, c.getCount());
        }
        try {
            resolver.query(Uri.parse(BASE + "other"), null, null, null, null);
            fail("unknown uri accepted");
        } catch (IllegalArgumentException expected) {
        }
    }
}
