/*
 * Compares, tests equality of and hashes strings either ordinally or without regard to case, as
 * set by the ignoreCase flag. The Object-typed overrides cast to String and pass the call to the
 * matching string methods.
 */
package app.text;

import com.aspose.slides.exceptions.ArgumentNullException;

public final class IgnoreCaseStringComparer extends StringComparer {

	public boolean ignoreCase = false;

	@Override
	public int hashObject(Object obj)
	{
		String s = (String)obj;
		return hashString(s);
	}
	@Override
	public int compare(String x, String y)
	{
		return compareStrings(x, y);
	}

	@Override
	public boolean equalsObjects(Object x, Object y)
	{
		return equalStrings((String)x, (String)y);
	}

	@Override
	public int compareStrings(String left, String right) {
		if (ignoreCase)
			return left.compareToIgnoreCase(right);
		else
			return left.compareTo(right);
	}

	@Override
	public boolean equalStrings(String left, String right) {
		if (ignoreCase)
			return compareStrings(left, right) == 0;
		else
			return StringUtils.equalsNullSafe(left, right);
	}

	@Override
	public int hashString(String obj) {
		if (obj == null)
			throw new ArgumentNullException("s");
		if (ignoreCase)
		{
			// Lower-casing before hashing gives strings that differ only in case the same hash,
			// which keeps hashing in line with equalStrings.
			return obj.toLowerCase().hashCode();
		}
		return obj.hashCode();
	}

	public IgnoreCaseStringComparer(boolean ignoreCase)
	{
		this.ignoreCase = ignoreCase;
	}
}
