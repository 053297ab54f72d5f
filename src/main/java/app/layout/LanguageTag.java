/*
 * Holds a code, a display name and an enabled flag, with value equality and hashing over all three
 * fields. Two static helpers work on name strings. isGeneral checks whether a name counts as
 * "general". normalizeName rewrites a name step by step with regular expressions.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.DoubleFormatter;
import app.codec2.NameMatcher;
import app.codec2.StringUtil;

public final class LanguageTag implements Cloneable {
	public String code;
	public String displayName;
	public boolean enabled = true;

	public static boolean isGeneral(String displayName) {
		// A name with no text counts as general, and so does "general" in any case.
		return !StringUtil.hasText(displayName) || StringUtil.matchesIgnoreCase(displayName, "general");
	}

	public static String normalizeName(final String name) {
		if (!StringUtil.hasText(name))
			return name;

		// Four spellings of the word "standard" and "general", in any case, all collapse to
		// "general".
		if (StringUtil.matchesIgnoreCase(name, "general") || StringUtil.matchesIgnoreCase(name, "standard")
				|| StringUtil.matchesIgnoreCase(name, "estandar")
				|| StringUtil.matchesIgnoreCase(name, "standaard"))
			return "general";

		String n = name;
		// Bracketed tokens are stripped: named colours, [ColorN] and [#N]. A token like "[$E-409]"
		// is cut down to its single character "E". Then "?" becomes "#", and "*" plus the next
		// character is removed.
		n = NameMatcher.replacePattern(n,
				"\\[([Bb]lack|[Ww]hite|[Rr]ed|[Gg]reen|[Bb]lue|[Yy]ellow|[Mm]agenta|[Cc]yan)\\]", "");
		n = NameMatcher.replacePattern(n, "\\[([Cc]olor\\s*\\d+)\\]", "");
		n = NameMatcher.replacePattern(n, "\\[(\\#\\d+)\\]", "");
		n = NameMatcher.replacePattern(n, "\\[\\$(\\S{1})-\\d+\\]", "$1");
		n = n.replace("?", "#");
		n = NameMatcher.replacePattern(n, "\\*.", "");

		// This test runs after the earlier replacements, so only a name that is "@" at that point
		// becomes empty.
		if ("@".equals(n))
			n = "";

		// Each underscore and the character after it are removed, so "0_)" becomes "0".
		n = NameMatcher.replacePattern(n, "_.", "");

		return n;
	}

	public final LanguageTag copy() {
		try {
			// Object.clone copies the fields shallowly, and the strings are shared.
			return (LanguageTag) clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public final boolean equals(Object obj) {

		if (obj == this)
			return true;

		if (!ChartXmlWriter.isEquivalent(this, obj))
			return false;

		LanguageTag other = (LanguageTag) obj;
		if (!ChartXmlWriter.bothNull(code, other.code))
			if (code == null || !code.equals(other.code))
				return false;

		if (!ChartXmlWriter.bothNull(displayName, other.displayName))
			if (displayName == null || !displayName.equals(other.displayName))
				return false;

		return enabled == other.enabled;
	}

	@Override
	public final int hashCode() {
		// XOR of the same fields that equals compares, so equal tags hash alike. Swapping code and
		// displayName leaves the hash unchanged.
		int result = 0;

		if (code != null)
			result ^= code.hashCode();

		if (displayName != null)
			result ^= displayName.hashCode();

		result ^= DoubleFormatter.hashOf(enabled);
		return result;
	}
}
