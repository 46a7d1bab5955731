/*
 * Checks each comma-separated table in Constant.ConValue row by row, along with the icon and
 * version lookups, under Robolectric so a real Application is available. Every row goes through
 * ints, which splits it, checks its field count and parses each non-text column into an int array
 * indexed by column. type builds on ints to read an item's kind by 1-based item number. The tests
 * then bound index columns by the lengths of the tables they point into, and require positive
 * values in the columns the game divides by or uses as ranges.
 */
package com.sydalix.MyMudRPG;

import static org.junit.Assert.*;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that the game's data tables and icon lookup must keep. */
@RunWith(RobolectricTestRunner.class)
public class ConstantTest {
	/**
	 * Fails with the row as message unless the split gives exactly count fields. Columns listed in
	 * textFields are skipped and stay 0; every other column must parse as an int or
	 * Integer.parseInt throws. For a 15-column item row with text columns 0, 3 and 4, v[1] is the
	 * row's number and v[2] its kind.
	 */
	private static int[] ints(String row, int count, int... textFields) {
		String[] f = row.split(",");
		assertEquals(row, count, f.length);
		int[] v = new int[count];
		// The label lets a text column jump straight to the next column instead of just leaving
		// the inner loop.
		outer: for (int i = 0; i < count; i++) {
			for (int t : textFields)
				if (t == i) continue outer;
			v[i] = Integer.parseInt(f[i]);
		}
		return v;
	}

	/**
	 * Item numbers are 1-based, so item n is row n - 1; column 2 is the kind compared with the
	 * Constant.INDEX_ values.
	 */
	private static int type(int item) {
		return ints(Constant.ConValue.mItem[item - 1], 15, 0, 3, 4)[2];
	}

	@Test
	public void everyItemRowParsesAndKeepsItsPlace() {
		// At least 167 rows are needed because the next test names items up to 167.
		assertTrue(Constant.ConValue.mItem.length >= 167);
		for (int n = 1; n <= Constant.ConValue.mItem.length; n++) {
			int[] v = ints(Constant.ConValue.mItem[n - 1], 15, 0, 3, 4);
			assertEquals("myindex is the 1-based position", n, v[1]);
			// Kinds range from 1 to 12. Columns 5 and 7 index the attribute and name tables, so
			// each must stay below that table's length.
			assertTrue(v[2] >= 1 && v[2] <= 12);
			assertTrue(v[5] < Constant.ConValue.mAttr01.length);
			assertTrue(v[7] < Constant.ConValue.mAttr02.length && v[7] < Constant.ConValue.mName.length);
			// Food, medicine and skill rows use column 6 as the restore amount or the skill's
			// attack, so those kinds need a positive value there.
			if (v[2] == Constant.INDEX_FOOD || v[2] == Constant.INDEX_MEDIC || v[2] == Constant.INDEX_WUGONG)
				assertTrue("restore amount / skill attack must be positive: " + n, v[6] > 0);
		}
	}

	@Test
	public void itemsTheCodeNamesHaveTheKindItsCodeExpects() {
		assertEquals(Constant.INDEX_ARMOR, type(1));
		assertEquals(Constant.INDEX_WEAPON, type(10));
		assertEquals(Constant.INDEX_FOOD, type(21));
		for (int n = 26; n <= 32; n++)
			assertEquals(Constant.INDEX_WUGONG, type(n));
		assertEquals(Constant.INDEX_WEAPON, type(82));
		assertEquals(Constant.INDEX_HEAD, type(99));
		assertEquals(Constant.INDEX_RING, type(107));
		assertEquals(Constant.INDEX_SHOE, type(117));
		// Props that useItem handles one by one, besides the run from 152 to 167 below, must have
		// the plain item kind.
		int[] used = {89, 118, 119, 120, 121, 122, 123, 124, 132, 133, 134, 135, 136, 137, 138, 139};
		for (int n : used)
			assertEquals("useItem case " + n, Constant.INDEX_ITEM, type(n));
		for (int n = 152; n <= 167; n++)
			assertEquals("useItem case " + n, Constant.INDEX_ITEM, type(n));
	}

	@Test
	public void enemiesKeepTheFightAndDropCodeFromDividingByZero() {
		assertTrue(Constant.ConValue.mEnemy.length >= 54);
		for (String row : Constant.ConValue.mEnemy) {
			// Enemy rows have 28 columns with text at 0, 1, 5, 6 and 8. Hit, dodge, armor and
			// money must be at least 1, since the test's name ties them to division in the fight
			// and drop code.
			int[] v = ints(row, 28, 0, 1, 5, 6, 8);
			assertTrue(row, v[16] > 0 && v[17] > 0);	// mingzhong, huibi
			assertTrue(row, v[21] >= 1);				// armor
			assertTrue(row, v[24] >= 1);				// money
			// Columns 25 and 26 give a range of item numbers that starts at 1 or more, does not
			// end before it starts, and does not pass the item table.
			assertTrue(row, v[25] >= 1 && v[26] >= v[25] && v[26] <= Constant.ConValue.mItem.length);
		}
	}

	@Test
	public void questsNameExistingEnemiesAndRunLongEnough() {
		// There are 13 slots for places 0 to 12, so a place column above 12 throws
		// ArrayIndexOutOfBoundsException. The last loop requires every place to have at least one
		// quest row.
		boolean[] places = new boolean[13];
		for (String row : Constant.ConValue.mQuest) {
			int[] v = ints(row, 19, 0, 1, 5, 6, 7, 8);
			places[v[2]] = true;
			assertTrue(row, v[11] > 5);
			// Columns 12 and 13 form an enemy range that must lie inside the enemy table, and
			// column 14 must not pass the enemy count.
			assertTrue(row, v[12] >= 1 && v[13] >= v[12] && v[13] <= Constant.ConValue.mEnemy.length);
			assertTrue(row, v[14] <= Constant.ConValue.mEnemy.length);
		}
		for (int p = 0; p < places.length; p++)
			assertTrue("place " + p + " has floors", places[p]);
	}

	@Test
	public void eventsThatDivideOrDrawHaveAPositiveEnd() {
		assertTrue(Constant.ConValue.mEvent.length >= 10);
		for (int i = 0; i < 10; i++) {
			int[] v = ints(Constant.ConValue.mEvent[i], 11, 4, 5, 6);
			// Only events 2 and 7 to 9 must have column 10 at 1 or more.
			if (i == 2 || i >= 7)
				assertTrue("event " + i, v[10] >= 1);
		}
		int[] e2 = ints(Constant.ConValue.mEvent[2], 11, 4, 5, 6);
		// Event 2 names an item run that starts at column 9 and is column 10 long. A start of 20
		// with length 5 covers items 20 to 24, all of which must exist.
		assertTrue(e2[9] >= 1 && e2[9] + e2[10] - 1 <= Constant.ConValue.mItem.length);
	}

	@Test
	public void iconLookupFindsThePlaceholderAndAnswersNullForNone() {
		Application app = RuntimeEnvironment.getApplication();
		// Icon number 704 must resolve, and so must every item's icon number in column 13, while 0
		// must answer null.
		assertNotNull(Constant.ItemIndex.getIndex(app, 704));
		for (String row : Constant.ConValue.mItem)
			assertNotNull(row, Constant.ItemIndex.getIndex(app, Integer.parseInt(row.split(",")[13])));
		assertNull(Constant.ItemIndex.getIndex(app, 0));
		assertEquals("1.0", Constant.getVerName(app));
		assertEquals(1, Constant.getVerCode(app));
	}
}
