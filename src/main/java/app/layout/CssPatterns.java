package app.layout;

import app.codec2.StringKeyMap;
import app.helpers.Calculations;
import java.util.Map;

/**
 * Utility methods for operations with CSS patterns
 */
public final class CssPatterns
{
	/**
	 * List of all the recognized macros
	 */
	public static StringKeyMap<String> macros = new StringKeyMap<String>(true);

	/**
	 * Defines a macro label in the regular expression
	 * 
	 * @param macro
	 *            Name of the macro label
	 * @param pattern
	 *            Replacement pattern
	 */
	public static void defineMacro(String macro, String pattern)
	{
		// The label is the name in braces, e.g. "num" becomes "{num}".
		String macroLabel = Calculations.concatTripleMixedBuilder("{", macro, "}");
		// Expanded at definition time, so a macro may use only those defined before it. An unknown
		// label stays as literal text.
		String referencePattern = expandMacros(pattern);

		macros.addNew(macroLabel, referencePattern);
	}

	/**
	 * Handles the macro operation on the pattern
	 * 
	 * @param pattern
	 *            Regular expression pattern containing macro
	 * @return Regular expression pattern
	 */
	public static String expandMacros(String pattern)
	{
		String result = pattern;

		// Literal text replacement, not regex; stored values are already expanded, so one pass per
		// macro suffices.
		for (Map.Entry<String, String> pair : macros)
		{
			result = result.replace(pair.getKey(), pair.getValue());
		}

		return result;
	}

	/**
	 * Any CSS identifier
	 */
	public static String identPattern;

	/**
	 * Any CSS @-identifier
	 */
	public static String atKeywordPattern;

	/**
	 * Any (integer or floating point) number
	 */
	public static String numberPattern;

	/**
	 * Any percentage
	 */
	public static String percentagePattern;

	/**
	 * Any dimension
	 */
	public static String dimensionPattern;

	/**
	 * Default flags
	 */
	public static int flags = 1;

	public static int repeatLimit = 4;

	/**
	 * Any class selector pattern
	 */
	public static String classPattern;

	/**
	 * Any id selector pattern
	 */
	public static String idPattern;

	/**
	 * Any hash selector pattern
	 */
	public static String hashPattern;

	/**
	 * Any string based on ' or "
	 */
	public static String stringPattern;

	/**
	 * One or more whitespace characters
	 */
	public static String whitespacePattern;

	/**
	 * Pattern for the start of :not(
	 */
	public static String notOpenPattern;

	/**
	 * Pattern for the plus character
	 */
	public static String plusChar;

	/**
	 * Pattern for the child operator '>' character
	 */
	public static String childChar;

	/**
	 * Pattern for the tilde character
	 */
	public static String tildeChar;

	/**
	 * Pattern for a one-lined or multi-lined CSS comment, starting with /*
	 * and stopping at the closing star-slash, also the HTML comment start
	 * and end markers
	 */
	public static String commentPattern;

	/**
	 * Pattern for a character not denoting a newline
	 */
	public static String notNewlinePattern;

	/**
	 * Pattern for the dot character
	 */
	public static String dotChar;

	/**
	 * Pattern for the asterisk (star) character
	 */
	public static String starChar;
	
	/**
	 * Valid url syntax with generous parsing of content
	 */
	public static String urlPattern;
	
	/**
	 * Number mode
	 */
	public static int mode = 1;
	
	/**
	 * String to recognize the "!important" marker
	 */
	public static String importantMarker = "!important";

	/**
	 * Order matters: each macro must follow those it uses, e.g. "w" before "unicode" and "nmstart"
	 * and "nmchar" before "ident".
	 */
	static
	{
		defineMacro("nonascii", "[^\\x00-\\x7F]");
		defineMacro("num", "([-\\+]?([0-9]*\\.[0-9]+|[0-9]+))");
		defineMacro("w", "[ \\t\\r\\n\\f]");
		// A backslash with one to six hex digits, optionally followed by CRLF or one whitespace
		// character.
		defineMacro("unicode", "\\\\[0-9a-f]{1,6}(\\r\\n|{w})?");

		defineMacro("escape", "{unicode}|\\\\[^\\r\\n\\f0-9a-f]");
		defineMacro("nmchar", "([_a-z0-9-]|{nonascii}|{escape})");
		defineMacro("hashchar", "([0-9a-f]|{escape})");
		defineMacro("nmstart", "([_a-z]|{nonascii}|{escape})");

		defineMacro("name", "{nmchar}+");
		// The possessive *+ takes every following name character and never backtracks into them.
		defineMacro("ident", "[-]?{nmstart}{nmchar}*+");
		// Double-quoted text in which a backslash escapes any character, including the quote.
		defineMacro("string1", "\"[^\"\\\\]*(?:\\\\.[^\"\\\\]*)*\"");
		defineMacro("string2", "'[^'\\\\]*(?:\\\\.[^'\\\\]*)*'");
		defineMacro("string", "({string1}|{string2})");

		identPattern = CssPatterns.expandMacros("{ident}");
		atKeywordPattern = CssPatterns.expandMacros("@{ident}");
		numberPattern = CssPatterns.expandMacros("{num}");
		percentagePattern = CssPatterns.expandMacros("{num}%");
		dimensionPattern = CssPatterns.expandMacros("({num})({ident})");

		classPattern = CssPatterns.expandMacros("\\.{ident}");
		idPattern = CssPatterns.expandMacros("#{ident}");
		hashPattern = CssPatterns.expandMacros("#{hashchar}+");
		stringPattern = CssPatterns.expandMacros("{string}");
		whitespacePattern = CssPatterns.expandMacros("{w}+");
		// Not macro-expanded. (?s) lets the comment span lines, and *? stops at the first closing
		// marker.
		commentPattern = "(?s)/\\*.*?\\*/|<!--|(//)?-->";
		notNewlinePattern = "[^\\r\\n]";
		dotChar = "\\.";
		starChar = "\\*";
		
		// Unquoted content is matched lazily up to the first closing parenthesis and cannot span a
		// line break.
		urlPattern = CssPatterns.expandMacros("url\\({w}*({string}|.*?){w}*\\)");
		notOpenPattern = ":not\\(";
		plusChar = "\\+";
		childChar = ">";
		tildeChar = "~";
	}
}
