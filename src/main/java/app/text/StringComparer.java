package app.text;

import app.collections2.IKeyComparer;
import globalization.CultureInfo;
import app.registry.ObjectConverter;
import com.aspose.slides.exceptions.ArgumentNullException;

import java.util.Comparator;

/**
 * Comparer for string values with custom comparison logic.
 */
public abstract class StringComparer implements IKeyComparer<String>, Comparator<String>
{
	/**
	 * Culture-aware comparer using the invariant culture and ignoring case.
	 */
	public static StringComparer cultureIgnoreCase = new CollationComparer(CultureInfo.
			invariantCulture, true);
	/**
	 * Culture-aware comparer using the invariant culture.
	 */
	public static StringComparer culture = new CollationComparer(CultureInfo.
			invariantCulture, false);
	/**
	 * Comparer that compares corresponding symbols on ORD level performing ignoring
	 * case differences.
	 */
    public static StringComparer ordinalIgnoreCase = new IgnoreCaseStringComparer(true);
	/**
	 * Comparer that compares corresponding symbols on ORD level.
	 */
	public static StringComparer ordinal = new IgnoreCaseStringComparer(false);

    /**
	 * Gets case-insensitive comparer for the current culture.
	 * @return Comparer instance.
	 */
	public static StringComparer cultureInvariant()
	{
		// A new comparer is built on each call from the current culture, ignoring case, so it
		// follows later culture changes.
		return new CollationComparer(CultureInfo.getCurrent(), true);
	}

    @Override
	public boolean equal(String a, String b)
	{
		// The same reference, including two nulls, is equal before any type check.
		if (a == b)
			return true;

		if (a == null || b == null)
			return false;

		// String rules apply only when both arguments are strings; mixed types fall back to
		// equals.
		String sa = ObjectConverter.castOrNull(a, String.class);
		if (sa != null)
		{
			String sb = ObjectConverter.castOrNull(b, String.class);
			if (sb != null)
				return equalStrings(sa, sb);
		}

		return a.equals(b);
	}

    @Override
	public int hash(String obj)
	{
		// Unlike equal, this method rejects null instead of giving it a hash.
		if (obj == null)
			throw new ArgumentNullException("obj");

		// Strings hash through hashString, which must agree with equalStrings for keyed lookups to
		// work.
		String str = ObjectConverter.castOrNull(obj, String.class);
		if (str != null)
			return hashString(str);

		return obj.hashCode();
	}

    /** compareStrings */
    @Override
	public int compare(String a, String b)
	{
		return compareStrings(a, b);
	}

    /** equal, for strings held as objects */
	public boolean equalsObjects(Object a, Object b)
	{
		return equal((String) a, (String) b);
	}

    /** hash, for a string held as an object */
	public int hashObject(Object obj)
	{
		return hash((String) obj);
	}

    /**
	 * Computes hash code for string.
	 * @param str String to get hash code for.
	 * @return Hash code.
	 */
	public abstract int hashString(String str);
	/**
	 * Compares two strings.
	 * @param a First string to compare.
	 * @param b Second string to compare.
	 * @return Zero if strings are equal, negative number if first string is less than second
	 * and positive number if first string is greater than second.
	 */
	public abstract int compareStrings(String a, String b);
	/**
	 * Tests if two strings are equal.
	 * @param a First string to compare.
	 * @param b Second string to compare.
	 * @return <c>true</c> if both strings are equal, <c>false</c> otherwise.
	 */
	public abstract boolean equalStrings(String a, String b);
}
