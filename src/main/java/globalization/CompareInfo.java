/*
 * Compares, searches and matches strings for one culture, either ordinally by character code or
 * through java.text.Collator. The public entry points validate their arguments and an option bit
 * mask, then pass the work to compareCore. compareCore either compares ordinally or derives a
 * collator strength and decomposition from the bits. getCollator keeps one collator per strength
 * and decomposition pair in a static map shared by all instances with the same localeId, and hands
 * each thread its own clone. Equality and hashing use localeId alone.
 */
package globalization;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import app.helpers.BasicCalculations;
import app.text.StringUtils;

import java.text.Collator;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public class CompareInfo
{
	public CultureInfo culture;
	/**
	 * Per-instance clones keyed by thread id. They are read and written only while the lock on
	 * collators is held.
	 */
	public final Map<Long, Collator> threadCollators = new HashMap<>();
	public int localeId;
	/**
	 * Set lazily by getCollator to the collatorCache map for localeId, so every instance with the
	 * same localeId reads and fills one shared map.
	 */
	public Map<CollatorKey<Integer, Integer>, Collator> collators;
	public static final Map<Integer, Map<CollatorKey<Integer, Integer>, Collator>> collatorCache = new HashMap<>();
	/**
	 * True when Collator.getInstance returned the same object twice. In that case getCollator
	 * clones before changing strength or decomposition, so the shared instance stays untouched.
	 */
	public static final boolean collatorsShared = (Collator.getInstance() == Collator.getInstance());

	/**
	 * Key pairing strength with decomposition; its hash is 31 * first + second, so strength 1 with
	 * decomposition 2 hashes to 33.
	 */
	public class CollatorKey<T1, T2>
	{
		public T1 first;
		public T2 second;

		public CollatorKey(T1 first, T2 second)
		{
			this.first = first;
			this.second = second;
		}

		@Override
		public boolean equals(Object other)
		{
			if (this == other) { return true; }
			if (other == null) { return false; }
			CollatorKey<T1, T2> pair = (CollatorKey<T1, T2>) other;
			return this.first.equals(pair.first) && this.second.equals(pair.second);
		}

		@Override
		public int hashCode()
		{
			return (31 * this.first.hashCode()) + this.second.hashCode();
		}
	}

	public CompareInfo()
	{
	}

	/**
	 * localeId comes from the culture's LCID; the no-argument constructor leaves culture null and
	 * localeId 0.
	 */
	public CompareInfo(CultureInfo culture)
	{
		this.culture = culture;
		this.localeId = culture.getLcid();
	}

	public int compareSubstrings(String string1, int offset1, int length1, String string2,
			int offset2, int length2, long options)
	{
		// Any bit outside 0x7000001f is rejected.
		if ((0x7000001fL & options) != options) { throw new ArgumentException("options"); }
		// When both ranges are empty (empty string, offset at its end, or zero length), the method
		// returns 0 before any range check runs, so offsets and lengths go unvalidated in that
		// case.
		if (!(((string1.length() != 0) && ((offset1 != string1.length()) && (length1 != 0)))
				|| ((string2.length() != 0) && ((offset2 != string2.length()) && (length2 != 0))))) { return 0; }
		if (((offset1 < 0) || (length1 < 0)) || ((offset2 < 0) || (length2 < 0)))
		{
			throw new ArgumentException("Parameter name: " + "Offsets and lengths must not be less than zero");
		}
		if (offset1 > string1.length())
		{
			throw new ArgumentException("Parameter name: " + "Offset1 is greater than or equal to the length of string1");
		}
		if (offset2 > string2.length())
		{
			throw new ArgumentException("Parameter name: " + "Offset2 is greater than or equal to the length of string2");
		}
		if (length1 > (string1.length() - offset1))
		{
			throw new ArgumentException("Parameter name: " + "Length1 is greater than the number of characters from offset1 to the end of string1");
		}
		if (length2 > (string2.length() - offset2)) { throw new ArgumentException("Parameter name: " + "Length2 is greater than the number of characters from offset2 to the end of string2"); }
		return compareCore(string1, offset1, length1, string2, offset2, length2, options);
	}

	public int indexOf(String source, String value, int startIndex, int count, long options)
	{
		if (source == null) { throw new ArgumentNullException("source"); }
		if (value == null) { throw new ArgumentNullException("value"); }
		if (startIndex < 0)
		{
			throw new ArgumentOutOfRangeException("startIndex");
		}
		if ((count < 0) || ((source.length() - startIndex) < count)) { throw new ArgumentOutOfRangeException("count"); }
		// The search mask 0x5000001f is narrower than compareString's 0x7000001f, so bit
		// 0x20000000 is rejected here.
		if ((0x5000001fL & options) != options) { throw new ArgumentException("options"); }
		// An empty value is tested before count, so it returns startIndex even when count is 0.
		if (value.length() == 0) { return startIndex; }
		if (count == 0) { return -1; }
		// For equal lengths a single comparison is made: the count characters at startIndex
		// against all of value.
		if (source.length() == value.length())
		{
			return (compareSubstrings(source, startIndex, count, value, 0, value.length(), options) == 0)
					? startIndex : -1;
		}
		// sLen is the exclusive end of the window, and a match counts only if it fits inside it.
		// For example, source "abcabc", value "ca", startIndex 0 and count 6 give sLen 6, and the
		// method returns 2 because 2 + 2 <= 6.
		int sLen = (startIndex + count);
		for (int k = startIndex; k < sLen; ++k)
		{
			int vLen = value.length();
			// The slice is at most value.length() characters, clipped at the end of source, and
			// goes through compareString so the option bits decide equality.
			String s = StringUtils.substring(source, k, Math
					.min(vLen, (source.length() - k)));
			if ((compareString(s, value, options) == 0) && ((k >= startIndex)
					&& (((vLen + k) <= sLen))))
			{
				return k;
			}
		}
		return -1;
	}

	public int compareString(String string1, String string2, long options)
	{
		if ((0x7000001fL & options) != options) { throw new ArgumentException("options"); }
		// null sorts before any non-null string, and two nulls are equal.
		if (string1 == null) { return (null == string2) ? 0 : -1; }
		if (string2 == null) { return 1; }
		if ((string1.length() == 0) && (string2.length() == 0)) { return 0; }
		return compareCore(string1, 0, string1.length(), string2, 0, string2.length(), options);
	}

	/**
	 * Extracts both ranges with substring, so callers must already have validated the offsets and
	 * lengths.
	 */
	public final int compareCore(String string1, int offset1, int length1, String string2, int offset2,
			int length2, long options)
	{
		int result;
		String source1 = string1.substring(offset1, offset1 + length1);
		String source2 = string2.substring(offset2, offset2 + length2);
		// ordinal comparison by character code; the 0x10000000 variant upper-cases both strings first
		if ((options == 0x40000000L) || (options == 0x10000000L))
		{
			if (options == 0x10000000L)
			{
				source1 = StringUtils.toUpperCulture(source1, CultureInfo.invariantCulture);
				source2 = StringUtils.toUpperCulture(source2, CultureInfo.invariantCulture);
			}
			// Only options exactly equal to 0x40000000 or 0x10000000 reach this branch. The first
			// differing char decides by code difference ("abc" vs "abd" gives -1); otherwise the
			// longer string gives 1 or -1.
			for (int i = 0; (i < source1.length()) && (i < source2.length()); ++i)
			{
				if (source1.charAt(i) != source2.charAt(i)) { return source1.charAt(i) - source2.charAt(i); }
			}
			return (source1.length() == source2.length()) ? 0
					: ((((source1.length() - source2.length()) > 0) ? 1 : -1));
		}
		// Bit 1 or bit 0x10000000 lowers the strength to SECONDARY, and bit 2 together with either
		// lowers it to PRIMARY.
		int strength = Collator.TERTIARY;
		if (((options & 1L) == 1L) || ((options & 0x10000000L) == 0x10000000L))
		{
			if ((options & 2L) == 2L)
			{
				strength = Collator.PRIMARY;
			} else
			{
				strength = Collator.SECONDARY;
			}
		}
		// Bits 4, 8 or 0x10 select FULL decomposition, otherwise bit 2 selects CANONICAL. For
		// example, options 3 gives PRIMARY strength with CANONICAL decomposition.
		int decompositionType = Collator.NO_DECOMPOSITION;
		if (((options & 8L) == 8L)
				|| ((options & 4L) == 4L)
				|| ((options & 0x10L) == 0x10L))
		{
			decompositionType = Collator.FULL_DECOMPOSITION;
		} else
		{
			if ((options & 2L) == 2L)
			{
				decompositionType = Collator.CANONICAL_DECOMPOSITION;
			}
		}
		Collator collator = getCollator(strength, decompositionType);
		result = collator.compare(source1, source2);
		return result;
	}

	/**
	 * The hash uses localeId only, matching equals.
	 */
	@Override
	public int hashCode()
	{
		return localeId;
	}

	public final Collator getCollator(int strength, int decompositionType)
	{
		// Double-checked lookup under the static cache lock; it runs only until this instance has
		// its per-locale map.
		if (collators == null)
		{
			synchronized (collatorCache)
			{
				if (collators == null)
				{
					Map<CollatorKey<Integer, Integer>, Collator> collatorsTemp = collatorCache.get(this.localeId);
					if (collatorsTemp == null)
					{
						collatorsTemp = new HashMap<>(12);
						collatorCache.put(this.localeId, collatorsTemp);
					}
					collators = collatorsTemp;
				}
			}
		}
		// Locking the shared per-locale map serializes both creation of keyed collators and access
		// to threadCollators.
		synchronized (collators)
		{
			CollatorKey pair = new CollatorKey(strength, decompositionType);
			Collator collator = collators.get(pair);
			if (collator == null)
			{
				collator = Collator.getInstance(CultureInfo.toLocale(culture));
				if (collatorsShared) { collator = (Collator) collator.clone(); }
				collator.setStrength(strength);
				collator.setDecomposition(decompositionType);
				collators.put(pair, collator);
			}
			// Each thread holds one clone per instance, and it is recloned whenever the requested
			// strength or decomposition differs, so alternating options reclone on each switch.
			Long currentThreadId = Thread.currentThread().getId();
			Collator threadSpecificCollator = threadCollators.get(currentThreadId);
			if (threadSpecificCollator == null)
			{
				threadSpecificCollator = (Collator) collator.clone();
				threadCollators.put(currentThreadId, threadSpecificCollator);
			} else if ((threadSpecificCollator.getStrength() != collator.getStrength())
					|| (threadSpecificCollator.getDecomposition() != collator
							.getDecomposition()))
			{
				threadSpecificCollator = (Collator) collator.clone();
				threadCollators.put(currentThreadId, threadSpecificCollator);
			}
			return threadSpecificCollator;
		}
	}

	public boolean endsWith(String string1, String string2, long options)
	{
		if ((0x5000001fL & options) != options)
		{
			throw new ArgumentException("options");
		}
		int i = string1.length();
		int j = string2.length();
		// A suffix longer than string1 cannot match. Otherwise the last string2.length()
		// characters of string1 are compared with string2.
		if (i < j)
		{
			return false;
		}
		return (compareSubstrings(string1, string1.length() - string2.length(),
				string2.length(), string2, 0, string2.length(), options) == 0);
	}

	@Override
	public boolean equals(Object obj)
	{
		CompareInfo instance = (obj instanceof CompareInfo) ? ((CompareInfo) obj) : null;
		if (instance == null)
		{
			return false;
		}
		return (instance.localeId == this.localeId);
	}

	public int lastIndexOf(String source, String value, int startIndex, int count, long options)
	{
		if (source == null)
		{
			throw new ArgumentNullException("source");
		}
		if (value == null)
		{
			throw new ArgumentNullException("value");
		}
		if (startIndex < 0)
		{
			throw new ArgumentOutOfRangeException("startIndex");
		}
		// The window runs backward from startIndex, so startIndex - count may reach -1 but no
		// lower.
		if ((count < 0) || ((startIndex - count) < -1))
		{
			throw new ArgumentOutOfRangeException("count");
		}
		if ((0x5000001fL & options) != options)
		{
			throw new ArgumentException("options");
		}
		// Unlike indexOf, count 0 returns -1 before an empty value is considered.
		if (count == 0)
		{
			return -1;
		}
		int len = value.length();
		if (len == 0)
		{
			return startIndex;
		}
		// Equal-length strings are compared whole, giving 0 or -1 regardless of startIndex and
		// count.
		if (source.length() == value.length())
		{
			return (compareString(source, value, options) == 0) ? 0 : -1;
		}
		// k runs from startIndex down to minIndex + 1, and a match must end at or before
		// startIndex. For source "abcabc", value "bc", startIndex 5 and count 6, k 5 yields the
		// clipped "c" and k 4 yields "bc" with 4 + 2 - 1 = 5 <= 5, so the method returns 4.
		int minIndex = startIndex - count;
		for (int k = startIndex; k > minIndex; --k)
		{
			int vLen = value.length();
			String s = StringUtils.substring(source, k, Math
					.min(vLen, (source.length() - k)));
			if ((compareString(s, value, options) == 0) && ((k <= startIndex)
					&& ((k >= minIndex)
							&& (((((k + vLen) - 1) <= startIndex)
									&& ((len <= count)))))))
			{
				return k;
			}
		}
		return -1;
	}

	public boolean startsWith(String string1, String string2, long options)
	{
		if ((0x5000001fL & options) != options)
		{
			throw new ArgumentException("options");
		}
		int i = string1.length();
		int j = string2.length();
		if (i < j)
		{
			return false;
		}
		// Compares the first string2.length() characters of string1 with string2.
		return (compareSubstrings(string1, 0, string2.length(), string2, 0,
				string2.length(), options) == 0);
	}

	@Override
	public String toString()
	{
		return BasicCalculations.newBuilderFrom("CompareInfo - ").append(localeId).toString();
	}

}
