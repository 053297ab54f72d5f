/*
 * Compares, tests equality of and hashes strings under one culture's collation, with optional
 * case-insensitivity. The compare and both equality methods all go through compareStrings. If
 * either string holds a non-ASCII character, it asks the culture's CompareInfo; otherwise it uses
 * the ordinal comparers. hashString instead always hashes a collation key from the collator. One
 * ASCII encoder, built in the static block, is shared by all instances and locked for each check.
 */
package app.text;

import com.aspose.slides.exceptions.ArgumentNullException;

import globalization.CompareInfo;
import globalization.CultureInfo;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

public final class CollationComparer extends StringComparer
{
    public CompareInfo collator;

    public boolean ignoreCase;

    public static CharsetEncoder asciiEncoder;

    public CollationComparer(CultureInfo culture, boolean ignoreCase)
    {
        this.collator = culture.getCompareInfo();
        this.ignoreCase = ignoreCase;
    }

    public static boolean isAscii(String s)
    {
        // A CharsetEncoder may not be used by several threads at once, so each check holds its
        // lock. The reset clears any state left by the previous caller.
        synchronized (asciiEncoder)
        {
            asciiEncoder.reset();

            return asciiEncoder.canEncode(s);
        }
    }

    @Override
    public boolean equal(String a, String b)
    {
        return compareStrings(a, b) == 0;
    }

    @Override
    public int hash(String obj)
    {
        return hashString(obj);
    }

    @Override
    public int compare(String o1, String o2)
    {
        return compareStrings(o1, o2);
    }

    @Override
    public int compareStrings(String string1, String string2)
    {
        if (!isAscii(string1) || !isAscii(string2))
        {
            // Bit 1 is the only flag set here, and it asks the collator to ignore case.
            long options = ignoreCase ? 1L : 0L;

            return collator.compareString(string1, string2, options);
        }

        StringComparer ordinal = ignoreCase ? StringComparer.ordinalIgnoreCase : StringComparer.ordinal;

        return ordinal.compareStrings(string1, string2);
    }

    @Override
    public int hashString(String s)
    {
        if (s == null)
        {
            throw new ArgumentNullException("s");
        }

        // With ignoreCase true, options is 1, giving sensitivityLevel 1 and collationStrength 0.
        // With ignoreCase false, options is 0, giving sensitivityLevel 2 and collationStrength 0.
        // The higher bits are never set here.
        long options = ignoreCase ? 1L : 0L;
        // Map the option flags onto the collator's settings
        int sensitivityLevel = (options & 1L) == 1L ? ((options & 2L) == 2L ? 0 : 1) : 2;
        int collationStrength = (options & 8L) == 8L ||
                (options & 4L) == 4L ||
                (options & 0x10L) == 0x10L ? 2 : ((options & 2L) == 2L ? 1 : 0);

        return collator.getCollator(sensitivityLevel, collationStrength).getCollationKey(s).hashCode();
    }

    @Override
    public boolean equalStrings(String s1, String s2)
    {
        return compareStrings(s1, s2) == 0;
    }

    static
    {
        asciiEncoder = Charset.forName("US-ASCII").newEncoder();
    }
}
