/*
 * Holds two static tables of Size values keyed by IntPair2 pairs and answers lookups through
 * findMetrics. The static block fills both maps through WordCalculations.putRangeEntry, passing
 * two ints, the target map and the key, and adds two mirrored pairs to sortedKeys. A secondary
 * lookup reads secondaryMetrics first and falls back to primaryMetrics. A primary lookup reads
 * primaryMetrics alone. A pair found in neither map gives null. All three collections are public,
 * static and shared by every caller.
 */
package app.layout;

import java.util.HashMap;
import app.codec2.IdentitySet;
import app.helpers.Calculations;

public final class FontMetricsTable
{
	/**
	 * Each lookup builds a new IntPair2, so an entry is found only if IntPair2 compares by value
	 * rather than by identity.
	 */
	public static HashMap<IntPair2, Size> primaryMetrics = new HashMap();
	/**
	 * Holds the values for secondary lookups. A pair absent here still falls through to
	 * primaryMetrics: (6, 1) finds the primary entry built from (3, 5).
	 */
	public static HashMap<IntPair2, Size> secondaryMetrics = new HashMap();
	/**
	 * The static block fills this with (25, 17) and (17, 25) only.
	 */
	public static IdentitySet<IntPair2> sortedKeys = new IdentitySet();

	/**
	 * With useSecondary true, first == 24 returns a new Size(6, 1) before any map is read,
	 * whatever second is. For example, (2, 7, true) gives the secondary entry built from (6, 3),
	 * while (2, 7, false) gives the primary one built from (6, 4). (24, 0, false) yields null,
	 * because no primary key starts with 24.
	 */
	public static Size findMetrics(int first, int second, boolean useSecondary)
	{
		if (useSecondary && first == 24) return new Size(6, 1);
		IntPair2 key = new IntPair2(first, second);
		Size metrics = null;
		// containsKey guards each get, so a missing secondary pair falls back to the primary table
		// instead of ending as null. primaryMetrics is read both for primary calls and after a
		// secondary miss.
		if (useSecondary && secondaryMetrics.containsKey(key))
		{
			metrics = secondaryMetrics.get(key);
		}
		else if (primaryMetrics.containsKey(key))
		{
			metrics = primaryMetrics.get(key);
		}

		return metrics;
	}

	/**
	 * This block runs after the field initializers above, which come first in the file, so all
	 * three collections already exist here. Secondary entries are added after all primary ones,
	 * but lookups do not depend on that order because the maps are separate.
	 */
	static
	{
		WordCalculations.putRangeEntry(0, 1, primaryMetrics, new IntPair2(1, 30));
		WordCalculations.putRangeEntry(3, 5, primaryMetrics, new IntPair2(2, 1));
		WordCalculations.putRangeEntry(6, 4, primaryMetrics, new IntPair2(2, 5));
		WordCalculations.putRangeEntry(6, 4, primaryMetrics, new IntPair2(2, 7));
		WordCalculations.putRangeEntry(3, 5, primaryMetrics, new IntPair2(2, 15));
		WordCalculations.putRangeEntry(3, 5, primaryMetrics, new IntPair2(2, 16));
		WordCalculations.putRangeEntry(3, 5, primaryMetrics, new IntPair2(2, 17));
		WordCalculations.putRangeEntry(3, 5, primaryMetrics, new IntPair2(2, 25));
		WordCalculations.putRangeEntry(5, 2, primaryMetrics, new IntPair2(2, 30));
		WordCalculations.putRangeEntry(3, 5, primaryMetrics, new IntPair2(6, 1));
		WordCalculations.putRangeEntry(3, 5, primaryMetrics, new IntPair2(6, 14));
		WordCalculations.putRangeEntry(3, 5, primaryMetrics, new IntPair2(6, 24));
		WordCalculations.putRangeEntry(3, 5, primaryMetrics, new IntPair2(6, 15));
		WordCalculations.putRangeEntry(3, 5, primaryMetrics, new IntPair2(6, 16));
		WordCalculations.putRangeEntry(3, 5, primaryMetrics, new IntPair2(6, 17));
		WordCalculations.putRangeEntry(3, 5, primaryMetrics, new IntPair2(6, 25));
		WordCalculations.putRangeEntry(5, 2, primaryMetrics, new IntPair2(6, 30));
		WordCalculations.putRangeEntry(3, 5, primaryMetrics, new IntPair2(7, 1));
		WordCalculations.putRangeEntry(3, 5, primaryMetrics, new IntPair2(7, 14));
		WordCalculations.putRangeEntry(3, 5, primaryMetrics, new IntPair2(7, 15));
		WordCalculations.putRangeEntry(3, 5, primaryMetrics, new IntPair2(7, 16));
		WordCalculations.putRangeEntry(3, 5, primaryMetrics, new IntPair2(7, 17));
		WordCalculations.putRangeEntry(3, 5, primaryMetrics, new IntPair2(7, 25));
		WordCalculations.putRangeEntry(5, 2, primaryMetrics, new IntPair2(7, 30));
		WordCalculations.putRangeEntry(3, 5, primaryMetrics, new IntPair2(17, 1));
		WordCalculations.putRangeEntry(7, 6, primaryMetrics, new IntPair2(17, 25));
		WordCalculations.putRangeEntry(6, 4, primaryMetrics, new IntPair2(25, 5));
		WordCalculations.putRangeEntry(7, 6, primaryMetrics, new IntPair2(25, 15));
		WordCalculations.putRangeEntry(7, 6, primaryMetrics, new IntPair2(25, 16));
		WordCalculations.putRangeEntry(7, 6, primaryMetrics, new IntPair2(25, 17));
		WordCalculations.putRangeEntry(0, 1, primaryMetrics, new IntPair2(29, 2));
		WordCalculations.putRangeEntry(0, 1, primaryMetrics, new IntPair2(29, 6));
		WordCalculations.putRangeEntry(0, 1, primaryMetrics, new IntPair2(29, 7));
		WordCalculations.putRangeEntry(0, 1, primaryMetrics, new IntPair2(29, 30));
		WordCalculations.putRangeEntry(6, 4, primaryMetrics, new IntPair2(1, 5));
		WordCalculations.putRangeEntry(6, 4, primaryMetrics, new IntPair2(5, 1));
		WordCalculations.putRangeEntry(6, 4, primaryMetrics, new IntPair2(5, 2));
		WordCalculations.putRangeEntry(6, 4, primaryMetrics, new IntPair2(5, 6));
		WordCalculations.putRangeEntry(6, 4, primaryMetrics, new IntPair2(5, 7));
		WordCalculations.putRangeEntry(6, 4, primaryMetrics, new IntPair2(5, 14));
		WordCalculations.putRangeEntry(6, 4, primaryMetrics, new IntPair2(5, 24));
		WordCalculations.putRangeEntry(6, 4, primaryMetrics, new IntPair2(5, 15));
		WordCalculations.putRangeEntry(6, 4, primaryMetrics, new IntPair2(5, 16));
		WordCalculations.putRangeEntry(6, 4, primaryMetrics, new IntPair2(5, 17));
		WordCalculations.putRangeEntry(6, 4, primaryMetrics, new IntPair2(5, 25));
		WordCalculations.putRangeEntry(5, 3, primaryMetrics, new IntPair2(5, 30));
		WordCalculations.putRangeEntry(6, 4, primaryMetrics, new IntPair2(14, 5));
		WordCalculations.putRangeEntry(6, 4, primaryMetrics, new IntPair2(17, 5));
		sortedKeys.add(new IntPair2(25, 17));
		sortedKeys.add(new IntPair2(17, 25));
		// secondaryMetrics reuses keys from primaryMetrics with other values. For example, (25,
		// 15) is built from (0, 1) here, against (7, 6) in the primary table.
		WordCalculations.putRangeEntry(0, 1, secondaryMetrics, new IntPair2(17, 25));
		WordCalculations.putRangeEntry(0, 1, secondaryMetrics, new IntPair2(25, 5));
		WordCalculations.putRangeEntry(0, 1, secondaryMetrics, new IntPair2(25, 15));
		WordCalculations.putRangeEntry(0, 1, secondaryMetrics, new IntPair2(25, 16));
		WordCalculations.putRangeEntry(0, 1, secondaryMetrics, new IntPair2(25, 17));
		WordCalculations.putRangeEntry(4, 3, secondaryMetrics, new IntPair2(2, 1));
		WordCalculations.putRangeEntry(6, 4, secondaryMetrics, new IntPair2(2, 5));
		WordCalculations.putRangeEntry(6, 3, secondaryMetrics, new IntPair2(2, 7));
		WordCalculations.putRangeEntry(4, 3, secondaryMetrics, new IntPair2(2, 15));
		WordCalculations.putRangeEntry(4, 3, secondaryMetrics, new IntPair2(2, 16));
		WordCalculations.putRangeEntry(4, 3, secondaryMetrics, new IntPair2(2, 17));
		WordCalculations.putRangeEntry(4, 3, secondaryMetrics, new IntPair2(2, 25));
		WordCalculations.putRangeEntry(5, 2, secondaryMetrics, new IntPair2(2, 30));
	}
}
