/*
 * Robolectric tests of the app's local stores on the test application context: the favorites and
 * read tables of MySQLite, the two flag tables of UnlockHelper, the static SharedPreferencesUtil
 * and the tagged LOG wrapper. Each test builds its store and checks it through public calls.
 */
package com.landalin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.landalin.data.Joke;
import com.landalin.data.MySQLite;
import com.landalin.data.Quote;
import com.landalin.database.UnlockHelper;
import com.landalin.utilities.LOG;
import com.landalin.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

// Хранилища и помощники: SQLite, флаги открытия, настройки, журнал
@RunWith(RobolectricTestRunner.class)
public class StoresTest {
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void favoritesTableKeepsQuotes() {
        MySQLite db = new MySQLite(context);
        db.add("favorites", new Quote("Первая цитата", "Автор"));
        db.add("favorites", new Quote("Вторая цитата", "Другой"));
        assertTrue(db.inTable("favorites", "Вторая цитата"));

        Quote found = db.get("favorites", "Вторая цитата");
        assertEquals("Другой", found.name);
        found.quote_full = "Исправленная цитата";
        assertEquals(1, db.update("favorites", found));
        assertFalse(db.inTable("favorites", "Вторая цитата"));

        // Row 1 comes back as a Joke: the author lands in jokeKey and the quote text in jokeText.
        Joke first = db.select("favorites", 1);
        assertEquals("Автор", first.jokeKey);
        assertEquals("Первая цитата", first.jokeText);
        assertEquals("Другой", db.getJoke("favorites", "Исправленная цитата").jokeKey);
        List<Joke> all = db.getAll("favorites");
        assertEquals(2, all.size());
        assertEquals("Исправленная цитата", all.get(1).jokeText);

        assertEquals(1, db.delete("favorites", "Первая цитата"));
        assertEquals(1, db.delete("favorites", found.id));
        // With both rows deleted, getAll is expected to return null, not an empty list.
        assertNull(db.getAll("favorites"));

        // анекдот в таблице прочитанного: категория «ВСЕ» не мешает чтению
        db.add("read", new Joke("k", "Прочитанный анекдот"));
        assertEquals("Прочитанный анекдот", db.getAll("read").get(0).jokeText);
        assertEquals("k", db.select("read", 1).jokeKey);
    }

    @Test
    public void unlockFlagsStartAsOnCreateSetsThemAndChange() {
        UnlockHelper unlock = new UnlockHelper(context, 6, 4);
        assertArrayEquals(new boolean[]{true, true, true, true, false, false}, unlock.getAll(UnlockHelper.TABLE_1));
        assertArrayEquals(new boolean[]{true, true, true, false}, unlock.getAll(UnlockHelper.TABLE_2));
        // Sizes 6 and 4 start with the first four and the first three flags set; getSelected
        // numbers set flags from 1, so flags 0 to 3 give 1, 2, 3, 4.
        assertArrayEquals(new int[]{1, 2, 3, 4}, unlock.getSelected(UnlockHelper.TABLE_1));
        unlock.update(UnlockHelper.TABLE_1, 0, "false");
        assertArrayEquals(new int[]{2, 3, 4}, unlock.getSelected(UnlockHelper.TABLE_1));

        unlock.update(UnlockHelper.TABLE_1, 5, "true");
        assertTrue(unlock.get(UnlockHelper.TABLE_1, 5));
        // A shorter array overwrites only the leading flags: {false, true} over {true, true, true,
        // false} leaves {false, true, true, false}.
        unlock.updateTable(UnlockHelper.TABLE_2, new boolean[]{false, true});
        assertArrayEquals(new boolean[]{false, true, true, false}, unlock.getAll(UnlockHelper.TABLE_2));
        // An index past the end of the table reads as false.
        assertFalse(unlock.get(UnlockHelper.TABLE_1, 10));
        unlock.updateTable(UnlockHelper.TABLE_2, new boolean[]{false, false, false});
        assertNull(unlock.getSelected(UnlockHelper.TABLE_2));
    }

    @Test
    public void preferencesStoreTheDefaultAndKeepTheFirstStore() {
        SharedPreferences first = context.getSharedPreferences("first", Context.MODE_PRIVATE);
        SharedPreferencesUtil.init(first);
        // The store set first is expected to stay in use after init from a context: INIT reads
        // back as "null" from it, and later writes land there.
        SharedPreferencesUtil.init(context);
        assertEquals("null", SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.INIT));
        assertEquals("null", first.getString("INIT", "missing"));
        assertEquals(3, SharedPreferencesUtil.getInt("level", 3));
        // The first getInt stores its default, so the later default 7 is ignored and 3 comes back.
        assertEquals(3, SharedPreferencesUtil.getInt("level", 7));
        SharedPreferencesUtil.setBoolean("sound", true);
        assertTrue(first.getBoolean("sound", false));
    }

    @Test
    public void logTagsAndDebugSwitch() {
        LOG.DEBUG = false;
        LOG.d("net", "тихо");
        LOG.i("net", "всегда");
        LOG.DEBUG = true;
        LOG.e("net", "ошибка");
        LOG.e("без тега");
        // Tags get the POZITIVCHIKI_ prefix, or are that bare word when none is given; the muted d
        // call leaves two entries, with the i message first.
        assertEquals(2, ShadowLog.getLogsForTag("POZITIVCHIKI_net").size());
        assertEquals("всегда", ShadowLog.getLogsForTag("POZITIVCHIKI_net").get(0).msg);
        assertEquals(1, ShadowLog.getLogsForTag("POZITIVCHIKI").size());
    }
}
