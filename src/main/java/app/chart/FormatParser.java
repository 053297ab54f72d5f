/*
 * Turns a typed string into a date, time or date-time value and builds a pattern of codes such as
 * yyyy, mm, d, h and [h] that mirrors how the string was written. resolve resets the shared
 * buffers and calls parseInternal, which scans the characters once, gathering up to three numeric
 * or named fields per group in the parallel values, starts, ends and tokens arrays. A date group
 * is closed by resolveAmbiguousOrder and a time group by resolveFieldOrder; these assign
 * components to slots and emit codes through the append methods. The resolved numbers become a
 * DateValue, a serial number or a day fraction on state.
 */
package app.chart;

import app.datetime.DatePattern;
import f.g.a.mc.draw.ByteUtil;

public class FormatParser implements Formatter2 {
	public RenderOptions2 config;
	public Document settings;
	public DatePattern symbols;
	/**
	 * Supplies every matcher parseInternal uses (units, date and time suffixes, names, am/pm
	 * markers and month names); taken from config.outlineStyle when set, otherwise built from
	 * config.
	 */
	public AffixMatcher tokenizer;
	/**
	 * Collects flags, value and format for the current parse; resolve clears object, format and
	 * flags before each new string, so results of one call must be read before the next.
	 */
	public DateFormatInfo state = new DateFormatInfo();
	/**
	 * pos is the scan cursor into chars and end its exclusive bound; start is where scanning
	 * begins, 0 when called from resolve.
	 */
	public int pos;
	public int end;
	/**
	 * The input as a char array, so the matchers and the validators can inspect it by index.
	 */
	public char[] chars;

	/**
	 * Receives pattern codes and literal text in the order the components were written;
	 * appendLiteral looks at its last character to merge adjacent quoted runs.
	 */
	public StringBuilder pattern = new StringBuilder(50);
	/**
	 * Scratch space that matchAm or matchPm fills with the text to paste into pattern when a
	 * marker is found.
	 */
	public StringBuilder tokenBuffer = new StringBuilder(10);

	/**
	 * Three slots, one per field of the group being read: the numeric value, the start and
	 * exclusive end in chars, and a ready pattern token for named fields, null for plain numbers.
	 */
	public int[] values = new int[3];
	public int[] starts = new int[3];
	public int[] ends = new int[3];
	public String[] tokens = new String[3];
	/**
	 * Each component index first holds the slot that component occupies, or -1; once its group is
	 * resolved the same field is overwritten with the component's value (month number, full year,
	 * hour and so on), which is what the final conversion reads.
	 */
	public int yearIndex = -1;
	public int monthIndex = -1;
	public int dayIndex = -1;
	public int hourIndex = -1;
	public int minuteIndex = -1;
	public int secondIndex = -1;
	/**
	 * Unlike the others, never a slot: it is set straight to the millisecond value parsed after a
	 * decimal point.
	 */
	public int millisIndex = -1;
	public int start;
	/**
	 * Number of slots filled in the current group; resetFields sets it back to 0 when a group is
	 * closed.
	 */
	public int fieldCount;

	/**
	 * Chains config to its document and that document's pattern, which supplies the separators and
	 * dateOrder used by every check here.
	 */
	public FormatParser(RenderOptions2 config) {
		this.symbols = (this.settings = (this.config = config).document).pattern;
		this.tokenizer = config.outlineStyle;
		if (this.tokenizer == null) {
			this.tokenizer = new AffixMatcher(config);
		}
	}

	/**
	 * A space, slash, comma, hyphen or the locale date separator counts as a separator after a
	 * month name.
	 */
	public final boolean isSeparator(char c) {
		return c == ' ' || c == '/' || c == ',' || c == '-'
				|| c == this.symbols.dateSeparator;
	}

	/**
	 * Starts a new group by clearing the count and the tokens; the component indices are left
	 * alone so the resolved values of the previous group survive.
	 */
	public final void resetFields() {
		this.fieldCount = 0;
		this.tokens[0] = null;
		this.tokens[1] = null;
		this.tokens[2] = null;
	}

	/**
	 * Copies the text between this field and the next slot into pattern; for the group's last
	 * field nothing is copied, so callers append its trailing text themselves with appendLiteral.
	 */
	public final void appendField(int field, boolean escapeSlash) {
		if (field < this.fieldCount - 1) {
			this.appendLiteral(this.ends[field], this.starts[field + 1], escapeSlash);
		}

	}

	// Copies the text between two fields into the pattern, quoting anything that is not a plain separator.
	public final void appendLiteral(int from, int to, boolean escapeSlash) {
		if (from != to) {
			boolean quoted = false;
			// A pattern ending in a closing quote is reopened so the new text joins the same
			// quoted run, e.g. "de" followed by x becomes "dex" rather than "de""x".
			if (this.pattern.length() > 0
					&& this.pattern.charAt(this.pattern.length() - 1) == '"') {
				quoted = true;
			}

			if (quoted) {
				this.pattern.setLength(this.pattern.length() - 1);
			}

			for (; from < to; ++from) {
				char c = this.chars[from];
				// Space, comma, hyphen, period and colon go in unquoted, closing any open quote
				// first, so the text space, d, e, space is emitted as a space, the quoted run "de"
				// and a space.
				switch (c) {
				case ' ':
				case ',':
				case '-':
				case '.':
				case ':':
					if (quoted) {
						this.pattern.append('"');
						quoted = false;
					}
					break;
				case '/':
					// A slash that differs from the locale date separator is backslash-escaped
					// when escapeSlash is set, or kept literally inside an open quote; the date
					// separator itself passes unquoted.
					if (escapeSlash && c != this.symbols.dateSeparator) {
						if (!quoted) {
							this.pattern.append('\\');
						}
					} else if (quoted) {
						this.pattern.append('"');
						quoted = false;
					}
					break;
				// Any other character is wrapped in double quotes, opening the quote only once per
				// run.
				default:
					if (!quoted) {
						this.pattern.append('"');
						quoted = true;
					}
				}

				this.pattern.append(this.chars[from]);
			}

			// Closes the quote left open by the last character of the range.
			if (quoted) {
				this.pattern.append('"');
			}

		}
	}

	/**
	 * False for dateOrder 3, 5 and 7, which tryFieldOrder lays out as D/M/Y, Y/D/M and D/Y/M, the
	 * layouts where day comes before month.
	 */
	public final boolean isMonthFirstAllowed() {
		return this.symbols.dateOrder != 3 && this.symbols.dateOrder != 5 && this.symbols.dateOrder != 7;
	}

	/**
	 * False for dateOrder 4, 5 and 6, which tryFieldOrder lays out as Y/M/D, Y/D/M and M/Y/D.
	 */
	public final boolean isDayFirstAllowed() {
		return this.symbols.dateOrder != 4
				&& this.symbols.dateOrder != 5
				&& this.symbols.dateOrder != 6;
	}

	/**
	 * Requires monthIndex to be a slot; accepts 1 to 12, and a field of three or more characters
	 * only when it does not start with '0' or carries a token, so "003" fails while a month name
	 * passes.
	 */
	public final boolean isValidMonth() {
		return this.values[this.monthIndex] > 0 && this.values[this.monthIndex] < 13
				&& (this.ends[this.monthIndex] - this.starts[this.monthIndex] < 3
						|| this.chars[this.starts[this.monthIndex]] != '0'
						|| this.tokens[this.monthIndex] != null);
	}

	/**
	 * Only marks the date group as unresolvable; each caller tests monthIndex < 0 right after and
	 * gives up.
	 */
	public final void clearMonth() {
		this.monthIndex = -1;
	}

	/**
	 * Marks the time group as unresolvable; each caller tests minuteIndex < 0 right after.
	 */
	public final void clearMinute() {
		this.minuteIndex = -1;
	}

	/**
	 * Needs monthIndex and dayIndex as slots; 29 February 1900 is accepted outright, before any
	 * range check.
	 */
	public final boolean isValidDay() {
		if (this.values[this.dayIndex] == 29 && this.resolveYear() == 1900
				&& this.values[this.monthIndex] == 2) {
			return true;
		} else if (this.values[this.dayIndex] <= 0) {
			return false;
		} else {
			int maxDay;
			// The February length comes from resolveYear, so with no year field the current year
			// decides whether "2/29" is valid.
			if (this.values[this.monthIndex] == 2) {
				maxDay = DateValue.isLeapYear(this.resolveYear()) ? 29 : 28;
			} else if (this.values[this.monthIndex] < 8) {
				maxDay = this.values[this.monthIndex] % 2 + 30;
			} else {
				// From August the parity flips: 8, 10 and 12 give 31, 9 and 11 give 30.
				maxDay = 31 - this.values[this.monthIndex] % 2;
			}

			// Within range, a day spanning three or more characters is only valid when it came
			// from a named token.
			return this.values[this.dayIndex] <= maxDay
					&& (this.ends[this.dayIndex] - this.starts[this.dayIndex] < 3
							|| this.tokens[this.dayIndex] != null);
		}
	}

	/**
	 * Accepts any two-digit year, a four-digit year only from 1899 on, and one, three, five or
	 * more characters only when named, so neither "1898" nor a lone "7" can be a year.
	 */
	public final boolean isValidYear() {
		int length = this.ends[this.yearIndex] - this.starts[this.yearIndex];
		switch (length) {
		case 2:
			return this.values[this.yearIndex] > -1;
		case 3:
		case 5:
		default:
				return this.tokens[this.yearIndex] != null;
		case 4:
			return this.values[this.yearIndex] > 1898;
		}
	}

	/**
	 * Without a year slot the current year is used; a plain number shorter than three characters
	 * is pivoted, below 30 into the 2000s and otherwise the 1900s, so "29" gives 2029 and "30"
	 * gives 1930.
	 */
	public final int resolveYear() {
		int year;
		if (this.yearIndex < 0) {
			year = DateValue.now().getYear();
		} else {
			year = this.values[this.yearIndex];
			if (this.tokens[this.yearIndex] == null
					&& this.ends[this.yearIndex] - this.starts[this.yearIndex] < 3) {
				if (year < 30) {
					year += 2000;
				} else {
					year += 1900;
				}
			}
		}

		return year;
	}

	/**
	 * Emits the token of a named year, else yyyy for three or more digits and yy for fewer, then
	 * the text up to the next slot with slashes escaped.
	 */
	public final void appendYear() {
		this.state.addFlag(1);
		if (this.tokens[this.yearIndex] != null) {
			this.pattern.append(this.tokens[this.yearIndex]);
		} else {
			if (this.ends[this.yearIndex] - this.starts[this.yearIndex] > 2) {
				this.pattern.append("yyyy");
			} else {
				this.pattern.append("yy");
			}

			this.appendField(this.yearIndex, true);
		}
	}

	public final void appendMonth() {
		if (this.tokens[this.monthIndex] != null) {
			this.pattern.append(this.tokens[this.monthIndex]);
		} else {
			// Codes follow the written width: one digit gives m, three characters mmm, four or
			// more mmmm; two digits are decided below.
			switch (this.ends[this.monthIndex] - this.starts[this.monthIndex]) {
			case 1:
				this.pattern.append('m');
				this.state.addFlag(8);
				break;
			case 2:
				// A two-digit value of 10 or more cannot show whether it was padded, so it follows
				// the day: "12/15" gives m and d, while "12/05" gives mm and dd because the day
				// was zero padded.
				if (this.values[this.monthIndex] >= 10
						&& (this.dayIndex <= -1
								|| this.values[this.dayIndex] >= 10
								|| this.ends[this.dayIndex] - this.starts[this.dayIndex] <= 1)) {
					this.pattern.append('m');
				} else {
					this.pattern.append("mm");
				}

				this.state.addFlag(14);
				break;
			case 3:
				this.pattern.append("mmm");
				this.state.addFlag(4);
				break;
			default:
				this.pattern.append("mmmm");
				this.state.addFlag(2);
			}

			this.appendField(this.monthIndex, true);
		}
	}

	/**
	 * Mirrors appendMonth: one digit gives d, and a two-digit value of 10 or more gives d unless a
	 * two-digit month below 10 shows padding, so "03/15" gives dd.
	 */
	public final void appendDay() {
		this.state.addFlag(16);
		if (this.tokens[this.dayIndex] != null) {
			this.pattern.append(this.tokens[this.dayIndex]);
		} else {
			if (this.ends[this.dayIndex] - this.starts[this.dayIndex] == 1) {
				this.pattern.append('d');
			} else if (this.values[this.dayIndex] >= 10
					&& (this.monthIndex <= -1
							|| this.values[this.monthIndex] >= 10
							|| this.ends[this.monthIndex] - this.starts[this.monthIndex] != 2)) {
				this.pattern.append('d');
			} else {
				this.pattern.append("dd");
			}

			this.appendField(this.dayIndex, true);
		}
	}

	/**
	 * Does nothing without an hour slot, which is the case when resolveFieldOrder reads two fields
	 * as minutes and seconds.
	 */
	public final void appendHour() {
		if (this.hourIndex >= 0) {
			this.state.addFlag(32);
			if (this.tokens[this.hourIndex] != null) {
				this.pattern.append(this.tokens[this.hourIndex]);
			} else {
				// Hours above 23 become the elapsed-hours code [h]; otherwise h, unless the value
				// is a zero-padded single digit such as "09", which gives hh.
				if (this.values[this.hourIndex] > 23) {
					this.pattern.append("[h]");
				} else if (this.values[this.hourIndex] >= 10
						|| this.ends[this.hourIndex]
								- this.starts[this.hourIndex] <= 1) {
					this.pattern.append('h');
				} else {
					this.pattern.append("hh");
				}

				// Slashes are not escaped between time fields.
				this.appendField(this.hourIndex, false);
			}
		}
	}

	/**
	 * Requires a minute slot; one digit gives m, and two digits give m only for values of 10 or
	 * more when the seconds show no padding, so "12:10:05" gives mm for its minutes.
	 */
	public final void appendMinute() {
		this.state.addFlag(64);
		if (this.tokens[this.minuteIndex] != null) {
			this.pattern.append(this.tokens[this.minuteIndex]);
		} else {
			if (this.ends[this.minuteIndex] - this.starts[this.minuteIndex] <= 1) {
				this.pattern.append('m');
			} else if (this.values[this.minuteIndex] >= 10
					&& (this.secondIndex <= -1
							|| this.values[this.secondIndex] >= 10
							|| this.ends[this.secondIndex] - this.starts[this.secondIndex] <= 1)) {
				this.pattern.append('m');
			} else {
				this.pattern.append("mm");
			}

			this.appendField(this.minuteIndex, false);
		}
	}

	/**
	 * Skipped without a seconds slot; otherwise the same width rules as minutes, looking at the
	 * minute field for padding.
	 */
	public final void appendSecond() {
		if (this.secondIndex >= 0) {
			this.state.addFlag(128);
			if (this.tokens[this.secondIndex] != null) {
				this.pattern.append(this.tokens[this.secondIndex]);
			} else {
				if (this.ends[this.secondIndex] - this.starts[this.secondIndex] <= 1) {
					this.pattern.append('s');
				} else if (this.values[this.secondIndex] >= 10
						&& (this.minuteIndex <= -1
								|| this.values[this.minuteIndex] >= 10
								|| this.ends[this.minuteIndex] - this.starts[this.minuteIndex] <= 1)) {
					this.pattern.append('s');
				} else {
					this.pattern.append("ss");
				}

				this.appendField(this.secondIndex, false);
			}
		}
	}

	/**
	 * Clears pattern and state, then parses; text that StringUtil.isEmpty reports as empty, or
	 * that starts with a space, yields null with state already cleared.
	 */
	@Override
	public Object resolve(String txt) {
		this.pattern.setLength(0);
		this.state.object = null;
		this.state.format = null;
		this.state.flags = 0;
		if (!StringUtil.isEmpty(txt) && txt.charAt(0) != ' ') {
			this.chars = txt.toCharArray();
			this.start = 0;
			this.end = this.chars.length;
			return this.parseInternal();
		} else {
			return null;
		}
	}

	/**
	 * After a failed parse this is null, because resolve cleared it and the failure paths return
	 * before it is set.
	 */
	@Override
	public String getFormat() {
		return this.state.format;
	}

	/**
	 * Digits accumulate into number and a non-digit ends the run, recording it as a field,
	 * possibly tagged by a unit matched right after it. Names, am/pm markers, decimal points,
	 * commas and spaces then decide when the open group closes and how. Any input it cannot place
	 * returns null.
	 */
	public final Object parseInternal() {
		this.pos = this.start;
		this.resetFields();
		this.state.dateType = 1;
		this.yearIndex = -1;
		this.monthIndex = -1;
		this.dayIndex = -1;
		this.hourIndex = -1;
		this.minuteIndex = -1;
		this.secondIndex = -1;
		this.millisIndex = -1;
		this.pos = this.start;
		// Where the current run began; pos > tokenStart means characters are pending since then.
		int tokenStart = 0;
		// Set once a date or a time group has been resolved; a string holds at most one of each.
		boolean dateDone = false;
		boolean timeDone = false;
		int number = 0;
		// True while the open group is being read as a time.
		boolean inTime = false;
		// 0 until a marker is matched, then 1 for AM or 2 for PM.
		int ampm = 0;
		// Records free text skipped inside the open group; closing such a group goes through
		// clearMonth or clearMinute.
		boolean hasText = false;
		// Length of the last suffix or marker match.
		int matchLength = 0;

		while (this.pos < this.end) {
			int ch = this.chars[this.pos];
			if (ch >= 48 && ch <= 57) {
				// Digits are refused once both groups are done or three fields are already held.
				if ((!dateDone || !timeDone) && this.fieldCount <= 2) {
					if (this.fieldCount > 0) {
						// Counts digits already read in this run: a later time field, or a date
						// field after a year slot, may have two digits and other later date fields
						// four, so the third or fifth digit returns null.
						int maxDigits = inTime || this.yearIndex > -1 && this.yearIndex < this.fieldCount ? 1 : 3;
						if (this.pos - tokenStart > maxDigits) {
							return null;
						}
					}

					// Inside a slot reserved for a month name by the comma rule, digits are
					// refused while the date is open.
					if (dateDone || this.monthIndex != this.fieldCount) {
						number = number * 10 + (ch - 48);
						if (inTime) {
							// Later time fields stop at 60; the first is left uncapped so large
							// hour counts can reach the [h] case; date numbers stop at 9999.
							if (this.fieldCount > 0 && number > 60) {
								return null;
							}
						} else if (number > 9999) {
							return null;
						}

						++this.pos;
						continue;
					}
				}

				return null;
			}

			if (tokenStart < this.pos) {
				if (!dateDone || !timeDone) {
					// a unit written right after the number
					PrintOptions unit = this.tokenizer.matchUnit(this.chars, this.pos);
					// True for any matched unit except kinds 32, 64 and 128, which belong to the
					// time group.
					boolean dateUnit;
					if (unit != null) {
						int kind = unit.value;
						dateUnit = kind != 32 && kind != 64 && kind != 128;
					} else {
						if (!dateDone) {
							// Without a unit, a date suffix is classed by the number: above 100
							// needs four digits and is kind 1, the year; 32 to 100 is kind 1; 13
							// to 31 is kind 1 only if a year slot precedes; 1 to 12 only if both
							// year and day slots precede; otherwise kind 0 assigns nothing.
							matchLength = this.tokenizer.matchDateSuffix(this.chars, this.pos);
							if (matchLength > 0) {
								unit = new PrintOptions();
								unit.pos = this.pos + matchLength;
								if (number > 100) {
									if (this.pos - tokenStart < 4) {
										return null;
									}

									unit.value = 1;
								} else if (number <= 31) {
									if (number > 12) {
										unit.value = this.yearIndex > -1
												&& this.yearIndex < this.fieldCount ? 1
												: 0;
									} else {
										unit.value = this.yearIndex > -1
												&& this.yearIndex < this.fieldCount
												&& this.dayIndex > -1
												&& this.dayIndex < this.fieldCount ? 1
												: 0;
									}
								} else {
									unit.value = 1;
								}
							}
						}

						// A time suffix is only tried when nothing date-like matched and the time
						// group is still open; otherwise the run is treated as date.
						if (unit != null || timeDone) {
							dateUnit = true;
						} else {
							matchLength = this.tokenizer.matchTimeSuffix(this.chars, this.pos);
							if (matchLength <= 0) {
								dateUnit = true;
							} else {
								unit = new PrintOptions();
								unit.value = 0;
								unit.pos = this.pos + matchLength;
								dateUnit = false;
							}
						}
					}

					if (unit != null) {
						if (dateUnit) {
							if (dateDone) {
								return null;
							}

							// A date unit after time fields closes the time group first.
							if (inTime) {
								if (this.fieldCount <= 1) {
									return null;
								}

								if (hasText) {
									this.clearMinute();
								} else {
									this.resolveFieldOrder(true);
								}

								if (this.minuteIndex < 0) {
									return null;
								}

								// Copies what lies between the last time field and this number
								// into pattern before the slots are reused.
								this.appendLiteral(this.ends[this.fieldCount - 1], tokenStart, false);
								this.resetFields();
								timeDone = true;
								inTime = false;
								hasText = false;
							}
						} else {
							if (timeDone) {
								return null;
							}

							// A time field of three or more digits with a leading zero, such as
							// "007", is refused.
							if (this.pos - tokenStart > 2 && this.chars[tokenStart] == '0') {
								return null;
							}

							// The first time field closes a pending date group of two or more
							// fields; a single pending date number cannot stand alone and fails.
							if (!inTime) {
								if (this.fieldCount > 1) {
									if (dateDone) {
										return null;
									}

									if (hasText) {
										this.clearMonth();
									} else {
										this.resolveAmbiguousOrder();
									}

									if (this.monthIndex < 0) {
										return null;
									}

									this.appendLiteral(this.ends[this.fieldCount - 1], tokenStart, false);
									this.resetFields();
									dateDone = true;
									hasText = false;
								} else if (this.fieldCount > 0) {
									return null;
								}

								inTime = true;
							}
						}

						// Unit kinds map to slots: 1 and 512 year, 14 month, 16 day, 32 hour, 64
						// minute, 128 second; the same kind at a different slot fails, and other
						// kinds assign nothing.
						switch (unit.value) {
						case 1:
						case 512:
							if (this.yearIndex < 0) {
								this.yearIndex = this.fieldCount;
							} else if (this.yearIndex != this.fieldCount) {
								return null;
							}
							break;
						case 14:
							if (this.monthIndex < 0) {
								this.monthIndex = this.fieldCount;
							} else if (this.monthIndex != this.fieldCount) {
								return null;
							}
							break;
						case 16:
							if (this.dayIndex < 0) {
								this.dayIndex = this.fieldCount;
							} else if (this.dayIndex != this.fieldCount) {
								return null;
							}
							break;
						case 32:
							if (this.hourIndex < 0) {
								this.hourIndex = this.fieldCount;
							} else if (this.hourIndex != this.fieldCount) {
								return null;
							}
							break;
						case 64:
							if (this.minuteIndex < 0) {
								this.minuteIndex = this.fieldCount;
							} else if (this.minuteIndex != this.fieldCount) {
								return null;
							}
							break;
						case 128:
							if (this.secondIndex < 0) {
								this.secondIndex = this.fieldCount;
							} else if (this.secondIndex != this.fieldCount) {
								return null;
							}
							break;
						default:
							break;
						}

						// ends stops before the unit text, so appendField later copies the unit
						// into pattern as literal text between this field and the next.
						this.values[this.fieldCount] = number;
						this.starts[this.fieldCount] = tokenStart;
						this.ends[this.fieldCount] = this.pos;
						++this.fieldCount;
						tokenStart = unit.pos;
						this.pos = tokenStart;
						number = 0;
						continue;
					}
				}

				// A plain number: a fourth field in a group, or any field after both groups are
				// done, fails.
				if (this.fieldCount > 2 || dateDone && timeDone) {
					return null;
				}

				this.values[this.fieldCount] = number;
				this.starts[this.fieldCount] = tokenStart;
				this.ends[this.fieldCount] = this.pos;
				++this.fieldCount;
			}

			if (ch != ' ') {
				PrintOptions name;
				// matchName supplies a kind, the matched span (start and pos), a value and a ready
				// token; kinds outside the date and time sets are just skipped over.
				if ((!dateDone || !timeDone) && (name = this.tokenizer.matchName(this.chars, this.pos)) != null) {
					int kind = name.value;
					if (kind == 32 || kind == 64 || kind == 128) {
						if (timeDone) {
							return null;
						}

						// A named time component opens the time group, first closing any pending
						// date group of two or more fields.
						if (!inTime) {
							if (this.fieldCount > 1) {
								if (hasText) {
									this.clearMonth();
								} else {
									this.resolveAmbiguousOrder();
								}

								if (this.monthIndex < 0) {
									return null;
								}

								this.appendLiteral(this.ends[this.fieldCount - 1], this.pos + matchLength, false);
								this.resetFields();
								dateDone = true;
								hasText = false;
							} else {
								if (this.fieldCount > 0) {
									return null;
								}

								this.appendLiteral(this.pos, this.pos + matchLength, false);
							}

							inTime = true;
						}

						// Each time component may be named once per group.
						if (name.value == 32) {
							if (this.hourIndex > -1) {
								return null;
							}

							this.hourIndex = this.fieldCount;
						} else if (name.value == 64) {
							if (this.minuteIndex > -1) {
								return null;
							}

							this.minuteIndex = this.fieldCount;
						} else {
							if (this.secondIndex > -1) {
								return null;
							}

							this.secondIndex = this.fieldCount;
						}
					} else if (kind == 1 || kind == 14 || kind == 16 || kind == 512) {
						if (dateDone) {
							return null;
						}

						// A named date component closes an open time group first.
						if (inTime) {
							if (this.fieldCount <= 1) {
								return null;
							}

							if (hasText) {
								this.clearMinute();
							} else {
								this.resolveFieldOrder(true);
							}

							if (this.minuteIndex < 0) {
								return null;
							}

							this.appendLiteral(this.ends[this.fieldCount - 1], this.pos + matchLength, false);
							this.resetFields();
							timeDone = true;
							inTime = false;
							hasText = false;
						}

						if (name.value == 14) {
							if (this.monthIndex > -1) {
								return null;
							}

							this.monthIndex = this.fieldCount;
						} else if (name.value == 16) {
							if (this.dayIndex > -1) {
								return null;
							}

							this.dayIndex = this.fieldCount;
						} else {
							if (this.yearIndex > -1) {
								return null;
							}

							this.yearIndex = this.fieldCount;
						}
					} else {
						this.pos = name.pos;
						continue;
					}

					// The token makes the append methods paste name.text verbatim and lets the
					// validators accept a span longer than two characters.
					this.starts[this.fieldCount] = name.start;
					this.values[this.fieldCount] = name.number;
					this.tokens[this.fieldCount] = name.text;
					++this.fieldCount;
					tokenStart = name.pos;
					this.pos = tokenStart;
				} else {
					if (ampm == 0) {
						this.tokenBuffer.setLength(0);
						// matchAm or matchPm fills tokenBuffer with the text to emit; once ampm is
						// set no further marker is looked for.
						int amLength = this.tokenizer.matchAm(this.chars, this.pos, this.tokenBuffer);
						if (amLength > 0) {
							matchLength = amLength;
							ampm = 1;
						} else if ((matchLength = this.tokenizer.matchPm(this.chars, this.pos, this.tokenBuffer)) > 0) {
							ampm = 2;
						}

						if (matchLength > 0) {
							// A marker after two or more fields ends the open group, resolved the
							// same way as at a space split; after exactly one field it fails.
							if (this.fieldCount > 1) {
								if (hasText) {
									if (!dateDone && !inTime) {
										inTime = !timeDone && this.monthIndex < 0
												&& this.dayIndex < 0 && this.yearIndex < 0;
										this.clearMonth();
										if (this.monthIndex < 0) {
											if (!inTime) {
												return null;
											}
										} else {
											dateDone = true;
											inTime = false;
										}
									}

									if (inTime) {
										this.clearMinute();
										if (this.minuteIndex < 0) {
											return null;
										}

										timeDone = true;
										inTime = false;
									}
								} else if (!inTime) {
									this.resolveAmbiguousOrder();
									if (this.monthIndex < 0) {
										return null;
									}

									dateDone = true;
								} else {
									this.resolveFieldOrder(true);
									if (this.minuteIndex < 0) {
										return null;
									}

									timeDone = true;
									inTime = false;
								}

								this.appendLiteral(this.ends[this.fieldCount - 1],
										this.pos, false);
								this.resetFields();
								hasText = false;
							} else if (this.fieldCount > 0) {
								return null;
							}

							// The marker's pattern text and flag 256 are added at the current end
							// of the pattern.
							this.pattern.append(this.tokenBuffer);
							this.state.addFlag(256);
							tokenStart = this.pos + matchLength;
							this.pos = tokenStart;
							number = 0;
							continue;
						}
					}

					// Inside a time group any character other than '.' or the locale decimal
					// separator is skipped as text.
					if (inTime) {
						if (ch != '.' && ch != this.symbols.getDecimalSeparator()) {
							tokenStart = this.pos + 1;
							this.pos = tokenStart;
							number = 0;
							hasText = true;
							continue;
						}

						// A decimal point needs two time fields, digits right before it and a last
						// value of at most 60.
						if (this.fieldCount < 2 || this.pos == tokenStart
								|| number > 60) {
							return null;
						}

						if (hasText) {
							this.clearMinute();
						} else {
							// resolveFieldOrder(false) reads two unassigned fields as minutes then
							// seconds, so values 12 and 34 followed by .5 give 12 minutes, 34
							// seconds and 500 milliseconds.
							this.resolveFieldOrder(false);
						}

						if (this.minuteIndex < 0) {
							return null;
						}

						this.pattern.append('.');
						this.resetFields();
						tokenStart = this.pos + 1;
						this.pos = tokenStart;
						if (tokenStart < this.end && this.chars[tokenStart] >= '0'
								&& this.chars[tokenStart] <= '9') {
							int millis = this.chars[tokenStart] - 48;
							this.pos = tokenStart + 1;

							while (this.pos < this.end && this.chars[this.pos] >= 48
									&& this.chars[this.pos] <= 57) {
								if (millis < 1000) {
									millis = this.chars[this.pos] - 48 + millis * 10;
								}

								++this.pos;
							}

							// The fraction is scaled to milliseconds by its length: one digit is
							// multiplied by 100 with code 0, two by 10 with 00, three kept with
							// 000.
							switch (this.pos - tokenStart) {
							case 1:
								millis *= 100;
								this.pattern.append('0');
								break;
							case 2:
								millis *= 10;
								this.pattern.append("00");
								break;
							case 3:
								this.pattern.append("000");
								break;
							default:
								// Four or more digits round to three: "1234" gives (1234 + 5) / 10
								// = 123 and "1235" gives 124; accumulation stops once the value
								// passes 999, so digits after the fourth are ignored.
								millis = (millis + 5) / 10;
								this.pattern.append("000");
							}

							// millisIndex stays -1 when no digit follows the point, although the
							// point is already in pattern.
							this.millisIndex = millis;
							tokenStart = this.pos;
						}

						// A decimal part always ends the time group.
						timeDone = true;
						number = 0;
						inTime = false;
						hasText = false;
						continue;
					}

					// Outside a time group, text after the date has been resolved is refused.
					if (dateDone) {
						return null;
					}

					if (ch != ',' && ch != this.symbols.getGroupSeparator()) {
						// A month name is tried when a slot is free and no month is assigned yet,
						// or this slot was reserved for one.
						if (this.fieldCount < 3 && (this.monthIndex < 0 || this.monthIndex == this.fieldCount)) {
							// packed result: month number in the high bits, match length in the low 28 bits
							matchLength = this.tokenizer.matchMonthName(this.chars, this.pos);
							if (matchLength != 0) {
								// The two shifts together equal an unsigned shift by 28, so a
								// packed (3 << 28) | 5 yields month 3 and length 5.
								this.values[this.fieldCount] = (matchLength >> 1 & 0x7fffffff) >> 27;
								this.starts[this.fieldCount] = this.pos;
								matchLength &= 0xfffffff;
								this.pos += matchLength;
								this.ends[this.fieldCount] = this.pos;
								// Spaces after the name are consumed, but when the first non-space
								// is not a separator one space is kept for the space branch.
								if (this.pos < this.end && this.chars[this.pos] == ' ') {
									do {
										++this.pos;
									} while (this.pos < this.end && this.chars[this.pos] == ' ');

									if (this.pos < this.end && !this.isSeparator(this.chars[this.pos])) {
										--this.pos;
									}
								}

								tokenStart = this.pos;
								// A name ending the input is recorded and the loop stops; the
								// end-of-input code resolves the group.
								if (tokenStart == this.end) {
									this.monthIndex = this.fieldCount;
									++this.fieldCount;
									number = 0;
									break;
								}

								// A separator after the name is consumed, except a space, which
								// the space branch handles next.
								if (tokenStart < this.end) {
									if (this.isSeparator(this.chars[tokenStart])) {
										this.monthIndex = this.fieldCount;
										++this.fieldCount;
										if (this.chars[this.pos] != ' ') {
											++this.pos;
										}

										tokenStart = this.pos;
										number = 0;
										continue;
									}

									// A digit right after the name starts the next field.
									if (this.chars[tokenStart] >= '0'
											&& this.chars[tokenStart] <= '9') {
										this.monthIndex = this.fieldCount;
										++this.fieldCount;
										number = 0;
										continue;
									}
								}

								// Anything else undoes the match and the characters are treated as
								// text.
								this.pos -= matchLength;
							}

							// If this slot was reserved for a month name and none matched, the
							// input is refused.
							if (this.monthIndex == this.fieldCount) {
								return null;
							}
						}

						// A further piece of text fails when more than 20 characters lie between
						// the end of the last field, or the start, and here.
						if (hasText) {
							int lastEnd = this.fieldCount > 0 ? this.ends[this.fieldCount - 1] : this.start;
							if (this.pos - lastEnd > 20) {
								return null;
							}
						} else {
							hasText = true;
						}

						tokenStart = this.pos + 1;
						this.pos = tokenStart;
					} else {
						// Comma rule for forms like "Mar 5, 2020": with two fields one must be a
						// month spanning three or more characters and the other becomes the day.
						if (this.fieldCount == 2) {
							if (this.monthIndex < 0 || this.monthIndex >= this.fieldCount
									|| this.ends[this.monthIndex]
											- this.starts[this.monthIndex] < 3) {
								return null;
							}

							this.dayIndex = 1 - this.monthIndex;
						} else {
							// With one field, a number before the comma becomes the day and
							// reserves slot 1 for a month name; a month already assigned must sit
							// at slot 0.
							if (this.fieldCount != 1) {
								return null;
							}

							if (this.monthIndex < 0) {
								this.dayIndex = 0;
								this.monthIndex = 1;
							} else if (this.monthIndex != 0) {
								return null;
							}
						}
						// Setting the next start to the comma lets the loop below check that only
						// spaces separate the fields up to it.
						this.starts[this.fieldCount] = this.pos;

						for (int field = 0; field < this.fieldCount; ++field) {
							for (int at = this.ends[field]; at < this.starts[field + 1]; ++at) {
								if (this.chars[at] != ' ') {
									return null;
								}
							}
						}

						// The day must lie in 1 to 31 here, before full validation.
						if (this.dayIndex > -1 && this.dayIndex < this.fieldCount) {
							if (this.values[this.dayIndex] < 1
									|| this.values[this.dayIndex] > 31) {
								return null;
							}

						}
						tokenStart = ++this.pos;
					}
				}
			} else {
				// A run of spaces is consumed; before any field it is copied to pattern.
				int spaceStart = this.pos;
				this.pos = spaceStart + 1;
				while (this.pos < this.end && this.chars[this.pos] == ' ') {
					++this.pos;
				}

				boolean split = false;
				switch (this.fieldCount) {
				case 0:
					this.appendLiteral(spaceStart, this.pos, !inTime);
					break;
				case 1:
					// One digit field followed by spaces and another digit fails, as in "12 34".
					if (spaceStart > tokenStart && this.pos < this.end
							&& this.chars[this.pos] >= '0'
							&& this.chars[this.pos] <= '9') {
						return null;
					}
					break;
				case 2:
					// After two fields, digits, spaces and a digit split the groups, as with a
					// date followed by a time; after three fields spaces always split.
					split = spaceStart > tokenStart && this.pos < this.end
							&& this.chars[this.pos] >= '0'
							&& this.chars[this.pos] <= '9';
					break;
				case 3:
					split = true;
					break;
				default:
					break;
				}

				// Closing the group: with skipped text the clear helpers reject it; otherwise a
				// date goes to resolveAmbiguousOrder and a time to resolveFieldOrder(true).
				if (split) {
					if (hasText) {
						if (!inTime) {
							if (dateDone) {
								if (timeDone) {
									return null;
								}

								inTime = true;
							} else {
								inTime = !timeDone && this.monthIndex < 0
										&& this.dayIndex < 0 && this.yearIndex < 0;
								this.clearMonth();
								if (this.monthIndex < 0) {
									if (!inTime) {
										return null;
									}
								} else {
									dateDone = true;
									inTime = false;
								}
							}
						}

						if (inTime) {
							this.clearMinute();
							if (this.minuteIndex < 0) {
								return null;
							}

							timeDone = true;
							inTime = false;
						}
					} else if (!inTime) {
						this.resolveAmbiguousOrder();
						if (this.monthIndex < 0) {
							return null;
						}

						dateDone = true;
					} else {
						this.resolveFieldOrder(true);
						if (this.minuteIndex < 0) {
							return null;
						}

						timeDone = true;
						inTime = false;
					}

					// The spaces between groups are copied into pattern, then the slots are freed
					// for the next group.
					this.appendLiteral(this.ends[this.fieldCount - 1],
							this.pos, false);
					this.resetFields();
					hasText = false;
				}

				tokenStart = this.pos;
			}

			number = 0;
		}

		// End of input: fields after both groups fail, pending digits become the last field, a
		// group needs at least two fields, and it is closed like a space split.
		if (this.fieldCount > 0) {
			if (dateDone && timeDone) {
				return null;
			}

			if (this.pos > tokenStart) {
				this.values[this.fieldCount] = number;
				this.starts[this.fieldCount] = tokenStart;
				this.ends[this.fieldCount] = this.pos;
				++this.fieldCount;
			}

			if (this.fieldCount < 2) {
				return null;
			}

			if (hasText) {
				if (!dateDone && !inTime) {
					inTime = !timeDone && this.monthIndex < 0
							&& this.dayIndex < 0 && this.yearIndex < 0;
					this.clearMonth();
					if (this.monthIndex < 0) {
						if (!inTime) {
							return null;
						}
					} else {
						inTime = false;
					}
				}

				if (inTime) {
					this.clearMinute();
					if (this.minuteIndex < 0) {
						return null;
					}
				}
			} else if (inTime) {
				this.resolveFieldOrder(true);
				if (this.minuteIndex < 0) {
					return null;
				}
			} else {
				if (dateDone) {
					return null;
				}

				// A date without a year may not end with a comma or group separator after its last
				// field.
				if (this.yearIndex < 0) {
					for (int at = this.ends[this.fieldCount - 1]; at < this.pos; ++at) {
						if (this.chars[at] == ','
								|| this.chars[at] == this.symbols
										.getGroupSeparator()) {
							return null;
						}
					}
				}

				this.resolveAmbiguousOrder();
				if (this.monthIndex < 0) {
					return null;
				}
			}

			// Trailing text after the last field is copied into pattern.
			this.appendLiteral(this.ends[this.fieldCount - 1], this.pos, false);
		} else if (this.pos > tokenStart) {
			return null;
		}

		// The index fields now hold values; a marker needs an hour and minutes and an hour of at
		// most 12: AM maps 12 to 0 and PM adds 12 below 12, so 3 PM gives 15 and 12 PM stays 12.
		if ((ampm & 255) > 0) {
			if (this.minuteIndex < 0 || this.hourIndex < 0 || this.hourIndex > 12) {
				return null;
			}

			if(ampm == 1){
				if(this.hourIndex == 12) {
					this.hourIndex = 0;
				}
			}else {
				// PM
				if(this.hourIndex < 12) {
					this.hourIndex += 12;
				}
			}
			
		}
		// With no date, the time becomes a fraction of a day: 6 hours 30 minutes is 6.5 / 24,
		// about 0.2708, handed to ErrorUtil.serialToDate.
		if (this.monthIndex < 0) {
			if (this.minuteIndex < 0) {
				return null;
			}

			double hours = this.hourIndex > -1 ? (double) this.hourIndex : 0.0D;
			hours += (double) this.minuteIndex / 60.0D;
			if (this.secondIndex > -1) {
				hours += (double) this.secondIndex / 3600.0D;
			}
			if (this.millisIndex > -1) {
				hours += (double) this.millisIndex / 3600000.0D;
			}

			this.state.setValue(ErrorUtil
					.serialToDate(hours / 24.0D, false));
		} else {
			DateValue date;
			// Month, day and year here are values, not slots.
			if (this.yearIndex == 1900 && this.monthIndex == 2
					&& this.dayIndex == 29) {
				// For 29 February 1900 with an hour of 23 or less, or none, the result is the
				// serial number itself, so 6:00 that day gives 60.25, and the method returns
				// early.
				if (this.hourIndex <= 23) {
					// 1900-02-29 only exists as serial day 60
					this.state.dateType = 4;
					double serial = 60.0D;
					if (this.hourIndex > -1) {
						serial += (double) this.hourIndex / 24.0D;
					}

					if (this.minuteIndex > -1) {
						serial += (double) this.minuteIndex / 1440.0D;
					}

					if (this.secondIndex > -1) {
						serial += (double) this.secondIndex / 86400.0D;
					}

					if (this.millisIndex > -1) {
						serial += (double) this.millisIndex / 8.64E7D;
					}

					this.state.setValue(serial);
					this.state.format = ByteUtil.toText(this.pattern);
					return serial;
				}

				// Larger hour counts move to 1 March and drop 24 hours, so 30:00 becomes 1 March
				// 1900 at 06:00.
				this.monthIndex = 3;
				this.dayIndex = 1;
				this.hourIndex -= 24;
			}

			// For hours above 23 the date is built at hour 0 and the hours are added afterwards
			// through addHours.
			if (this.hourIndex > 23) {
				date = new DateValue(
						this.yearIndex,
						this.monthIndex,
						this.dayIndex > -1 ? this.dayIndex : 1,
						0,
						this.minuteIndex > -1 ? this.minuteIndex : 0,
						this.secondIndex > -1 ? this.secondIndex : 0);
				if (this.millisIndex > -1) {
					date = date.addMillis(this.millisIndex);
				}

				this.state.setValue(date.addHours(this.hourIndex));
			} else {
				date = new DateValue(
						this.yearIndex,
						this.monthIndex,
						this.dayIndex > -1 ? this.dayIndex : 1,
						this.hourIndex > -1 ? this.hourIndex : 0,
						this.minuteIndex > -1 ? this.minuteIndex : 0,
						this.secondIndex > -1 ? this.secondIndex : 0);
				if (this.millisIndex > -1) {
					date = date.addMillis(this.millisIndex);
				}

				this.state.setValue(date);
			}
		}

		// The pattern text is stored for getFormat, and the returned value is whatever
		// state.object holds after setValue.
		this.state.format = ByteUtil.toText(this.pattern);
		return this.state.object;
	}

	/**
	 * Decides which slots of the date group are year, month and day, validates them, emits codes
	 * in written order and finally swaps slot numbers for values; failure is signalled by
	 * monthIndex < 0. With fewer than two fields nothing changes.
	 */
	public final void resolveAmbiguousOrder() {
		if (this.fieldCount < 2) {
			return;
		}

		// Three fields under config.locked must follow the locale order exactly; dateOrder 0, 1 or
		// unknown values fail, and so does a component already assigned to a different slot.
		if (this.fieldCount > 2 && this.config.locked) {
			switch (this.symbols.dateOrder) {
			case 0:
			case 1:
			default:
				this.monthIndex = -1;
				break;
			// Order 2 is M/D/Y: missing slots are filled from that layout and all three are
			// validated before any code is written.
			case 2:
				if (this.monthIndex < 0) {
					this.monthIndex = 0;
				} else if (this.monthIndex != 0) {
					this.monthIndex = -1;
					return;
				}

				if (this.dayIndex < 0) {
					this.dayIndex = 1;
				} else if (this.dayIndex != 1) {
					this.monthIndex = -1;
					return;
				}

				if (this.yearIndex < 0) {
					this.yearIndex = 2;
				} else if (this.yearIndex != 2) {
					this.monthIndex = -1;
					return;
				}

				if (this.isValidYear() && this.isValidMonth() && this.isValidDay()) {
					this.appendMonth();
					this.appendDay();
				} else {
					this.monthIndex = -1;
					return;
				}

				this.appendYear();
				break;
			// Orders 3 to 7 follow the same steps for the D/M/Y, Y/M/D, Y/D/M, M/Y/D and D/Y/M
			// layouts.
			case 3:
				if (this.dayIndex < 0) {
					this.dayIndex = 0;
				} else if (this.dayIndex != 0) {
					this.monthIndex = -1;
					return;
				}

				if (this.monthIndex < 0) {
					this.monthIndex = 1;
				} else if (this.monthIndex != 1) {
					this.monthIndex = -1;
					return;
				}

				if (this.yearIndex < 0) {
					this.yearIndex = 2;
				} else if (this.yearIndex != 2) {
					this.monthIndex = -1;
					return;
				}

				if (this.isValidYear() && this.isValidMonth() && this.isValidDay()) {
					this.appendDay();
					this.appendMonth();
				} else {
					this.monthIndex = -1;
					return;
				}

				this.appendYear();
				break;
			case 4:
				if (this.yearIndex < 0) {
					this.yearIndex = 0;
				} else if (this.yearIndex != 0) {
					this.monthIndex = -1;
					return;
				}

				if (this.monthIndex < 0) {
					this.monthIndex = 1;
				} else if (this.monthIndex != 1) {
					this.monthIndex = -1;
					return;
				}

				if (this.dayIndex < 0) {
					this.dayIndex = 2;
				} else if (this.dayIndex != 2) {
					this.monthIndex = -1;
					return;
				}

				if (this.isValidYear() && this.isValidMonth() && this.isValidDay()) {
					this.appendYear();
				} else {
					this.monthIndex = -1;
					return;
				}

				this.appendMonth();
				this.appendDay();
				break;
			case 5:
				if (this.yearIndex < 0) {
					this.yearIndex = 0;
				} else if (this.yearIndex != 0) {
					this.monthIndex = -1;
					return;
				}

				if (this.dayIndex < 0) {
					this.dayIndex = 1;
				} else if (this.dayIndex != 1) {
					this.monthIndex = -1;
					return;
				}

				if (this.monthIndex < 0) {
					this.monthIndex = 2;
				} else if (this.monthIndex != 2) {
					this.monthIndex = -1;
					return;
				}

				if (this.isValidYear() && this.isValidMonth() && this.isValidDay()) {
					this.appendYear();
				} else {
					this.monthIndex = -1;
					return;
				}

				this.appendDay();
				this.appendMonth();
				break;
			case 6:
				if (this.monthIndex < 0) {
					this.monthIndex = 0;
				} else if (this.monthIndex != 0) {
					this.monthIndex = -1;
					return;
				}

				if (this.yearIndex < 0) {
					this.yearIndex = 1;
				} else if (this.yearIndex != 1) {
					this.monthIndex = -1;
					return;
				}

				if (this.dayIndex < 0) {
					this.dayIndex = 2;
				} else if (this.dayIndex != 2) {
					this.monthIndex = -1;
					return;
				}

				if (this.isValidYear() && this.isValidMonth() && this.isValidDay()) {
					this.appendMonth();
					this.appendYear();
				} else {
					this.monthIndex = -1;
					return;
				}

				this.appendDay();
				break;
			case 7:
				if (this.dayIndex < 0) {
					this.dayIndex = 0;
				} else if (this.dayIndex != 0) {
					this.monthIndex = -1;
					return;
				}

				if (this.yearIndex < 0) {
					this.yearIndex = 1;
				} else if (this.yearIndex != 1) {
					this.monthIndex = -1;
					return;
				}

				if (this.monthIndex < 0) {
					this.monthIndex = 2;
				} else if (this.monthIndex != 2) {
					this.monthIndex = -1;
					return;
				}

				if (this.isValidYear() && this.isValidMonth() && this.isValidDay()) {
					this.appendDay();
					this.appendYear();
				} else {
					this.monthIndex = -1;
					return;
				}

				this.appendMonth();
			}
		} else {
			// Otherwise the layout is guessed from the values.
			int index;
			// The first value above 31 must be the year, e.g. 2020 in "15/3/2020".
			if (this.yearIndex < 0) {
				for (index = 0; index < this.fieldCount; ++index) {
					if (this.values[index] > 31) {
						this.yearIndex = index;
						break;
					}
				}
			}

			// Once a year is known, the first other value above 12 must be the day, e.g. 15 there.
			if (this.dayIndex < 0 && this.yearIndex > -1) {
				for (index = 0; index < this.fieldCount; ++index) {
					if (index != this.yearIndex && this.values[index] > 12) {
						this.dayIndex = index;
						break;
					}
				}
			}

			boolean recheck = false;
			if (this.fieldCount == 2) {
				// Two fields with a year at slot 0 or 1 make the other one the month, giving Y M
				// or M Y.
				if (this.yearIndex == 0) {
					this.monthIndex = 1;
					if (!this.isValidYear() || !this.isValidMonth()) {
						this.monthIndex = -1;
						return;
					}

					this.appendYear();
					this.appendMonth();
				} else if (this.yearIndex == 1) {
					this.monthIndex = 0;
					if (!this.isValidYear() || !this.isValidMonth()) {
						this.monthIndex = -1;
						return;
					}

					this.appendMonth();
					this.appendYear();
				} else if (this.monthIndex == 0) {
					if (!this.isValidMonth()) {
						this.monthIndex = -1;
						return;
					}

					if (this.dayIndex >= 0) {
						if (!this.isValidDay()) {
							this.monthIndex = -1;
							return;
						}

						this.appendMonth();
						this.appendDay();
					} else {
						this.dayIndex = 1;
						if (this.isMonthFirstAllowed() && this.isValidDay()) {
							this.appendMonth();
							this.appendDay();
						} else {
							this.dayIndex = -1;
							this.yearIndex = 1;
							if (!this.isValidYear()) {
								this.monthIndex = -1;
								return;
							}

							this.appendMonth();
							this.appendYear();
						}
					}
				} else if (this.monthIndex == 1) {
					if (!this.isValidMonth()) {
						this.monthIndex = -1;
						return;
					}

					// With the month at slot 1 and no day known, slot 0 becomes a year when
					// month-first is allowed and settings.fontRef is not 1033, or when it is no
					// valid day; otherwise it is the day.
					if (this.dayIndex < 0) {
						this.dayIndex = 0;
						if (this.isMonthFirstAllowed() && this.settings.fontRef != 1033 || !this.isValidDay()) {
							this.dayIndex = -1;
							this.yearIndex = 0;
							if (!this.isValidYear()) {
								this.monthIndex = -1;
								return;
							}

							this.appendYear();
							this.appendMonth();
						} else {
							this.appendDay();
							this.appendMonth();
						}
					} else {
						if (!this.isValidDay()) {
							this.monthIndex = -1;
							return;
						}

						this.appendDay();
						this.appendMonth();
					}
				} else if (this.dayIndex == 0) {
					this.monthIndex = 1;
					if (!this.isValidMonth() || !this.isValidDay()) {
						this.monthIndex = -1;
						return;
					}

					this.appendDay();
					this.appendMonth();
				} else if (this.dayIndex == 1) {
					this.monthIndex = 0;
					if (!this.isValidMonth() || !this.isValidDay()) {
						this.monthIndex = -1;
						return;
					}

					this.appendMonth();
					this.appendDay();
				} else {
					// Neither known: month first when the locale allows, swapped when that value
					// is no month; if the other is no valid day it becomes a year, so "3/14" in a
					// month-first locale gives month 3, day 14 and codes m and d.
					this.monthIndex = this.isMonthFirstAllowed() ? 0 : 1;
					this.dayIndex = 1 - this.monthIndex;
					if (!this.isValidMonth()) {
						this.dayIndex = this.monthIndex;
						this.monthIndex = 1 - this.dayIndex;
						if (!this.isValidMonth()) {
							this.monthIndex = -1;
							return;
						}
					}

					if (this.isValidDay()) {
						if (this.monthIndex == 0) {
							this.appendMonth();
							this.appendDay();
						} else {
							this.appendDay();
							this.appendMonth();
						}
					} else {
						this.yearIndex = this.dayIndex;
						this.dayIndex = -1;
						if (!this.isValidYear()) {
							this.monthIndex = -1;
							return;
						}

						if (this.monthIndex != 0) {
							this.appendYear();
							this.appendMonth();
						} else {
							this.appendMonth();
							this.appendYear();
						}
					}
				}
			} else if (this.yearIndex == 0) {
				if (!this.isValidYear()) {
					this.monthIndex = -1;
					return;
				}

				this.monthIndex = 1;
				this.dayIndex = 2;
				if (!this.isValidMonth() || !this.isValidDay()) {
					this.monthIndex = -1;
					return;
				}

				this.appendYear();
				if (this.monthIndex == 1) {
					this.appendMonth();
					this.appendDay();
				} else {
					this.appendDay();
					this.appendMonth();
				}
			} else if (this.yearIndex == 1) {
				if (!this.isValidYear()) {
					this.monthIndex = -1;
					return;
				}

				if (this.monthIndex < 0) {
					if (this.dayIndex < 0) {
						if (this.isMonthFirstAllowed()) {
							this.monthIndex = 0;
						} else {
							this.monthIndex = 2;
						}

						this.dayIndex = 2 - this.monthIndex;
						if (!this.isValidMonth()) {
							this.dayIndex = this.monthIndex;
							this.monthIndex = 2 - this.dayIndex;
							if (!this.isValidMonth()) {
								this.monthIndex = -1;
								return;
							}
						}

						if (!this.isValidDay()) {
							this.monthIndex = -1;
							return;
						}
					} else {
						this.monthIndex = 2 - this.dayIndex;
						recheck = true;
					}
				} else {
					if (this.dayIndex < 0) {
						this.dayIndex = 2 - this.monthIndex;
					}

					recheck = true;
				}

				if (recheck && (!this.isValidMonth() || !this.isValidDay())) {
					this.monthIndex = -1;
					return;
				}

				if (this.monthIndex == 0) {
					this.appendMonth();
					this.appendYear();
					this.appendDay();
				} else {
					this.appendDay();
					this.appendYear();
					this.appendMonth();
				}
			} else if (this.yearIndex == 2) {
				if (!this.isValidYear()) {
					this.monthIndex = -1;
					return;
				}

				if (this.monthIndex < 0) {
					if (this.dayIndex < 0) {
						this.monthIndex = this.isMonthFirstAllowed() ? 0 : 1;
						this.dayIndex = 1 - this.monthIndex;
						if (!this.isValidMonth()) {
							this.dayIndex = this.monthIndex;
							this.monthIndex = 1 - this.dayIndex;
							if (!this.isValidMonth()) {
								this.monthIndex = -1;
								return;
							}
						}

						if (!this.isValidDay()) {
							this.monthIndex = -1;
							return;
						}
					} else {
						this.monthIndex = 1 - this.dayIndex;
						recheck = true;
					}
				} else {
					if (this.dayIndex < 0) {
						this.dayIndex = 1 - this.monthIndex;
					}

					recheck = true;
				}

				if (recheck && (!this.isValidMonth() || !this.isValidDay())) {
					this.monthIndex = -1;
					return;
				}

				if (this.monthIndex == 0) {
					this.appendMonth();
					this.appendDay();
				} else {
					this.appendDay();
					this.appendMonth();
				}

				this.appendYear();
			} else if (this.monthIndex == 0) {
				if (!this.isValidMonth()) {
					this.monthIndex = -1;
					return;
				}

				if (this.dayIndex < 0) {
					if (this.values[2] < 10 && this.ends[2] - this.starts[2] == 1 || this.symbols.dateOrder == 6) {
						this.dayIndex = 2;
					} else {
						this.dayIndex = 1;
					}

					this.yearIndex = 3 - this.dayIndex;
					if (!this.isValidYear()) {
						this.monthIndex = -1;
						return;
					}

					if (!this.isValidDay()) {
						index = this.yearIndex;
						this.dayIndex = index;
						this.yearIndex = 3 - index;
						recheck = true;
					}
				} else {
					this.yearIndex = 3 - this.dayIndex;
					recheck = true;
				}

				if (recheck && (!this.isValidYear() || !this.isValidDay())) {
					this.monthIndex = -1;
					return;
				}

				this.appendMonth();
				if (this.dayIndex != 1) {
					this.appendYear();
					this.appendDay();
				} else {
					this.appendDay();
					this.appendYear();
				}
			} else if (this.monthIndex == 2) {
				if (!this.isValidMonth()) {
					this.monthIndex = -1;
					return;
				}

				if (this.dayIndex < 0) {
					this.dayIndex = this.isDayFirstAllowed() ? 0 : 1;
					this.yearIndex = 1 - this.dayIndex;
					if (!this.isValidYear()) {
						this.monthIndex = -1;
						return;
					}

					if (!this.isValidDay()) {
						index = this.yearIndex;
						this.dayIndex = index;
						this.yearIndex = 1 - index;
						recheck = true;
					}
				} else {
					this.yearIndex = 1 - this.dayIndex;
					recheck = true;
				}

				if (recheck && (!this.isValidYear() || !this.isValidDay())) {
					this.monthIndex = -1;
					return;
				}

				if (this.dayIndex == 0) {
					this.appendDay();
					this.appendYear();
				} else {
					this.appendYear();
					this.appendDay();
				}

				this.appendMonth();
			} else if (this.monthIndex == 1) {
				if (!this.isValidMonth()) {
					this.monthIndex = -1;
					return;
				}

				if (this.dayIndex < 0) {
					if (this.values[2] < 10 && this.ends[2] - this.starts[2] == 1) {
						this.dayIndex = 2;
					} else {
						this.dayIndex = !this.isDayFirstAllowed() && this.ends[1] - this.starts[1] <= 2 ? 2 : 0;
					}

					this.yearIndex = 2 - this.dayIndex;
					if (!this.isValidYear()) {
						this.monthIndex = -1;
						return;
					}

					if (!this.isValidDay()) {
						index = this.yearIndex;
						this.dayIndex = index;
						this.yearIndex = 2 - index;
						recheck = true;
					}
				} else {
					this.yearIndex = 2 - this.dayIndex;
					recheck = true;
				}

				if (recheck && (!this.isValidYear() || !this.isValidDay())) {
					this.monthIndex = -1;
					return;
				}

				if (this.dayIndex != 0) {
					this.appendYear();
					this.appendMonth();
					this.appendDay();
				} else {
					this.appendDay();
					this.appendMonth();
					this.appendYear();
				}
			} else if (this.dayIndex == 0) {
				if (this.values[2] < 10 && this.ends[2] - this.starts[2] == 1 || this.symbols.dateOrder == 7) {
					this.monthIndex = 2;
				} else {
					this.monthIndex = 1;
				}

				this.yearIndex = 3 - this.monthIndex;
				if (!this.isValidYear()) {
					this.monthIndex = -1;
					return;
				}

				if (!this.isValidMonth()) {
					this.yearIndex = this.monthIndex;
					this.monthIndex = 3 - this.yearIndex;
					if (!this.isValidYear() || !this.isValidMonth()) {
						this.monthIndex = -1;
						return;
					}
				}

				this.appendDay();
				if (this.monthIndex != 1) {
					this.appendYear();
					this.appendMonth();
				} else {
					this.appendMonth();
					this.appendYear();
				}
			} else if (this.dayIndex == 1) {
				if (this.values[2] < 10 && this.ends[2] - this.starts[2] == 1 || this.symbols.dateOrder == 5) {
					this.monthIndex = 2;
				} else {
					this.monthIndex = 1;
				}

				this.yearIndex = 2 - this.monthIndex;
				if (!this.isValidYear()) {
					this.monthIndex = -1;
					return;
				}

				if (!this.isValidMonth()) {
					this.yearIndex = this.monthIndex;
					this.monthIndex = 2 - this.yearIndex;
					if (!this.isValidYear() || !this.isValidMonth()) {
						this.monthIndex = -1;
						return;
					}
				}

				if (this.monthIndex != 0) {
					this.appendYear();
					this.appendDay();
					this.appendMonth();
				} else {
					this.appendMonth();
					this.appendDay();
					this.appendYear();
				}
			} else if (this.dayIndex == 2) {
				if (this.values[0] < 10 && this.ends[0] - this.starts[0] == 1 || this.symbols.dateOrder == 6) {
					this.monthIndex = 0;
				} else {
					this.monthIndex = 1;
				}

				this.yearIndex = 1 - this.monthIndex;
				if (!this.isValidYear()) {
					this.monthIndex = -1;
					return;
				}

				if (!this.isValidMonth()) {
					this.yearIndex = this.monthIndex;
					this.monthIndex = 1 - this.yearIndex;
					if (!this.isValidYear() || !this.isValidMonth()) {
						this.monthIndex = -1;
						return;
					}
				}

				if (this.monthIndex == 0) {
					this.appendMonth();
					this.appendYear();
					this.appendDay();
				} else {
					this.appendYear();
					this.appendMonth();
					this.appendDay();
				}
			} else {
				// Nothing known, e.g. "12/25/20" with dateOrder 3: the D/M/Y try fails on month
				// 25, then the M/D/Y fallback succeeds with codes m, d and yy.
				this.tryFieldOrder(this.symbols.dateOrder);
				if (this.monthIndex <= -1) {
					// fall back to the other orders, nearest to the locale's first
					switch (this.symbols.dateOrder) {
					case 2:
						this.tryFieldOrder(3);
						if (this.monthIndex > -1) {
							break;
						}

						this.tryFieldOrder(4);
						if (this.monthIndex > -1) {
							break;
						}

						this.tryFieldOrder(5);
						break;
					case 3:
						this.tryFieldOrder(2);
						if (this.monthIndex > -1) {
							break;
						}

						this.tryFieldOrder(4);
						if (this.monthIndex > -1) {
							break;
						}

						this.tryFieldOrder(5);
						break;
					case 4:
						this.tryFieldOrder(2);
						if (this.monthIndex > -1) {
							break;
						}

						this.tryFieldOrder(3);
						if (this.monthIndex > -1) {
							break;
						}

						this.tryFieldOrder(5);
						break;
					case 5:
						this.tryFieldOrder(3);
						if (this.monthIndex > -1) {
							break;
						}

						this.tryFieldOrder(4);
						if (this.monthIndex > -1) {
							break;
						}

						this.tryFieldOrder(2);
						break;
					case 6:
						this.tryFieldOrder(7);
						if (this.monthIndex > -1) {
							break;
						}

						this.tryFieldOrder(3);
						if (this.monthIndex > -1) {
							break;
						}

						this.tryFieldOrder(2);
						if (this.monthIndex > -1) {
							break;
						}

						this.tryFieldOrder(4);
						if (this.monthIndex > -1) {
							break;
						}

						this.tryFieldOrder(5);
						break;
					case 7:
						this.tryFieldOrder(6);
						if (this.monthIndex > -1) {
							break;
						}

						this.tryFieldOrder(3);
						if (this.monthIndex > -1) {
							break;
						}

						this.tryFieldOrder(2);
						if (this.monthIndex > -1) {
							break;
						}

						this.tryFieldOrder(4);
						if (this.monthIndex > -1) {
							break;
						}

						this.tryFieldOrder(5);
						break;
					default:
						break;
					}
				}

				if (this.monthIndex < 0) {
					return;
				}
			}
		}

		// Slots become values: the month number, the day number or 1 when there is none, and the
		// full year, with resolveYear run last because it still reads yearIndex as a slot.
		if (this.monthIndex >= 0) {
			this.monthIndex = this.values[this.monthIndex];
			if (this.dayIndex < 0) {
				this.dayIndex = 1;
			} else {
				this.dayIndex = this.values[this.dayIndex];
			}

			this.yearIndex = this.resolveYear();
		}
	}

	/**
	 * Assigns hour, minute and second to the time group's slots, emits their codes in written
	 * order and swaps slots for values; minuteIndex < 0 signals failure, and hourFirst picks h:m
	 * or m:s for two unassigned fields.
	 */
	public final void resolveFieldOrder(boolean hourFirst) {
		// One field fails; with no minute known, a known hour or second fails; a known minute
		// needs a known hour or second beside it.
		if (this.fieldCount <= 2) {
			if (this.fieldCount <= 1) {
				this.minuteIndex = -1;
				return;
			}

			if (this.minuteIndex < 0) {
				if (this.hourIndex >= 0) {
					this.minuteIndex = -1;
					return;
				}

				if (this.secondIndex >= 0) {
					this.minuteIndex = -1;
					return;
				}

				if (hourFirst) {
					this.hourIndex = 0;
					this.minuteIndex = 1;
				} else {
					this.minuteIndex = 0;
					this.secondIndex = 1;
				}
			} else if (this.hourIndex < 0 && this.secondIndex < 0) {
				this.minuteIndex = -1;
				return;
			}
		} else {
			// Three fields with no hour known become h, m, s provided none was assigned; a known
			// hour needs minute and second known as well.
			if (this.hourIndex < 0) {
				if (this.minuteIndex > -1 || this.secondIndex > -1) {
					this.minuteIndex = -1;
					return;
				}

				this.hourIndex = 0;
				this.minuteIndex = 1;
				this.secondIndex = 2;
			} else if (this.minuteIndex < 0 || this.secondIndex < 0) {
				this.minuteIndex = -1;
				return;
			}
		}

		// Every permutation is allowed: the branch for the hour's slot appends codes in the order
		// the slots appear.
		switch (this.hourIndex) {
		case 0:
			if (this.minuteIndex == 1) {
				if (this.secondIndex <= -1 || this.secondIndex == 2) {
					this.appendHour();
					this.appendMinute();
					this.appendSecond();
					break;
				}

				this.minuteIndex = -1;
			} else if (this.minuteIndex == 2 && this.secondIndex == 1) {
				this.appendHour();
				this.appendSecond();
				this.appendMinute();
			} else {
				this.minuteIndex = -1;
			}
			break;
		case 1:
			if (this.minuteIndex == 0) {
				if (this.secondIndex > -1 && this.secondIndex != 2) {
					this.minuteIndex = -1;
					return;
				}

				this.appendMinute();
				this.appendHour();
				this.appendSecond();
			} else if (this.minuteIndex == 2 && this.secondIndex == 0) {
				this.appendSecond();
				this.appendHour();
				this.appendMinute();
			} else {
				this.minuteIndex = -1;
			}
			break;
		// Hour last or absent gives m s h or s m h, which also covers the two-field minute:second
		// layout, since appendHour does nothing without an hour.
		default:
			if (this.minuteIndex == 0) {
				if (this.secondIndex != 1) {
					this.minuteIndex = -1;
					return;
				}

				this.appendMinute();
				this.appendSecond();
				this.appendHour();
			} else if (this.minuteIndex != 1 || this.secondIndex != 0) {
				this.minuteIndex = -1;
				return;
			} else {
				this.appendSecond();
				this.appendMinute();
				this.appendHour();
			}
		}

		if (this.minuteIndex < 0) {
			return;
		}

		// A value of 60 is tolerated in one component, but two components at 60 fail.
		int sixties = 0;
		this.minuteIndex = this.values[this.minuteIndex];
		if (this.minuteIndex == 60) {
			++sixties;
		}

		if (this.hourIndex > -1) {
			this.hourIndex = this.values[this.hourIndex];
			if (this.hourIndex == 60) {
				++sixties;
			}
		}

		if (this.secondIndex > -1) {
			this.secondIndex = this.values[this.secondIndex];
			if (this.secondIndex == 60) {
				++sixties;
			}
		}

		if (sixties > 1) {
			this.minuteIndex = -1;
		}

	}

	/**
	 * Assigns all three slots from a dateOrder value (2 M/D/Y, 3 D/M/Y, 4 Y/M/D, 5 Y/D/M, 6 M/Y/D,
	 * 7 D/Y/M) and emits codes when all validate; otherwise monthIndex becomes -1.
	 */
	public final void tryFieldOrder(int order) {
		switch (order) {
		case 2:
			this.monthIndex = 0;
			this.dayIndex = 1;
			this.yearIndex = 2;
			if (this.isValidYear() && this.isValidMonth() && this.isValidDay()) {
				this.appendMonth();
				this.appendDay();
				this.appendYear();
				return;
			}
			break;
		case 3:
			this.dayIndex = 0;
			this.monthIndex = 1;
			this.yearIndex = 2;
			if (this.isValidYear() && this.isValidMonth() && this.isValidDay()) {
				this.appendDay();
				this.appendMonth();
				this.appendYear();
				return;
			}
			break;
		case 4:
			this.yearIndex = 0;
			this.monthIndex = 1;
			this.dayIndex = 2;
			if (this.isValidYear() && this.isValidMonth() && this.isValidDay()) {
				this.appendYear();
				this.appendMonth();
				this.appendDay();
				return;
			}

			break;
		case 5:
			this.yearIndex = 0;
			this.dayIndex = 1;
			this.monthIndex = 2;
			if (this.isValidYear() && this.isValidMonth() && this.isValidDay()) {
				this.appendYear();
				this.appendDay();
				this.appendMonth();
				return;
			}
			break;
		case 6:
			this.monthIndex = 0;
			this.yearIndex = 1;
			this.dayIndex = 2;
			if (this.isValidYear() && this.isValidMonth() && this.isValidDay()) {
				this.appendMonth();
				this.appendYear();
				this.appendDay();
				return;
			}
			break;
		case 7:
			this.dayIndex = 0;
			this.yearIndex = 1;
			this.monthIndex = 2;
			if (this.isValidYear() && this.isValidMonth() && this.isValidDay()) {
				this.appendDay();
				this.appendYear();
				this.appendMonth();
				return;
			}
			break;
		// Any other order returns without changing the indices.
		default:
			return;
		}

		this.monthIndex = -1;
	}
}
