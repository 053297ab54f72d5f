/*
 * Turns a spreadsheet number-format string into a Resolver. parse walks the characters once. For
 * each ';'-separated section (at most four) it decides whether the section is general, decimal,
 * date, fraction or scientific, and whether it is simple, while building a rewritten pattern in a
 * StringBuilder. createField then picks a formatter class from that classification. The
 * per-section flags live in fields, and reset() must clear them between sections. With more than
 * one section, parse joins the formatters into a PiecewiseFunction with explicit or filled-in
 * conditions, and it can cache results in options.formatCache under the raw section text.
 */
package app.chart;

import app.crypto.ColumnNameUtil;
import app.crypto.DateComparator;
import f.g.a.mc.draw.ByteUtil;

/**
 * Parses Excel number format strings and creates numbers formatters.
 */
public class PatternParser {

	/**
	 * Kinds a section can be classified as; state starts at UNKNOWN until a character decides it,
	 * and createField switches on these values.
	 */
	private static final int GENERAL = 1;
	private static final int DECIMAL = 2;
	private static final int DATE = 3;
	private static final int FRACTION = 4;
	private static final int SCIENTIFIC = 5;
	private static final int UNKNOWN = 7;
	
	/**
	 * Shared settings supplying the separators, the format cache and the default format.
	 */
	public Document options;
	public short defaultOffset;
	
	public int state = UNKNOWN;
	/**
	 * Stays true only while nothing in the section needs a richer formatter; createField then
	 * prefers DecimalPattern or PatternFormatter2 over TextReorderer or DatePatternParser2.
	 */
	public boolean simplePattern = true;
	
	/**
	 * Formatters for the text before and after "General"; literalPrefix is set in the 'G' case and
	 * literalSuffix in createField.
	 */
	public FormulaEvaluator literalPrefix;
	public FormulaEvaluator literalSuffix;

	/**
	 * Set once "General" is seen in a section, so the next createField call with non-empty text
	 * turns that text into literalSuffix.
	 */
	public boolean inPrefix = false;

	// set when a digit or a placeholder follows the slash of a fraction
	public boolean ambiguous = false;
	
	/**
	 * Offset of the first '.' in the rewritten pattern (sb), not in fmt, or -1; createField
	 * indexes its fmt argument with it because that argument is sb's content.
	 */
	public int decimalIndex = -1;
	
	public PatternParser(Document options) {
		this.options = options;
		this.defaultOffset = options.defaultOffset;
	}
	
	/**
	 * count is reused for m-run lengths and for condition operator codes, len counts finished
	 * sections, and off is where the current section starts in fmt.
	 */
	public Resolver parse(String fmt, boolean cache) {
		int len = 0;
		int count = 0;
		int index = 0;
		int off = 0;
		// check if this is a special pattern having exactly one token
		MarkupParser ctx = newContext();
		// A one-character format skips the scan and the cache, so "@" yields NumberFormatSection,
		// "0" or "#" yields DecimalPattern and a date letter yields DateTimeFormatFunction; any
		// other single character is scanned normally.
		if (fmt.length() == 1) {
			switch(fmt.charAt(0)) {
			case '@':
				return new NumberFormatSection(ctx, fmt);
			case '0':
			case '#':
				return new DecimalPattern(ctx, fmt);
			case 'D':
			case 'd':
			case 'y':
			case 'Y':
			case 'm':
			case 'M':
			case 'H':
			case 'h':
			case 'S':
			case 's':
				return new DateTimeFormatFunction(ctx, fmt);
			}
		}
		// control flags
		char groupChar;
		// groupChar and subChar are the characters that make a section non-simple when they appear
		// escaped or quoted; which separators they take depends on the reversedOrder and
		// spacedFormat flags.
		if (options.pattern.reversedOrder) {
			groupChar = options.pattern.dateSeparator;
		}
		else {
			groupChar = options.pattern.decimalSeparator;
		}
		char subChar;
		if (options.pattern.spacedFormat) {
			subChar = options.pattern.timeSeparator;
		}
		else {
			subChar = options.pattern.groupSeparator;
		}
		
		char[] c = fmt.toCharArray();
		// Slots for up to four sections and their optional bracket conditions, both indexed by
		// len.
		Resolver[] r = new Resolver[4];
		NumericCondition[] cond = new NumericCondition[4];
		StringBuilder sb = new StringBuilder(c.length);
		Resolver ff = null, f = null;
		// a leading b2 (or B2) marks a fraction
		if (c.length > 2 && c[1] == '2' && (c[0] | 0x20) == 'b' && (c[2] < '0' || c[2] > '9')) {
			ctx.decorations |= 4;
			index = 2;
		}
		scan:
		while (index < c.length) {
			switch (c[index]) {
			// After digit placeholders a '/' turns DECIMAL into FRACTION; otherwise it only means
			// a date when the amChars sit before it and the pmChars after it. The '/' itself is
			// appended at the common tail.
			case '/':
				if (state == DECIMAL) {
					state = FRACTION;
					break;
				}
				if (index > 1 && index + 2 < c.length && c[index - 2] == WorkbookConstants.amChars[0] 
						&& c[index - 1] == WorkbookConstants.amChars[1]
						&& c[index + 1] == WorkbookConstants.pmChars[0] && c[index + 2] == WorkbookConstants.pmChars[1]) {
					state = DATE;
					simplePattern = false;
				}
				break;
			case ';': {
				// The raw section text is the cache key, and on a hit createField is skipped. The
				// fresh context and reset() keep this section's flags out of the next one. After
				// the fourth ';' index jumps to the end, so any further text is ignored and the
				// last-section block is skipped.
				ctx.label = new String(c, off, index - off);
				Object cached;
				if (options.formatCache != null && (cached = options.formatCache.get(ctx.label)) != null) {
					f = (Resolver) cached;
				}
				else {
					f = createField(ByteUtil.asString(sb), ctx);
					if (cache) {
						options.formatCache.put(ctx.label, f);
					}
				}
				sb.setLength(0);
				ctx = newContext();
				reset();
				r[len] = f;
				if (++len >= 4) {
					index = c.length;
					continue;
				}
				off = index + 1;
				index = off;
				continue;
			}
			case '%':
				simplePattern = false;
				break;
			// The character after '*' or '_' is copied together with its marker and never reaches
			// the switch, so "_)" becomes "_)" in sb; a trailing '*' or '_' is dropped.
			case '*':
				// copies the next char along
				index++;
				if (index < c.length) {
					simplePattern = false;
					sb.append('*');
					sb.append(c[index]);
					index++;
				}
				continue;
			case '_':
				// copies the next char along
				index++;
				if (index < c.length) {
					simplePattern = false;
					sb.append('_');
					sb.append(c[index]);
					index++;
				}
				continue;
			// The escaped character is copied without being interpreted; escaping groupChar or
			// subChar clears simplePattern.
			case '\\':
				sb.append('\\');
				// escaped char
				index++;
				if (index < c.length) {
					if (simplePattern && (c[index] == groupChar || options.pattern.spacedFormat 
							&& c[index] == subChar)) {
						simplePattern = false;		// not a simple pattern
					}
					sb.append(c[index]);
					index++;
				}
				continue;
			// A '?' after a fraction slash makes the section ambiguous, and therefore a
			// FractionFormat; before any other kind it starts a non-simple decimal.
			case '?':
				if (state == FRACTION) {
					ambiguous = true;
				}
				else if (state == UNKNOWN) {
					state = DECIMAL;
					simplePattern = false;
				}
				break;
			// After digits this is an exponent. Before any '.' it is taken as a date letter and
			// copied. With a '.' already seen it is copied at the tail without changing state.
			case 'E':
			case 'e':
				if (state == DECIMAL) {
					state = SCIENTIFIC;
					break;
				}
				if (decimalIndex < 0) {
					state = DATE;
					sb.append(c[index]);
					index++;
					continue;
				}
				break;
			// Records where the point falls in sb; a second point clears simplePattern.
			case '.':
				if (decimalIndex > -1) {
					simplePattern = false;	// the pattern has more than one decimal point, so not simple
				}
				else {
					decimalIndex = sb.length();
				}
				break;
			// In DECIMAL a second separate digit run, as in "0 0", is not simple, and in FRACTION
			// placeholders mark ambiguity. In UNKNOWN the whole run is consumed by the inner loop
			// below.
			case '0':
			case '#':
				switch (state) {
				case DECIMAL:
					simplePattern = false;
					break;
				case FRACTION:
					ambiguous = true;
					break;
				case UNKNOWN: {
					state = DECIMAL;
					// A section already non-simple only records the kind; its digits are then
					// appended one per pass at the tail.
					if (!simplePattern) {
						break;
					}
					// Flags traced over the run: leftNonZero stays true until a '0' appears before
					// the point, rightZeros stays true until a '0' appears after it, and ralm
					// flags the placeholder orders that break simplicity ('#' after '0' before the
					// point, '0' after '#' after it).
					boolean atStart = index == 0;
					boolean ralm;
					boolean leftNonZero;
					boolean rightZeros;
					if (c[index] == '0') {
						if (decimalIndex <= -1) {
							ralm = true;
							rightZeros = true;
							leftNonZero = false;
						}
						else {
							rightZeros = false;
							ralm = false;
							leftNonZero = true;
						}
					}
					else {
						if (decimalIndex > -1) {
							ralm = true;
							rightZeros = true;
						}
						else {
							rightZeros = true;
							ralm = false;
						}
						leftNonZero = true;
					}
					sb.append(c[index]);
					index++;
					for (; index < c.length; index++) {
						switch (c[index]) {
						case '0':
							if (decimalIndex > -1) {
								// a '0' after a '#' among the decimals
								if (ralm) {
									simplePattern = false;
								}
								rightZeros = false;
							}
							else {
								ralm = true;
								leftNonZero = false;
							}
							sb.append(c[index]);
							continue;
						case '#':
							if (decimalIndex > -1) {
								ralm = true;
							}
							else if (ralm) {
								// a '#' after a '0' in the integer part
								simplePattern = false;
							}
							sb.append(c[index]);
							continue;
						case '.':
							if (decimalIndex > -1) {
								simplePattern = false;	// the pattern has more than one decimal point, so not simple
							}
							else {
								decimalIndex = sb.length();
								ralm = false;
							}
							sb.append(c[index]);
							continue;
						case ',':
							sb.append(c[index]);
							continue;
						}
						break;
					}
					// a simple pattern needs a '0' in the integer part and, if any, in the decimals
					if (simplePattern && (leftNonZero || decimalIndex > -1 && rightZeros)
							&& (!atStart || index < c.length)) {
						simplePattern = false;
					}
					// The run's characters are already in sb, so the tail append is skipped.
					continue scan;
				}
				}
				break;
			case '@':
				state = GENERAL;
				break;
			// In a fraction, a literal digit after the slash, as in "# ?/8", means a fixed
			// denominator and sets ambiguous.
			default:
				if (!ambiguous && state == FRACTION) {
					// detect fixed digits on the denominator
					if (c[index] >= '0' && c[index] <= '9') {
						ambiguous = true;
					}
				}
				break;
			// These letters only decide the kind if nothing has yet; they are copied at the tail.
			case 'H':
			case 'h':
			case 'y':
			case 'Y':
				if (state == UNKNOWN) {
					state = DATE;
				}
				break;
			// "d" and "dd" are copied as they are, "ddd" is rewritten as "aaa", and four or more
			// d's collapse to "aaaa". Both rewrites mark a non-simple date.
			case 'D':
			case 'd':
				index++;
				if (state == UNKNOWN) {
					state = DATE;
				}
				if (index < c.length && (c[index] | 0x20) == 'd') {
					index++;
					if (index < c.length && (c[index] | 0x20) == 'd') {
						state = DATE;
						simplePattern = false;
						index++;
						if (index < c.length && (c[index] | 0x20) == 'd') {
							sb.append("aaaa");
							do {
								index++;
							} while (index < c.length && (c[index] | 0x20) == 'd');
							continue;
						}
						sb.append("aaa");
						continue;
					}
					sb.append(c, index - 2, 2);
					continue;
				}
				sb.append(c[index - 1]);
				continue;
			// While the section is simple the whole m-run is copied and counted, and exactly five
			// m's clear simplePattern. Otherwise only this letter is copied and the rest come on
			// later passes.
			case 'm':
			case 'M':
				if (state == UNKNOWN) {
					state = DATE;
				}
				sb.append(c[index]);
				index++;
				if (simplePattern) {
					count = 1;
					while (index < c.length && (c[index] | 0x20) == 'm') {
						sb.append(c[index]);
						index++;
						count++;
					}
					if (count == 5) {
						simplePattern = false;
					}
				}
				continue;
			// Three a's are copied as "aaa", and four or more collapse to "aaaa"; both mark a
			// non-simple date. "AM/PM" and "A/P" are copied whole. A single 'a' followed by
			// anything else is copied alone.
			case 'a':
			case 'A':
				sb.append(c[index]);
				index++;
				if (index < c.length) {
					switch (c[index]) {
					default:
						continue;
					case 'a':
					case 'A':
						sb.append(c[index]);
						index++;
						if (index < c.length && (c[index] | 0x20) == 'a') {
							state = DATE;
							simplePattern = false;
							index++;
							if (index < c.length && (c[index] | 0x20) == 'a') {
								sb.append("aa");
								do {
									index++;
								} while (index < c.length && (c[index] | 0x20) == 'a');
								continue;
							}
							sb.append("a");
						}
						continue;
					case 'm':
					case 'M':
						// AM/PM
						if (index + 3 < c.length && c[index + 1] == '/' && (c[index + 2] | 0x20) == 'p'
								&& (c[index + 3] | 0x20) == 'm') {
							state = DATE;
							simplePattern = false;
							sb.append(c, index, 4);
							index += 4;
						}
						continue;
					case '/':
						// A/P
						sb.append('/');
						index++;
						if (index < c.length && (c[index] | 0x20) == 'p') {
							state = DATE;
							simplePattern = false;
							sb.append(c[index]);
							index++;
						}
						continue;
					}
				}
				continue;
			// Handles elapsed-time tags and condition operators here; other tags go to
			// ctx.parseTag, which consumes the tag and returns the index after it.
			case '[': {
				int start = index + 1;
				if (start < c.length) {
					switch (c[start]) {
					default:
						index = ctx.parseTag(c, start, c.length, sb, false);
						// These are the same two shade values that createField routes to
						// PatternFormatter2.
						if (ctx.shade == -3072 || ctx.shade == -2048) {
							state = DATE;
						}
						// a b2 right after the tag marks a fraction
						if (index < c.length - 2 && c[index + 1] == '2' && (c[index] | 0x20) == 'b'
								&& (c[index + 2] < '0' || c[index + 2] > '9')) {
							ctx.decorations |= 4;
							index += 2;
						}
						continue;
					// Elapsed hours or seconds: "[h" is copied, and the remaining letters and ']'
					// are handled by later passes.
					case 'H':
					case 'h':
					case 's':
					case 'S':
						// elapsed time
						state = DATE;
						simplePattern = false;
						sb.append('[');
						sb.append(c[start]);
						index = start + 1;
						continue;
					case 'm':
					case 'M':
						index = start;
						// When matchMagenta succeeds, the tag is skipped 8 characters from the
						// 'm'; otherwise it is an elapsed-minutes tag.
						if (!ctx.matchMagenta(c, index, c.length)) {
							state = DATE;
							simplePattern = false;
							sb.append('[');
							sb.append(c[index]);
							index++;
							continue;
						}
						index += 8;
						continue;
					// The operator is encoded in count; a '>' or '<' at the very end gets code 6.
					case '>':
						start++;
						if (start < c.length) {
							if (c[start] == '=') {
								start++;
								count = 3;		// >=
							}
							else {
								count = 2;		// >
							}
							break;
						}
						count = 6;
						break;
					case '=':
						start++;
						count = 1;
						break;
					case '<':
						start++;
						if (start < c.length) {
							if (c[start] == '=') {
								start++;
								count = 5;		// <=
								break;
							}
							if (c[start] == '>') {
								start++;
								count = 8;		// <>
								break;
							}
							count = 4;			// <
							break;
						}
						count = 6;
						break;
					}
					// the condition value runs up to ']'
					index = start;
					while (index < c.length && c[index] != ']') {
						index++;
					}
					double cv = 0;
					if (index < c.length) {
						try{
							cv = ColumnNameUtil.parseDouble(new String(c, start, index - start).trim());
						}
						catch(Exception e) {
							
						}
						index++;
					}
					cond[len] = new NumericCondition(count, cv);
					continue;
				}
				// A '[' as the last character is dropped.
				index = start;
				continue;
			}
			// A run of s's and spaces is copied. A following '.' and its zeros are copied too, so
			// "ss.00" stays as it is, and each zero clears simplePattern.
			case 'S':
			case 's': {
				if (state == UNKNOWN) {
					state = DATE;
				}
				char pattern = c[index];
				while (true) {
					sb.append(pattern);
					index++;
					if (index >= c.length) {
						break;
					}
					switch (c[index]) {
					case 'S':
					case 's':
						pattern = c[index];
						continue;
					case '.':
						sb.append(c[index]);
						index++;
						while (index < c.length && c[index] == '0') {
							simplePattern = false;
							index++;
							sb.append('0');
						}
						break;
					case ' ':
						pattern = c[index];
						continue;
					}
					break;
				}
				continue;
			}
			case 'G':
			case 'g': {
				// Text before "General" becomes literalPrefix through createField, using the state
				// classified so far. The state then restarts at UNKNOWN for the text after it.
				if (ByteUtil.isGeneralAt(c, index)) {
					if (!inPrefix) {
						// flush the text before "General" as prefix
					    if (sb.length() > 0) {
		                    literalPrefix = createField(ByteUtil.asString(sb), ctx);
		                    sb.setLength(0);
					    }
						state = UNKNOWN;
					    inPrefix = true;
					}
					index += 7;	// General
					continue;
				}
				// count "g"s
                short shade = ctx.shade;
				// Counts the g's, appends DateComparator.eraPattern(count) and turns each
				// following 'e' into 'y', so "ggge" becomes eraPattern(3) followed by "y".
				count = 1;
				index++;
				while (index < c.length) {
					if ((c[index] | 0x20) != 'g') {
						break;
					}
					count++;
					index++;
				}
				state = DATE;
				sb.append(DateComparator.eraPattern(count));
                while (index < c.length) {
                    if ((c[index] | 0x20) != 'e') {
                        break;
                    }
                    sb.append('y');
                    index++;
                }
				continue;
			}
			// A quoted literal is copied with its quotes; an unterminated one runs to the end of
			// fmt, and "" is dropped.
			case '\"':
				index++;
				if (index < c.length && c[index] == '\"') {
					// empty literal, ignored
					index++;
					continue;
				}
				sb.append('\"');
				for (; index < c.length; index++) {
					sb.append(c[index]);
					if (c[index] == '\"') {
						index++;
						continue scan;
					}
					if (simplePattern && (c[index] == groupChar || options.pattern.spacedFormat 
							&& c[index] == subChar)) {
						// . or , inside a literal
						simplePattern = false;		// not a simple pattern
					}
				}
				continue;
			}
			// Every case that breaks rather than continues ends here, copying the character
			// verbatim.
			sb.append(c[index]);
			index++;
		}
		// the last section
		if (len < 4) {
			String formatLabel;
			if (len == 0) {
				formatLabel = fmt;
			}
			else {
				formatLabel = new String(c, off, index - off);
			}
			ctx.label = formatLabel;
			Object cached;
			if (options.formatCache != null && (cached = options.formatCache.get(formatLabel)) != null) {
				f = (Resolver) cached;
			}
			else {
				f = createField(ByteUtil.asString(sb), ctx);
				if (cache) {
					options.formatCache.put(ctx.label, f);
				}
			}
			r[len] = f;
			len++;
		}
		if (len > 1) {
			Resolver[] val;
			NumericCondition[] conditions;
			// Counts the sections without a bracket condition; ind ends at the last such section.
			int null_cond = 0;
			int ind = -1;
			for (int i = 0; i < len; i++) {
				if (cond[i] == null) {
					null_cond++;
					ind = i;
				}
			}
			switch (null_cond) {
			// With every section conditioned, the arrays are only trimmed to len.
			case 0:
				if (len < 4) {
					val = new Resolver[len];
					conditions = new NumericCondition[len];
					System.arraycopy(r, 0, val, 0, len);
					System.arraycopy(cond, 0, conditions, 0, len);
					break;
				}
				val = r;
				conditions = cond;
				break;
			// The one unconditioned section becomes the fallback ff, and the others keep their
			// order. For len 3 and ind 1, val becomes {r0, r2}.
			case 1:
				// the section without a condition is the fallback
				ff = r[ind];
				int size = len - 1;
				val = new Resolver[size];
				conditions = new NumericCondition[size];
				if (ind > 0) {
					System.arraycopy(r, 0, val, 0, ind);
					System.arraycopy(cond, 0, conditions, 0, ind);
				}
				if (ind < size) {
					int diff_ind = len - ind - 1;
					System.arraycopy(r, ind + 1, val, ind, diff_ind);
					System.arraycopy(cond, ind + 1, conditions, ind, diff_ind);
				}
				break;
			default:
				// With two sections, the second may become the fallback (when it reports a count
				// of 1 and is not a single section) and the first gets code 6 with 1.0. Otherwise
				// the defaults are >= 0 for the first and < 0 for the second.
				if (len == 2) {
					if (r[1].getCount() == 1 && !((NumberFormatSection) r[1]).isSingleSection()) {
						ff = r[1];
						val = new Resolver[] { r[0] };
						conditions = new NumericCondition[] { new NumericCondition(6, 1.0) };
					}
					else {
						val = new Resolver[] { r[0], r[1] };
						conditions = new NumericCondition[] {
							new NumericCondition(3, 0.0),
							new NumericCondition(4, 0.0)
						};
					}
				}
				else if (len == 3) {
					// A third section that is not a fallback candidate gets the defaults > 0, < 0
					// and code 6. A single explicit condition on the first or second is kept, and
					// code 6 then takes 0.0 if that threshold is near zero, else 2.0.
					if (r[2].getCount() != 1 || ((NumberFormatSection) r[2]).isSingleSection()) {
						val = new Resolver[] { r[0], r[1], r[2] };
						if (null_cond < len && cond[2] == null) {
							conditions = new NumericCondition[3];
							if (cond[0] != null) {
								conditions[0] = cond[0];
								conditions[1] = new NumericCondition(4, 0.0);
								conditions[2] = new NumericCondition(6, NumberFormatter.isNearZero(cond[0].threshold) ? 0.0 : 2.0);
							}
							else {
								conditions[0] = new NumericCondition(2, 0.0);
								conditions[1] = cond[1];
								conditions[2] = new NumericCondition(6, NumberFormatter.isNearZero(cond[1].threshold) ? 0.0 : 2.0);
							}
						}
						else {
							conditions = new NumericCondition[] {
								new NumericCondition(2, 0.0),
								new NumericCondition(4, 0.0),
								new NumericCondition(6, 0.0)
							};
						}
					}
					else {
						// The third section becomes the fallback. The first two get >= 0 and code
						// 6 by default, or keep their own conditions.
						ff = r[2];
						val = new Resolver[] { r[0], r[1] };
						if (null_cond < len) {
							conditions = new NumericCondition[2];
							if (cond[0] != null) {
								conditions[0] = cond[0];
								conditions[1] = new NumericCondition(6, NumberFormatter.isNearZero(cond[0].threshold) ? 0.0 : 2.0);
							}
							else {
								conditions[0] = new NumericCondition(3, 0.0);
								if (cond[1] != null) {
									conditions[1] = cond[1];
								}
								else {
									conditions[1] = new NumericCondition(6, 0.0);
								}
							}
						}
						else {
							conditions = new NumericCondition[] {
								new NumericCondition(3, 0.0),
								new NumericCondition(6, 0.0)
							};
						}
					}
				}
				else if (len == 4) {
					// With four sections the fourth is always the fallback. The first three get >
					// 0, < 0 and code 6 unless the first two carry their own conditions, and code
					// 6's value is 0.0 only when those thresholds are near zero.
					ff = r[3];
					val = new Resolver[] { r[0], r[1], r[2] };
					if (cond[0] != null) {
						conditions = new NumericCondition[3];
						conditions[0] = cond[0];
						if (cond[1] != null) {
							conditions[1] = cond[1];
							conditions[2] = new NumericCondition(6, 
									(NumberFormatter.isNearZero(cond[0].threshold) && NumberFormatter.isNearZero(cond[1].threshold)) ? 0.0 : 2.0);
						}
						else {
							conditions[1] = new NumericCondition(4, 0.0);
							conditions[2] = new NumericCondition(6, NumberFormatter.isNearZero(cond[0].threshold) ? 0.0 : 2.0);
						}
					}
					else if (cond[1] != null) {
						conditions = new NumericCondition[] {
							new NumericCondition(2, 0.0), 
							cond[1],
							new NumericCondition(6, NumberFormatter.isNearZero(cond[1].threshold) ? 0.0 : 2.0)
						};
					}
					else {
						conditions = new NumericCondition[] {
							new NumericCondition(2, 0.0),
							new NumericCondition(4, 0.0),
							new NumericCondition(6, 0.0)
						};
					}
				}
				else {
					val = r;
					conditions = cond;
				}
				break;
			}
			// The combined function gets its own context labelled with the whole fmt and is cached
			// under that key, apart from the per-section entries.
			ctx = newContext();
			ctx.label = fmt;
			f = new PiecewiseFunction(ctx, val, conditions, ff);
			if (cache) {
				options.formatCache.put(fmt, f);
			}
			return f;
		}
		return r[0];
	}

	/**
	 * Builds the formatter for one section's rewritten text from the current scan fields, so it
	 * must run before reset().
	 */
	public final FormulaEvaluator createField(String fmt, MarkupParser ctx) {
		// These two shade values take PatternFormatter2 whatever the state, wrapped by asResolver
		// when the underline mode is positive.
		if (ctx.shade == -3072 || ctx.shade == -2048) {
			PatternFormatter2 f = new PatternFormatter2(ctx, fmt, 0);
			if (ctx.getUnderlineMode() > 0) {
				return f.asResolver();
			}
			return f;
		}
		// After "General", non-empty text becomes literalSuffix through a recursive call with
		// inPrefix cleared, so it is classified normally. A bare "General" with no decorations and
		// a default Color2 colour returns options.defaultFormat().
		if (inPrefix) {
            if (fmt.length() > 0) {
                inPrefix = false;
                literalSuffix = createField(fmt, ctx);
            }
            else if (literalPrefix == null) {
                // nothing around "General" and no decorations
                boolean labelFixed = false;
                if (ctx.decorations == 0) {
                    Color2 plain = new Color2();
                    if (plain == ctx.color || ctx.color != null && plain.equals(ctx.color)) {
                        labelFixed = true;
                    }
                }
                if (labelFixed) {
                    return options.defaultFormat();
                }
            }
            return new SignificantFormat(ctx, literalPrefix, literalSuffix);
        }
		
		// A '.' with no digit placeholders still counts as decimal.
		if (decimalIndex > -1 && state == UNKNOWN) {
			state = DECIMAL;
		}
		switch (state) {
		case DATE:
			// A simple date uses PatternFormatter2 on a copy with 'h' replaced by 'H' when
			// replaceChar reports a change; a one-character date keeps DateTimeFormatFunction.
			if (simplePattern) {
				if (fmt.length() == 1) {
					return new DateTimeFormatFunction(ctx, fmt);
				}
				char[] chars = fmt.toCharArray();
				String pattern = FormulaEvaluator.replaceChar(chars, 0, chars.length, 'h', 'H') ? new String(chars) : fmt;
				PatternFormatter2 formatter = new PatternFormatter2(ctx, pattern, 0);
				if (ctx.hasDecoration()) {
					return formatter.asResolver();
				}
				return formatter;
			}
			return new DatePatternParser2(ctx, fmt);
		case FRACTION:
			// Placeholders or fixed digits after the slash force FractionFormat.
			if (ambiguous) {
				return new FractionFormat(ctx, fmt);
			}
			if (simplePattern) {
				return new DecimalPattern(ctx, fmt);
			}
			return new TextReorderer(ctx, fmt);
		case DECIMAL:
			if (simplePattern) {
				// The point must have a placeholder on both sides: "0.00" stays simple, while
				// ".00" or "0." does not.
				if (decimalIndex > -1) {
					// the decimal point needs a digit placeholder on both sides
					if (decimalIndex != 0 && decimalIndex != fmt.length() - 1) {
						char ch = fmt.charAt(decimalIndex - 1);
						if (ch == '0' || ch == '#') {
							ch = fmt.charAt(decimalIndex + 1);
							if (ch != '0' && ch != '#') {
								simplePattern = false;
							}
						}
						else {
							simplePattern = false;
						}
					}
					else {
						simplePattern = false;
					}
				}
			}
			if (simplePattern) {
				return new DecimalPattern(ctx, fmt);
			}
			return new TextReorderer(ctx, fmt);
		case SCIENTIFIC:
			return new ScientificFormat(ctx, fmt);
		case GENERAL:
			return new NumberFormatSection(ctx, fmt);
		}
		// UNKNOWN, such as pure literal text, also ends up as a NumberFormatSection.
		return new NumberFormatSection(ctx, fmt);
	}
	
	/**
	 * Each section and each combined function gets its own context bound to the shared options.
	 */
	public final MarkupParser newContext() {
		MarkupParser ctx = new MarkupParser();
		ctx.context = options;
		return ctx;
	}
	
	/**
	 * Restores the per-section scan fields to their initial values.
	 */
	public final void reset() {
		state = UNKNOWN;
		simplePattern = true;
		inPrefix = false;
		ambiguous = false;
		decimalIndex = -1;
		literalPrefix = literalSuffix = null;
	}
	
}
