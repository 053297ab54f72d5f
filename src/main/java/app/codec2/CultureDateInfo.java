/*
 * Holds a culture's date and time formatting data: day, month and era names, AM/PM designators,
 * separators and standard patterns, filled from a CultureInfo and its calendar. setCalendar loads
 * name arrays from the platform's DateFormatSymbols for the culture's locale and swaps in fixed
 * tables for certain locales. getPatterns maps a one-letter standard format to pattern strings. On
 * its first call, parseWord uses addToTable to build a 199-slot hashed token table from these
 * names, separators and patterns. Each call then matches the scanner's current text against that
 * table and reports the token's kind and value through a Span.
 */
package app.codec2;

import app.helpers.Calculations;
import java.text.DateFormatSymbols;
import java.util.Locale;

public final class CultureDateInfo implements Marker, Cloneable {
	public String[] abbreviatedDayNames;
	public String amDesignator;
	public String[] dayNames;
	public String[] abbreviatedMonthNames;
	public String[] monthNames;
	public String[] monthGenitiveNames;
	public FormatSymbolsData formatData;
	/**
	 * Set to true by the CultureInfo constructor. While true, parseWord collects parse tokens
	 * through PatternCollector, and computeFlags derives formatFlags instead of returning them as
	 * they are.
	 */
	public boolean customCalendarData = false;
	/**
	 * getEraName indexes this array, and its length of 4 bounds the era loop in parseWord.
	 */
	public static String[] abbreviatedEras = new String[] { "A.D.", "B.C", "AD", "BC" };

	public String[] parseTokens = null;
	public String languageCode;

	/**
	 * Stays null until the first parseWord call builds it. The constructor resets it, so each new
	 * instance builds its own.
	 */
	public Entry[] parseTable;

	public BaseCalendar calendar;
	/**
	 * English era names from DateFormatSymbols, filled on the first getEras2 call.
	 */
	public static String[] cachedEras;
	/**
	 * Shared zh-TW instance, built the first time parseWord needs it for a zh-TW table.
	 */
	public static volatile CultureDateInfo cachedTaiwanInfo;
	public String dateSeparator;
	public String timeSeparator;
	public String longDatePattern;
	public String localeName;
	public String longTimePattern;
	public String monthDayPattern;
	/**
	 * Bit set read by parseWord (bits 1 and 2) and checkRange (bit 8). If it is still zero,
	 * computeFlags fills it.
	 */
	public int formatFlags = 0;
	public String rfc1123Pattern;
	public String pmDesignator;
	public CultureInfo cultureInfo;
	public String sortableDateTimePattern;
	public String shortDatePattern;
	/**
	 * Shared ja-JP instance, built the first time parseWord needs it for a Japanese table on a
	 * non-Japanese calendar.
	 */
	public static volatile CultureDateInfo cachedJapanInfo;
	// ===== Nested types =====

	public static final class Entry {
		/**
		 * Token kind bits, placed in the low byte, the high byte or both. parseWord ANDs them with
		 * the caller's mask. value carries the number the token stands for, such as a month or day
		 * index.
		 */
		public int flags;
		public String text;
		public int value;

		public Entry(String text, int flags, int value) {
			this.text = text;
			this.flags = flags;
			this.value = value;
		}
	}

	// ===== Static methods =====

	public static String getEraName(int era) {
		// Accepts 0 through abbreviatedEras.length. For example, era 2 reads index 1 and era 4
		// reads index 3.
		if (era < 0 || era > abbreviatedEras.length) {
			throw new IllegalArgumentException(Calculations.concatStringInt("Out of range ", era));
		}
		// Eras count from 1, as the bound check above allows; era 0 is the current era.
		return abbreviatedEras[era == 0 ? 0 : era - 1];
	}

	/**
	 * Resolution order: a CultureInfo gives its getNumberFormat result, a CultureDateInfo is
	 * returned as is, and anything else falls through to the current culture. A null provider
	 * fails both instanceof tests and also reaches the current culture.
	 */
	public static CultureDateInfo getInstance(Marker formatProvider) {
		CultureInfo culture = formatProvider instanceof CultureInfo ? (CultureInfo) formatProvider : null;
		if (culture != null) {
			return culture.getNumberFormat();
		}

		CultureDateInfo info = formatProvider instanceof CultureDateInfo ? (CultureDateInfo) formatProvider : null;
		if (info != null)
			return info;

		return ChronologyRegistry.getCurrentCulture().getNumberFormat();
	}

	// Open-addressing insert into a 199-slot table keyed by the lower-cased first character
	public static void addToTable(Entry[] t, String key, int flags, int value) {
		// Null or empty keys are ignored, so callers can pass possibly-empty names without
		// checking.
		if (key == null || key.length() == 0) {
			return;
		}
		if ((StringUtil.isSpaceChar(key.charAt(0)) || StringUtil.isSpaceChar(key.charAt(key.length() - 1)))) {
			// There is a space in the first or last character, trim the
			// input
			key = key.trim();
			if (key.length() == 0) {
				return; // consider empty string same as null
			}
		}
		// Double hashing on the lower-cased first character. Example: a key starting with 'j'
		// (106) starts at slot 106 % 199 = 106, with increment 106 % 197 + 1 = 107, so the next
		// probe is 213 - 199 = 14. Keys with the same first letter, whatever their case, share one
		// probe chain.
		char lowerKey0 = Character.toLowerCase(key.charAt(0));
		int index = lowerKey0 % 199;
		int increment = lowerKey0 % 197 + 1;
		int i = 0;
		do {
			Entry temp = t[index];
			if (temp == null) {
				t[index] = new Entry(key, flags, value);
				return;
			}
			// compareSubstring checks the first temp.text.length() characters of key against the
			// slot's text. A zero result means the stored text is a prefix of the new key.
			if (key.length() >= temp.text.length()) {
				if (StringUtils2.compareSubstring(key, 0, temp.text, temp.text.length(), true) == 0) {
					// a longer key takes the slot and pushes entries with the same first letter along the chain
					if (key.length() > temp.text.length()) {
						// The new, longer key takes this slot and the old entry is carried forward
						// along the same probe sequence. Slots holding other first letters are
						// stepped over. Each same-letter slot takes the carried entry and hands
						// its old occupant on, ending at the first empty slot. Longer keys thus
						// come earlier in the chain than their prefixes, and parseWord, which
						// stops at the first match, tries them first.
						Entry pushEntry = t[index];
						t[index] = new Entry(key, flags, value);

						while (++i < 199) {
							index += increment;
							if (index >= 199) {
								index -= 199;
							}
							Entry obj = t[index];
							// Entries from other chains that collided into this slot stay where
							// they are.
							if (obj != null && Character.toLowerCase(obj.text.charAt(0)) != lowerKey0) {
								continue;
							}
							t[index] = pushEntry;
							if (obj == null) {
								break;
							}
							pushEntry = obj;
						}
						return;
					}

					// same key: merge the flags
					int oldFlags = temp.flags;
					// Flags are merged only when the high bytes differ. Example: "." stored with
					// 15 (0x000F) and then added with 6 << 8 (0x0600) becomes 0x060F. A nonzero
					// value replaces the old one. Re-adding a name with equal high bytes, such as
					// a month with 5 again, changes nothing.
					if ((flags & 0xff00) != (oldFlags & 0xff00)) {
						temp.flags = oldFlags | flags;
						if (value != 0) {
							temp.value = value;
						}
					}
					return;
				}
			}
			// Not a match: step by the increment, wrapping modulo 199. After 199 probes without a
			// free slot, the loop ends and nothing is inserted.
			i++;
			index += increment;
			if (index >= 199) {
				index -= 199;
			}
		} while (i < 199);
	}

	/**
	 * Row-major cross product. With X = ["a","b"], Y = ["x"] and connect " ", the result is ["a
	 * x","b x"]. An empty X or Y gives an empty array.
	 */
	public static String[] concatPatterns(String[] X, String[] Y, String connect) {
		String[] ret = new String[X.length * Y.length];
		for (int i = 0; i < X.length; i++) {
			for (int j = 0; j < Y.length; j++) {
				ret[Y.length * i + j] = X[i] + connect + Y[j];
			}
		}
		return ret;
	}

	/**
	 * Builds a fresh instance from DefaultCalendar.INSTANCE on every call, and parseWord calls it
	 * once per invariant name it adds.
	 */
	public static CultureDateInfo getInvariant() {
		return new CultureDateInfo(DefaultCalendar.INSTANCE);
	}

	/**
	 * With the English locale the platform gives Gregorian eras, index 0 being BC and index 1 AD.
	 */
	public static String[] getEras2() {
		if (cachedEras == null) {
			cachedEras = new DateFormatSymbols(Locale.ENGLISH).getEras();
		}
		return cachedEras;
	}

	public static CultureDateInfo getCurrent() {
		return ChronologyRegistry.getCurrentCulture().getNumberFormat();
	}

	/**
	 * Uses the current culture from ChronologyRegistry.
	 */
	public CultureDateInfo() {
		this(ChronologyRegistry.getCurrentCulture());
	}

	/**
	 * Each pattern getter returns a one-element array, so the composite letters ('f', 'F', 'g',
	 * 'G', 'U') yield one space-joined pattern each. An unknown letter throws.
	 */
	public final String[] getPatterns(char format) throws Exception {
		String[] result;
		switch (format) {
		case 'd':
			result = getShortDatePatterns();
			break;
		case 'D':
			result = getLongDatePatterns();
			break;
		case 'F':
			result = concatPatterns(getLongDatePatterns(), getLongTimePatterns(), " ");
			break;
		case 'g':
			result = concatPatterns(getShortDatePatterns(), getShortTimePatterns(), " ");
			break;
		case 'G':
			result = concatPatterns(getShortDatePatterns(), getLongTimePatterns(), " ");
			break;
		case 'M':
		case 'm':
			result = new String[] { monthDayPattern };
			break;
		case 'o':
			// 'o' and 'O' return the same fixed round-trip pattern, independent of culture.
			result = new String[] { "yyyy'-'MM'-'dd'T'HH':'mm':'ss.fffffffK" };
			break;
		case 't':
			result = getShortTimePatterns();
			break;
		case 'T':
			result = getLongTimePatterns();
			break;
		case 'f':
			result = concatPatterns(getLongDatePatterns(), getShortTimePatterns(), " ");
			break;
		case 'r':
		case 'R':
			result = new String[] { rfc1123Pattern };
			break;
		case 's':
			result = new String[] { sortableDateTimePattern };
			break;
		case 'u':
			result = new String[] { universalSortablePattern };
			break;
		case 'U':
			result = concatPatterns(getLongDatePatterns(), getLongTimePatterns(), " ");
			break;
		case 'Y':
		case 'y':
			result = new String[] { yearMonthPattern };
			break;
		case 'O':
			result = new String[] { "yyyy'-'MM'-'dd'T'HH':'mm':'ss.fffffffK" };
			break;
		default:
			throw new Exception("Argument_BadFormatSpecifier");
		}
		return result;
	}

	/**
	 * Day indexes are zero-based and run from 0 to dayNames.length - 1.
	 */
	public final String getDayName(int dayofWeek) {
		if (dayofWeek < 0 || dayofWeek > dayNames.length - 1) {
			throw new IllegalArgumentException(Calculations.concatStringInt("Out of range ", dayofWeek));
		}
		return dayNames[dayofWeek];
	}

	public final String getAbbreviatedDayName(int dayofWeek) {
		if (dayofWeek < 0 || dayofWeek > abbreviatedDayNames.length - 1) {
			throw new IllegalArgumentException(Calculations.concatStringInt("Out of range ", dayofWeek));
		}
		return abbreviatedDayNames[dayofWeek];
	}

	/**
	 * Months are one-based, so month 1 reads index 0.
	 */
	public final String getMonthGenitiveName(int month) {
		if (month < 0 || month > monthGenitiveNames.length) {
			throw new IllegalArgumentException(Calculations.concatStringInt("Out of range ", month));
		}
		return monthGenitiveNames[month - 1];
	}

	public final String getMonthName(int month) {
		if (month < 0 || month > monthNames.length) {
			throw new IllegalArgumentException(Calculations.concatStringInt("Out of month range", month));
		}
		return monthNames[month - 1];
	}

	public final String getAbbreviatedMonthName(int month) {
		if (month < 0 || month > monthNames.length) {
			throw new IllegalArgumentException(Calculations.concatStringInt("Out of month range", month));
		}
		return abbreviatedMonthNames[month - 1];
	}

	/**
	 * Stores the calendar, then loads DateFormatSymbols for the culture's locale when the culture,
	 * its name, its locale and the calendar are all present. The locale tests are checked in order
	 * and only the first true one applies its replacement tables. Finally the five name arrays are
	 * copied from formatData into this object's fields.
	 */
	public final void setCalendar(BaseCalendar value) {
		calendar = value;
		FormatSymbolsData native1 = null;
		if (cultureInfo != null && cultureInfo.name != null  && cultureInfo.locale != null && value != null) {
			boolean isGregorianCalendar = value instanceof GregorianCalendarSystem;
			Locale managedFormat = cultureInfo.locale;
			String locName = managedFormat.toString();
			DateFormatSymbols nativeFormat = new DateFormatSymbols(managedFormat);

			// Locale.toString uses underscores (he_IL), while cultureInfo.name is tested in hyphen
			// form (ru-RU). iw_IL is the older Java code for Hebrew.
			boolean isHebrew = "he_IL".equals(locName) || "iw_IL".equals(locName);
			boolean isArabic = locName.startsWith("ar_") || locName.startsWith("ar-") || (value instanceof IslamicCalendar && cultureInfo.name.startsWith("ar-"));
			boolean isRussian = isGregorianCalendar && "ru-RU".equals(cultureInfo.name);
			boolean isHindi = isGregorianCalendar && "hi-IN".equals(cultureInfo.name);
			boolean isFinnish = "fi_FI".equals(locName) || "fi-FI".equals(cultureInfo.name);
			boolean isS1 = "uk_UA".equals(locName);
			boolean isGerman = "de-DE".equals(cultureInfo.name);

			
			if (isHebrew) {
				native1 = FormatSymbolsData.fromSymbols(nativeFormat);
				// When isHijri is true (a HebrewCalendar), the short day names double as
				// abbreviations and HIJRI_MONTH_NAMES serves for both month arrays.
				boolean isHijri = value instanceof HebrewCalendar;
				native1.dayNames = FormatSymbolsData.HEBREW_DAY_NAMES;
				native1.fallbackDayNames = FormatSymbolsData.HEBREW_SHORT_DAY_NAMES;
				native1.abbreviatedDayNames = (isHijri) ? native1.fallbackDayNames : FormatSymbolsData.HEBREW_ABBREV_DAY_NAMES;
				native1.abbreviatedMonthNames = (isHijri ? FormatSymbolsData.HIJRI_MONTH_NAMES : FormatSymbolsData.GREGORIAN_ABBREV_MONTH_NAMES);
				native1.monthNames = (isHijri ? FormatSymbolsData.HIJRI_MONTH_NAMES : FormatSymbolsData.toMonthGenitive(nativeFormat.getMonths()));
				native1.monthGenitiveNames = FormatSymbolsData.HEBREW_MONTH_GENITIVE_NAMES;
			} else if (isArabic) {
				native1 = FormatSymbolsData.fromSymbols(nativeFormat);
				native1.abbreviatedDayNames = native1.dayNames = FormatSymbolsData.ARABIC_DAY_NAMES;
				native1.monthNames = native1.abbreviatedMonthNames = FormatSymbolsData.ARABIC_MONTH_NAMES;
				native1.monthGenitiveNames = FormatSymbolsData.ARABIC_MONTH_GENITIVE_NAMES;
			} else if (isRussian) {
				native1 = FormatSymbolsData.fromSymbols(nativeFormat);
				native1.dayNames = FormatSymbolsData.RUSSIAN_DAY_NAMES;
				native1.abbreviatedDayNames = FormatSymbolsData.RUSSIAN_ABBREV_DAY_NAMES;
				native1.abbreviatedMonthNames = FormatSymbolsData.RUSSIAN_ABBREV_MONTH_NAMES;
				native1.monthNames = FormatSymbolsData.RUSSIAN_MONTH_NAMES;
			} else if (isHindi) {
				native1 = FormatSymbolsData.fromSymbols(nativeFormat);
				native1.abbreviatedDayNames = FormatSymbolsData.HINDI_ABBREV_DAY_NAMES;
				native1.abbreviatedMonthNames = FormatSymbolsData.toMonthGenitive(nativeFormat.getMonths());
			} else if (isFinnish) {
				native1 = FormatSymbolsData.fromSymbols(nativeFormat);
				native1.dayNames = FormatSymbolsData.FINNISH_DAY_NAMES;
			} else if (isS1) {
				native1 = FormatSymbolsData.fromSymbols(nativeFormat);
				native1.dayNames = FormatSymbolsData.UKRAINIAN_DAY_NAMES;
			} else if (isGerman) {
				native1 = FormatSymbolsData.fromSymbols(nativeFormat);
				native1.abbreviatedMonthNames = FormatSymbolsData.GERMAN_ABBREV_MONTH_NAMES;
			} else {
				native1 = FormatSymbolsData.fromSymbols(nativeFormat);
			}

		}
		// The copies below read formatData directly, so they depend on the guard above having
		// produced native1.
		this.formatData = native1;
		this.abbreviatedDayNames = formatData.abbreviatedDayNames;
		this.dayNames = formatData.dayNames;
		this.abbreviatedMonthNames = formatData.abbreviatedMonthNames;
		this.monthNames = formatData.monthNames;
		this.monthGenitiveNames = formatData.monthGenitiveNames;
	}

	/**
	 * For months 1 to 13, adds each full name (with the postfix appended when given) and each
	 * abbreviated name under flag 5, with the month number as value. Empty full names are skipped
	 * here, and empty abbreviations are dropped by addToTable.
	 */
	public final void addMonthNames(Entry[] t, String monthPostfix2) {
		for (int i = 1; i <= 13; i++) {
			String str = getMonthName(i);
			if (str.length() > 0) {
				if (monthPostfix2 != null) {
					addToTable(t, str + monthPostfix2, 5, i);
				} else {
					addToTable(t, str, 5, i);
				}
			}
			str = getAbbreviatedMonthName(i);
			addToTable(t, str, 5, i);
		}
	}

	/**
	 * mask2 selects which flag bits count as a match. On success, range.start receives mask2 &
	 * flags, range.end receives the token's value, and the scanner advances past the token.
	 */
	public final boolean parseWord(int mask2, TextScanner.Span range, TextScanner parseData) {
		char c = parseData.current;
		boolean isLetter = Character.isLetter(c);

		// These values stay in range when no token is found.
		range.start = 11;
		range.end = 0;

		if (isLetter) {
			c = Character.toLowerCase(c);
			// See if this is the hebrew char
			boolean isHebrewChar = c >= 0x0590 && c <= 0x05ff;
			// Hebrew numerals are tried only when mask2 is 255.
			boolean isKnown = isHebrewChar && mask2 == 255;
			if (isKnown) {
				range.end = -1;

				// Try to read a Hebrew number token through the state table
				boolean succeed = false;
				int start = parseData.pos;
				String text = parseData.text;

				if (HebrewCharTable.isHebrewLetter(text.charAt(start))) {
					int currentState = 0;
					int value = 0;

					// A state machine walk: each character picks a column (a double quote is 9, an
					// apostrophe is 8, letters come from TABLE) and adds its weight to value.
					// State -1 rejects. State 100 accepts, skips the consumed characters and
					// reports the sum in range.end with kind 12.
					OUTER: do {
						char nextState = text.charAt(start++);

						int column;
						switch (nextState) {
						case '\"':
							column = 9;
							break;
						case '\'':
							column = 8;
							break;
						default:
							// Letters are indexed from 0x05d0. Characters outside the table, or
							// with column -1, end the walk without success.
							int cellIdx = nextState - 0x05d0;
							if (cellIdx < 0 || cellIdx >= HebrewCharTable.TABLE.length 
									|| HebrewCharTable.TABLE[cellIdx].column == -1) 
								break OUTER;
							column = HebrewCharTable.TABLE[cellIdx].column;
							value += HebrewCharTable.TABLE[cellIdx].weight;
							break;
						}

						currentState = HebrewCharTable.TRANSITIONS[currentState][column];

						if (currentState == -1) {
							break;
						} else if (currentState == 100) {
							succeed = true;
							parseData.skip(start - parseData.pos);
							range.end = value;
							break;
						}
					} while (start < parseData.text.length());
				}
				if (succeed) {
					range.start = 12;
					return true;
				}
			}

		}
		int len, increment, i, maxSize = 199, start;
		Entry temp;

		// Same double hash as addToTable. c was lower-cased only if it is a letter.
		start = c % maxSize;
		increment = 1 + c % (maxSize - 2);
		// Characters left in the text; longer entries cannot match.
		len = parseData.length - parseData.pos;
		Entry[] t = this.parseTable;

		if (t == null) {
			// Lazily initialize the parse table on first call
			t = new Entry[maxSize];

			// Flags use both bytes: some tokens carry a code in the low byte, others one shifted
			// into the high byte, and AM/PM carry both. Example: AM is (4 << 8) | 3 = 0x0403, so a
			// mask of 255 reports 3, while a mask of 0xFF00 reports 0x0400.
			addToTable(t, ",", 15, 0);
			addToTable(t, ".", 15, 0);
			addToTable(t, timeSeparator, (7 << 8), 0);
			addToTable(t, amDesignator, (4 << 8) | 3, 0);
			addToTable(t, pmDesignator, (5 << 8) | 4, 1);

			// For sq-AL, dotted forms of the designators are also accepted.
			if ("sq-AL".equals(this.localeName)) {
				addToTable(t, '.' + amDesignator, (4 << 8) | 3, 0);
				addToTable(t, '.' + pmDesignator, (5 << 8) | 4, 1);
			}

			addToTable(t, "\u5E74", (8 << 8), 0); // Year
			addToTable(t, "\uB144", (8 << 8), 0); // Korean year

			addToTable(t, "\u6708", (9 << 8), 0); // Month
			addToTable(t, "\uC6D4", (9 << 8), 0); // Korean month

			addToTable(t, "\u65E5", (10 << 8), 0); // Day
			addToTable(t, "\uC77C", (10 << 8), 0); // Korean day

			addToTable(t, "\u6642", (11 << 8), 0); // Hour
			addToTable(t, "\u65F6", (11 << 8), 0); // Hour (simplified Chinese)

			addToTable(t, "\u5206", (12 << 8), 0); // Minute

			addToTable(t, "\u79D2", (13 << 8), 0); // Second

			// These Korean time words are added only when the language is ko.
			if ("ko".equals(this.languageCode)) {
				addToTable(t, "\uC2DC", (11 << 8), 0); // Korean hour
				addToTable(t, "\uBD84", (12 << 8), 0); // Korean minute
				addToTable(t, "\uCD08", (13 << 8), 0); // Korean second
			}

			// For ky-KG, "-" is a low-byte 15 token; elsewhere it goes in the high byte.
			if ("ky-KG".equals(this.localeName))
				addToTable(t, "-", 15, 0);
			else
				addToTable(t, "-", (15 << 8), 0);

			// Add date words
			boolean addDateSeparator = false;
			// Computed only once. With custom data, tokens come from the D, d, y, month-day, T and
			// t patterns via PatternCollector. Any exception leaves parseTokens null, and no date
			// words are added.
			if (this.parseTokens == null) {
				if (customCalendarData) {
					try {
						// The collector's list is static, so it is cleared before this instance's
						// patterns are gathered.
						PatternCollector.collected = null;
						String[] patterns = getPatterns('D');
						for (i = 0; i < patterns.length; i++) {
							PatternCollector.add(patterns[i]);
						}
						patterns = getPatterns('d');
						for (i = 0; i < patterns.length; i++) {
							PatternCollector.add(patterns[i]);
						}
						patterns = getPatterns('y');
						for (i = 0; i < patterns.length; i++) {
							PatternCollector.add(patterns[i]);
						}
						PatternCollector.add(monthDayPattern);
						patterns = getPatterns('T');
						for (i = 0; i < patterns.length; i++) {
							PatternCollector.add(patterns[i]);
						}
						patterns = getPatterns('t');
						for (i = 0; i < patterns.length; i++) {
							PatternCollector.add(patterns[i]);
						}
						String[] result = null;
						// If nothing was collected, the result stays null.
						if (PatternCollector.collected != null && PatternCollector.collected.size() > 0) {
							result = new String[PatternCollector.collected.size()];
							for (i = 0; i < PatternCollector.collected.size(); i++) {
								result[i] = PatternCollector.collected.get(i);
							}
						}
						this.parseTokens = result;

					} catch (Exception exception) {
						this.parseTokens = null;
					}

				} else {
					this.parseTokens = getLongDatePatterns();
				}
			} // if
			if (this.parseTokens != null) {
				for (i = 0; i < this.parseTokens.length; i++) {
					switch (this.parseTokens[i].charAt(0)) {
					case '\ue000':
						addMonthNames(t, this.parseTokens[i].substring(1));
						break;
					case '\ue001':
						String monthPostfix = this.parseTokens[i].substring(1);
						addToTable(t, monthPostfix, 15, 0);
						if (dateSeparator.trim().equals(monthPostfix)) {
							addDateSeparator = true;
						}
						break;

					default:
						addToTable(t, this.parseTokens[i], 10, 0);

						if ("eu-ES".equals(localeName)) {
							addToTable(t, '.' + this.parseTokens[i], 10, 0);
						}
						break;
					}
				}
			}
			if (!addDateSeparator)
			{
				addToTable(t, this.dateSeparator, (6 << 8), 0);
			}
			// Add month names
			addMonthNames(t, null);
			// Re-adding with flag 5 hits the equal-high-byte rule in addToTable, so only names
			// missing from the table are inserted.
			for (i = 1; i <= 13; i++) {
				String str = getAbbreviatedMonthName(i);
				addToTable(t, str, 5, i);
			}

			// For gl-ES, full month names are also added with "de" appended.
			if ("gl-ES".equals(localeName))
			{
				for (i = 1; i <= 13; i++) {
					String str = getMonthName(i);
					if (str.length() > 0) {
						addToTable(t, str + "de", 5, i);
					}
				}
			}
			// formatFlags bits 1 and 2 each re-add the full month names. computeFlags sets bit 1
			// when genitive or abbreviated names differ, and he-IL sets bit 2.
			if ((formatFlags & 1) != 0) {
				for (i = 1; i <= 13; i++) {
					addToTable(t, getMonthName(i), 5, i);
				}
			}
			if ((formatFlags & 2) != 0) {
				for (i = 1; i <= 13; i++) {
					addToTable(t, getMonthName(i), 5, i);
				}

			}

			// Add day of week names
			for (i = 0; i < 7; i++) {
				addToTable(t, getDayName(i), 7, i);
				addToTable(t, getAbbreviatedDayName(i), 7, i);
			}

			// Add era names
			int[] months = calendar.getDaysToMonth();
			// i runs from 1 to 4 (abbreviatedEras.length), adding the genitive month name and era
			// abbreviation for each index under flag 9 with value i.
			for (i = 1; i <= abbreviatedEras.length; i++) {
				addToTable(t, getMonthGenitiveName(i), 9, i);
				addToTable(t, getEraName(i), 9, i);
			}

			// For Japanese, parenthesized day abbreviations are added. On a non-Japanese calendar,
			// names from the shared ja-JP instance and the English eras are added under flag 13.
			if ("ja".equals(this.languageCode)) {
				for (i = 0; i < 7; i++) {
					addToTable(t, "(" + getAbbreviatedDayName(i) + ")", 7, i);
				}

				if (!(calendar instanceof JapaneseCalendar)) {
					if (cachedJapanInfo == null) {
						CultureInfo jaInfo = new CultureInfo("ja-JP");
						cachedJapanInfo = new CultureDateInfo(jaInfo);
					}
					CultureDateInfo jaDtfi = cachedJapanInfo;
					for (i = 1; i <= getEras2().length; i++) {
						addToTable(t, jaDtfi.getMonthGenitiveName(i), 13, i);
						addToTable(t, getEraName(i), 13, i);
						addToTable(t, getEras2()[i - 1], 13, i);
					}
				}
			} else if ("zh-TW".equals(this.localeName)) {
				if (cachedTaiwanInfo == null) {
					CultureInfo twInfo = new CultureInfo("zh-TW");
					cachedTaiwanInfo = new CultureDateInfo(twInfo);
				}
				CultureDateInfo twDtfi = cachedTaiwanInfo;
				for (i = 1; i <= twDtfi.calendar.getDaysToMonth().length; i++) {
					if (twDtfi.getMonthGenitiveName(i).length() > 0) {
						addToTable(t, twDtfi.getMonthGenitiveName(i), 14, i);
					}
				}
			}
			// Add invariant names
			addToTable(t, getInvariant().amDesignator, (4 << 8) | 3, 0);
			addToTable(t, getInvariant().pmDesignator, (5 << 8) | 4, 1);
			// The invariant designators above and the names below are added for every culture, so
			// they are recognized alongside the culture's own.
			for (i = 1; i <= 12; i++) {
				addToTable(t, getInvariant().getMonthName(i), 5, i);
				addToTable(t, getInvariant().getAbbreviatedMonthName(i), 5, i);
			}
			for (i = 0; i < 7; i++) {
				addToTable(t, getInvariant().getDayName(i), 7, i);
				addToTable(t, getInvariant().getAbbreviatedDayName(i), 7, i);
			}
			for (i = 0; i < getEras2().length; i++) {
				addToTable(t, getEras2()[i], 9, i + 1);
			}

			// Add time marker
			addToTable(t, "T", (14 << 8), 0);
			// "GMT" and "Z" both get flag 8 with value 0.
			addToTable(t, "GMT", 8, 0);
			addToTable(t, "Z", 8, 0);

			// Add separators
			addToTable(t, "/", (6 << 8), 0);
			// addToTable ignores these if the culture's separators already used the same text with
			// the same high byte.
			addToTable(t, ":", (7 << 8), 0);
			// The field is assigned only after the table is fully built.
			parseTable = t;
		} // if

		// Walks the same probe sequence used for inserts. Since inserts fill the first free slot,
		// an empty slot ends the search. An entry must share a bit with mask2 and fit in the
		// remaining text before it is compared case-insensitively at pos.
		int cntr = 0;
		do {
			temp = t[start];
			if (temp == null) {
				return false;
			}
			if (((temp.flags & mask2) > 0) && (temp.text.length() <= len)) {
				if (StringUtils2.compareSubstring(parseData.text, parseData.pos, temp.text, temp.text.length(), true) == 0) {
					// A token starting with a letter fails when another letter follows it
					// directly. Example: with "Mon" in the table, "Monkey" returns false here
					// rather than trying further probes.
					if (isLetter) {
						// Dont return a known symbol only if a letter follows it directly
						int end = parseData.pos + temp.text.length();
						if (end < parseData.length && Character.isLetter(parseData.text.charAt(end))) {
							return false;
						}
					}
					range.start = (mask2 & temp.flags);
					range.end = temp.value;
					parseData.skip(temp.text.length());
					return true;
				}
			}
			start += increment;
			if (start >= maxSize) {
				start -= maxSize;
			}
		} while (++cntr < maxSize);
		return false;
	}

	/**
	 * Only applies when formatFlags bit 8 is set. The year must fall within the calendar's min and
	 * max years; otherwise the result is true.
	 */
	public final boolean checkRange(int[] date, boolean isLeapYearMonth14) {
		if ((formatFlags & 8) != 0) {
			// Years under 1000 get 5000 added, so 784 becomes 5784.
			if (date[0] < 1000) {
				date[0] = (date[0]) + 5000;
			}

			if (date[0] >= calendar.yearOf(calendar.getMinValue()) && date[0] <= calendar.yearOf(calendar.getMaxValue())) {
				if (!isLeapYearMonth14 || calendar.isLeapYear(date[0], 0)) {
					return true;
				}
				// For a non-leap year, months 8 and up move down one (8 becomes 7), month 7 is
				// rejected and lower months pass.
				if (date[1] >= 8) {
					// month 14 in a non-leap year: shift the month down by one
					date[1]--;
					return true;
				}
				if (date[1] != 7) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * Object.clone is shallow, so the copy shares parseTable, parseTokens and the name arrays with
	 * the original until setCalendar below replaces the arrays.
	 */
	public final CultureDateInfo copy() {
		Object copy;
		try {
			copy = clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
		((CultureDateInfo) copy).setCalendar((BaseCalendar) calendar.cloneWritable());
		return (CultureDateInfo) copy;
	}

	/**
	 * A nonzero formatFlags, or a lack of custom data, is returned as is. Otherwise the flags are
	 * derived once and stored; a derived 0 is recomputed on the next call.
	 */
	public final int computeFlags() {
		if (formatFlags != 0 || !customCalendarData) {
			return formatFlags;
		}
		int flags = 0;

		if (!PatternCollector.sameElements(formatData.monthGenitiveNames, monthNames) || !PatternCollector.sameElements(formatData.abbreviatedMonthNames, abbreviatedMonthNames)) {
			flags |= 1;
		}

		if (PatternCollector.hasDateMarkers(formatData.monthNames) || PatternCollector.hasDateMarkers(abbreviatedMonthNames) || PatternCollector.hasDateMarkers(formatData.abbreviatedMonthNames) || PatternCollector.hasDateMarkers(abbreviatedMonthNames)) {
			flags |= 32;
		}

		if (PatternCollector.hasTimeMarkers(formatData.monthNames) || PatternCollector.hasTimeMarkers(abbreviatedMonthNames) || PatternCollector.hasTimeMarkers(formatData.abbreviatedMonthNames) || PatternCollector.hasTimeMarkers(abbreviatedMonthNames)) {
			flags |= 4;
		}
		if (PatternCollector.hasTimeMarkers(dayNames) || PatternCollector.hasTimeMarkers(abbreviatedDayNames)) {
			flags |= 16;
		}
		// 10 is bits 2 and 8: the extra month-name pass in parseWord and the year handling in
		// checkRange.
		if ("he-IL".equals(this.localeName)) {
			flags |= 10;
		}

		formatFlags = flags;
		return formatFlags;
	}

	/**
	 * The pattern getters each wrap their single field in a one-element array for getPatterns and
	 * concatPatterns.
	 */
	public final String[] getLongDatePatterns() {
		return new String[] { longDatePattern };
	}

	
	public final String[] getShortTimePatterns() {
		return new String[] { shortTimePattern };
	}

	public final String[] getLongTimePatterns() {
		return new String[] { longTimePattern };
	}

	public final String[] getShortDatePatterns() {
		return new String[] { shortDatePattern };
	}
	public String yearMonthPattern;
	public String universalSortablePattern;
	public String shortTimePattern;
	/** The time pattern time fields use by default: the short time pattern. */
	public String timePattern;
	public String yearMonthFallback;

	/**
	 * Calendar ids 3 and 4 count as lunisolar.
	 */
	public final boolean isLunisolar() {
		int calendarId = calendar.getDefaultBaseCalendarId();
		return calendarId == 3 || calendarId == 4;
	}

	/**
	 * Copies strings from cultureInfo fields into this object's patterns, designators and
	 * separators using the mapping below.
	 */
	public CultureDateInfo(CultureInfo culture) {
		localeName = culture.name;
		languageCode = culture.locale.getLanguage();

		// Initialize data from culture.
		if (culture.numberFormat == null) {
			// A missing calendar is created from the code page, made writable and stored back on
			// the culture, so later instances built from it reuse it.
			BaseCalendar created = CultureInfo.forId(culture.codePage);
			created.m_isReadOnly = false;
			culture.numberFormat = created;
		}
		calendar = culture.numberFormat;
		// cultureInfo must be set before setCalendar runs, because setCalendar reads its name and
		// locale.
		this.cultureInfo = culture;
		setCalendar(calendar);

		dateSeparator = this.cultureInfo.dateFormat;
		timeSeparator = this.cultureInfo.timeFormat;

		monthDayPattern = this.cultureInfo.parentName;
		yearMonthPattern = this.cultureInfo.timeZone;

		amDesignator = this.cultureInfo.dayNames;
		pmDesignator = this.cultureInfo.monthNames;
	
		shortDatePattern = this.cultureInfo.threeLetterName;
		
		longDatePattern = this.cultureInfo.nativeName;
		
		shortTimePattern = this.cultureInfo.twoLetterName;
		timePattern = shortTimePattern;
		longTimePattern = this.cultureInfo.englishName;
		
		rfc1123Pattern = this.cultureInfo.eraNames;
		this.sortableDateTimePattern = this.cultureInfo.pattern;
		this.universalSortablePattern = this.cultureInfo.separator;
		
		this.yearMonthFallback = this.cultureInfo.currencySymbol;
		// Clearing the parse state with customCalendarData set means the first parseWord call
		// collects tokens through PatternCollector.
		parseTable = null;
		parseTokens = null;
		customCalendarData = true;
	}

}
