/*
 * Static helpers that turn style and chart text into numbers and back: lengths in cm, mm, in or
 * pt, percentages, baseline offsets, hex colours and ISO 8601 durations. They also look up entries
 * by name in StyleEntry arrays, walk master and slide shapes to gather text frames, and sort
 * integer chart codes into groups. Several of the code tests first pass their input through
 * mapTypeCode, which throws on any code its switch does not list. Lengths and percentages share
 * one double: parseSignedNumber negates lengths and keeps percentages as parsed, and formatLength
 * reads the sign back.
 */
package app.chart2;

import app.wmf.math.ValueConverter;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.IndexOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.OverflowException;

import app.collections2.IDictionary;
import app.collections2.ResizableArray;
import app.drawing3.Color2;
import app.drawing3.ColorHelper;
import app.drawing3.RectangleF;
import globalization.CultureInfo;
import app.registry.ObjectConverter;
import odf.elements.StyleEntry;
import odf.elements.XmlElementBase;
import graphics.core.regex.Match;
import graphics.core.regex.RegexUtil;
import app.util.refs.ArrayUtil;
import app.text.DateTimeValue;
import app.text.Disposable;
import app.text.DurationValue;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;

import java.math.BigInteger;
import java.util.regex.Pattern;

public class CssValues {
	public static double parsePoints(String value) {
		// The scale is 72 only when "in" sits after the first character, so "2in" gives 2 * 72 =
		// 144. A bare number or "12pt" keeps scale 1.
		double multiplier = StringUtils.indexOf(value, "in") > 0 ? 72 : 1;
		// All "pt", "in" and "%" markers are removed before parsing, so "50%" parses to 50 with no
		// scaling.
		return ValueConverter.parseDoubleWithCulture(StringUtils.replace(StringUtils.replace(StringUtils.replace(value, "pt", ""), "in", ""), "%", ""), CultureInfo.DEFAULT) * multiplier;
	}

	public static String formatPercent(double value) {
		return StringUtils.concatStrings(ValueConverter.formatDoubleWithStyle(Double.isNaN(value) ? 100 : value, CultureInfo.DEFAULT), "%");
	}

	public static int parsePercent(String value) {
		// The method returns 100 unless the text holds a '%' and the rest parses. "50%" gives 50,
		// while "50" and "abc%" both give 100.
		int result = 100;
		if (hasText(value)) {
			if (isPercent(value)) {
				value = StringUtils.replace(value, "%", "");
				double[] num = { 0 };
				if (ValueConverter.tryParseDoubleWithStyle(value, 511, CultureInfo.DEFAULT, num)) {
					return ObjectConverter.toInt32(num[0], 14);
				}
			}
		}
		return result;
	}

	/**
	 * The units are checked in a fixed order (cm, mm, in, pt), and only a match after the first
	 * character counts. With no unit the multiplier stays 1.
	 */
	public static double parseLengthToPoints(String value) {
		double multiplier = 1;
		if (StringUtils.indexOfComparison(value, "cm", (short) 4) > 0) {
			multiplier = 28.348214285714285;
		} else if (StringUtils.indexOfComparison(value, "mm", (short) 4) > 0) {
			multiplier = 2.8348214285714284;
		} else if (StringUtils.indexOfComparison(value, "in", (short) 4) > 0) {
			multiplier = 72.02813067150636;
		} else if (StringUtils.indexOfComparison(value, "pt", (short) 4) > 0) {
			multiplier = 1;
		}
		// Every character other than digits, '.' and '-' is stripped, so "12.5mm" becomes "12.5"
		// and gives 12.5 * 2.8348214285714284 ≈ 35.44.
		return ValueConverter.parseDoubleWithCulture(RegexUtil.replace(value, "[^0-9.-]", ""), CultureInfo.DEFAULT) * multiplier;
	}

	public static double parseSignedNumber(String value) {
		// Empty text gives NaN. Percentages come back as parsePercent returns them, and lengths
		// come back negated, which is the sign convention formatLength reads.
		return !hasText(value) ? Double.NaN : (isPercent(value) ? (double) parsePercent(value) : parseLength(value) * -1);
	}

	public static float parseBaselineOffset(String value) {
		if (StringUtils.isNullOrEmpty(value)) {
			return 0f;
		}
		// Everything from the first '%' onward is dropped, but only when the '%' is not the first
		// character.
		int pos = StringUtils.indexOfChar(value, '%');
		if (pos > 0) {
			value = StringUtils.substring(value, 0, pos);
		}
		// "super 33%" becomes "super 33", then the text from index 6 is trimmed to "33", giving
		// 33.
		if (StringUtils.startsWith(value, "super")) {
			value = StringUtils.trim(StringUtils.substringFrom(value, 6));
		} else if (StringUtils.startsWith(value, "sub")) {
			// "sub 33%" is trimmed to "33" and prefixed with '-', giving -33. A value that already
			// starts with '-' is kept as it is.
			value = StringUtils.trim(StringUtils.substringFrom(value, 3));
			if (value.charAt(0) != '-') {
				value = StringUtils.concatObjects('-', value);
			}
		}
		return ValueConverter.parseFloatWithCulture(value, CultureInfo.DEFAULT.getNumberFormat());
	}

	// Months are read before the 'T' separator, minutes after it.
	public static DurationValue parseDuration(String s) {
		// The position of 'T' splits the date part from the time part. It is -1 when there is no
		// time part.
		int n = StringUtils.indexOfChar(s, 'T');

		// Seconds, hours, days and years each take the first digit run that comes just before
		// their letter, or "0" when there is none.
		Match match = new Match(Pattern.compile(ArrayUtil.toPattern("[0-9]+(?=S)"), 32), s);
		String second = match.found ? match.getText() : "0";

		match = new Match(Pattern.compile(ArrayUtil.toPattern("[0-9]+(?=H)"), 32), s);
		String hour = match.found ? match.getText() : "0";

		match = new Match(Pattern.compile(ArrayUtil.toPattern("[0-9]+(?=D)"), 32), s);
		String day = match.found ? match.getText() : "0";

		match = new Match(Pattern.compile(ArrayUtil.toPattern("[0-9]+(?=Y)"), 32), s);
		String year = match.found ? match.getText() : "0";

		String month = "0";
		String minutes = "0";
		Pattern regex = Pattern.compile(ArrayUtil.toPattern("[0-9]+(?=M)"), 32);
		// With a 'T', minutes are matched from the 'T' onward and months only in the text before
		// it. For "P2MT30M" this gives month 2 and minutes 30.
		if (n >= 0 && n < s.length()) {
			match = new Match(regex, s, n);
			minutes = match.found ? match.getText() : "0";
			if (n > 0) {
				if (n < 0) {
					throw new ArgumentOutOfRangeException("length");
				}
				if (n > s.length()) {
					throw new IndexOutOfRangeException("beginning + length > input.length");
				}
				match = new Match(regex, s.substring(0, n), 0);
				month = match.found ? match.getText() : "0";
			}
		} else {
			// Without a 'T', any digits followed by M are read as months.
			match = new Match(regex, s);
			if (match.found) {
				month = match.getText();
			}
		}
		// One is added to year, month and day, and formatDuration subtracts one from each when
		// writing them back. The duration is this date minus DateTimeValue.MIN_VALUE.
		DateTimeValue date = new DateTimeValue(ValueConverter.parseIntText(year) + 1, ValueConverter.parseIntText(month) + 1, ValueConverter.parseIntText(day) + 1, ValueConverter.parseIntText(hour), ValueConverter.parseIntText(minutes), ValueConverter.parseIntText(second));
		DurationValue value = DateTimeValue.subtract(date, DateTimeValue.MIN_VALUE).copy();
		// A leading '-' negates the result. Long.MIN_VALUE ticks are refused because their
		// negation would overflow a long.
		if (StringUtils.indexOfChar(s, '-') == 0) {
			long ticks = value.ticks;
			if (ticks == Long.MIN_VALUE) {
				throw new OverflowException("This TimeSpan value is MinValue and cannot be negated.");
			}
			value.ticks = -ticks;
		}
		return value;
	}

	public static double parseLengthOr(String s, double defaultValue) {
		// Null or empty text returns defaultValue. Any other text without "in" or "pt" is treated
		// as centimetres.
		if (!hasText(s)) {
			return defaultValue;
		} else if (StringUtils.indexOfComparison(s, "in", (short) 4) > 0) {
			String text = StringUtils.indexOf(s, "in") > 0 ? StringUtils.replace(s, "in", "") : s;
			// For example, "1in" gives 1 * 72.02813067150636 ≈ 72.03.
			return ValueConverter.parseDoubleWithCulture(text, CultureInfo.DEFAULT) * 72.02813067150636;
		} else if (StringUtils.indexOfComparison(s, "pt", (short) 4) > 0) {
			String text = StringUtils.indexOf(s, "pt") > 0 ? StringUtils.replace(s, "pt", "") : s;
			return ValueConverter.parseDoubleWithCulture(text, CultureInfo.DEFAULT);
		} else {
			String text = StringUtils.indexOf(s, "cm") > 0 ? StringUtils.replace(s, "cm", "") : s;
			// A bare "2.5" is read as centimetres, so both "2.5" and "2.5cm" give 2.5 *
			// 28.348214285714285 ≈ 70.87.
			return ValueConverter.parseDoubleWithCulture(text, CultureInfo.DEFAULT) * 28.348214285714285;
		}
	}

	public static RectangleF parseMargins(String left, String top, String right, String bottom) {
		// parseLength returns NaN for empty text.
		RectangleF rect = new RectangleF((float) parseLength(left), (float) parseLength(top), (float) parseLength(right), (float) parseLength(bottom));
		// Only x and y are reset to 0 on NaN. The right and bottom values keep whatever
		// parseLength returned.
		if (ValueConverter.isFloatNaN(rect.x)) {
			rect.x = 0f;
		}
		if (ValueConverter.isFloatNaN(rect.y)) {
			rect.y = 0f;
		}
		return rect;
	}

	public static <T extends XmlElementBase> T findNamedObject(Class<T> clazz, String value, StyleEntry[] namedObjects) {
		if (StringUtils.isNullOrEmpty(value)) {
			throw new ArgumentNullException("name");
		} else if (namedObjects == null) {
			throw new ArgumentNullException("namedObjects");
		}
		// The first entry whose name matches wins, and later duplicates are never reached.
		for (StyleEntry nm : namedObjects) {
			if (StringUtils.equalsNullSafe(nm.name, value)) {
				return (T) nm.value;
			}
		}
		// With no match, the method returns ObjectConverter.defaultValue for clazz.
		// findOrCreateNamedObject treats a null result as "not found".
		return (T) ObjectConverter.defaultValue(clazz);
	}

	public static <T extends XmlElementBase> T findOrCreateNamedObject(Class<T> clazz, String value, StyleEntry[] namedObjects, StyleEntry.StyleFactory objType) {
		XmlElementBase result = findNamedObject(clazz, value, namedObjects);
		// On a miss, the factory builds a new entry for the name and its value is returned. The
		// new entry is not added to namedObjects here.
		return result == null ? (T) objType.create(value).value : (T) result;
	}

	public static String formatCentimeters(double value) {
		// For example, 72 * 0.0352755905511811 ≈ 2.54, written as that number followed by "cm".
		return StringUtils.format("{0}cm", ValueConverter.formatDoubleWithStyle(value * 0.0352755905511811, CultureInfo.DEFAULT));
	}

	// Writes an ISO 8601 duration such as P1Y2M3DT4H5M6S.
	public static String formatDuration(DurationValue d) {
		Object emptyDate = DateTimeValue.EMPTY;
		// Taking the absolute value of Long.MIN_VALUE as a BigInteger gives 2^63, which is above
		// Long.MAX_VALUE. Only that input trips the check below.
		BigInteger ticks = BigInteger.valueOf(d.ticks).abs();
		if (ticks.compareTo(BigInteger.valueOf(Long.MAX_VALUE)) > 0
				|| ticks.compareTo(BigInteger.valueOf(Long.MIN_VALUE)) < 0) {
			throw new OverflowException("This TimeSpan value is MinValue so you cannot get the duration.");
		}
		long length = ticks.longValue();
		// The tick count is read as a date so its calendar fields can be split out. Year, month
		// and day carry the one-based offset that parseDuration adds.
		DateTimeValue date = new DateTimeValue(length);
		String s;
		// The sign is taken from the original value, since date was built from the absolute tick
		// count.
		if (DurationValue.lessThan(d, DurationValue.ZERO)) {
			s = "-P";
		} else {
			s = "P";
		}
		// Each part is written only when it is nonzero. A date with day field 2 and hour 2 writes
		// "P1DT2H", and a zero duration writes just "P".
		if (date.getYear() - 1 > 0) {
			s = StringUtils.concat(s, StringUtils.concatStrings(ValueConverter.formatIntInvariant(date.getYear() - 1), "Y"));
		}
		if (date.getMonth() - 1 > 0) {
			s = StringUtils.concat(s, StringUtils.concatStrings(ValueConverter.formatIntInvariant(date.getMonth() - 1), "M"));
		}
		if (date.getDay() - 1 > 0) {
			s = StringUtils.concat(s, StringUtils.concatStrings(ValueConverter.formatIntInvariant(date.getDay() - 1), "D"));
		}
		// "T" is added only when at least one time part is nonzero. This keeps the month M before
		// T apart from the minute M after it.
		if (date.getHour() > 0 || date.getMinute() > 0 || date.getSecond() > 0) {
			s = StringUtils.concat(s, "T");
			if (date.getHour() > 0) {
				s = StringUtils.concat(s, StringUtils.concatStrings(ValueConverter.formatIntInvariant(date.getHour()), "H"));
			}
			if (date.getMinute() > 0) {
				s = StringUtils.concat(s, StringUtils.concatStrings(ValueConverter.formatIntInvariant(date.getMinute()), "M"));
			}
			if (date.getSecond() > 0) {
				s = StringUtils.concat(s, StringUtils.concatStrings(ValueConverter.formatIntInvariant(date.getSecond()), "S"));
			}
		}
		return s;
	}

	public static void collectReferences(ShapeSet2 shapes, ResizableArray<TextFrame> refs) {
		// Each shape is tested in a fixed order (SheetContainer, Presenter, GraphicFrame,
		// TextPortionFormat, SmartArtShapeLayout) and handled by the first that fits. Containers, and a
		// TextPortionFormat with tab stops, recurse into their number formats.
		for (int i = 0; i < shapes.size(); ++i) {
			// shapes must be a ShapeCollection5, or this cast fails.
			ShapeCollection5 list = (ShapeCollection5) shapes;
			// getShape(i) is called twice, once for the type test and once to keep the shape.
			boolean isContainer = list.getShape(i) instanceof SheetContainer;
			StyledShape shape = list.getShape(i);
			SheetContainer tbl;
			if (isContainer) {
				tbl = (SheetContainer) shape;
			} else {
				SmartArtShapeLayout item = null;
				Presenter p;
				if (shape instanceof Presenter) {
					p = (Presenter) shape;
				} else {
					p = null;
				}
				if (p != null) {
					// A Presenter adds only its root frame and does not recurse.
					TextFrame frame = p.getRoot();
					if (frame != null) {
						refs.appendItem(frame);
					}
					continue;
				}
				GraphicFrame sk;
				if (shape instanceof GraphicFrame) {
					sk = (GraphicFrame) shape;
				} else {
					sk = null;
				}
				if (sk != null) {
					// Rows are bounded by tableRows.size() and columns by rowCollection.size(). Cells
					// with no text frame are skipped.
					for (int t = 0; t < sk.tableRows.size(); ++t) {
						for (int u = 0; u < sk.rowCollection.size(); ++u) {
							TextBody r = sk.tableRows.rowAt(t).getCell(u).textFrame;
							if (r != null) {
								refs.appendItem(r);
							}
						}
					}
					continue;
				}
				ChartProperties format;
				if (shape instanceof ChartProperties) {
					format = (ChartProperties) shape;
				} else {
					format = null;
				}
				// A chart without tab stops falls through to the SmartArt check; a shape
				// that matches nothing adds no references.
				if (format == null || format.getTabStops() == null) {
					if (shape instanceof SmartArtShapeLayout) {
						item = (SmartArtShapeLayout) shape;
					}
					if (item != null) {
						// Every node's second element is appended in iteration order. The iterator
						// is disposed in finally even if appending throws.
						app.collections2.ObjectIterator<PairProvider> it = item.getAllNodes().typedIterator();
						try {
							while (it.hasNext()) {
								refs.appendItem(it.next().getSecond());
							}
						} finally {
							if (ObjectConverter.isInstanceOf(it, Disposable.class)) {
								it.dispose();
							}
						}
					}
					continue;
				}
				// This point is reached only for a chart whose tab stops are set. That value is
				// handled like a SheetContainer.
				tbl = format.getTabStops();
			}
			// The recursion ends when a nested set holds no containers or charts with tab stops.
			collectReferences(tbl.getNumberFormats(), refs);
		}
	}

	public static <T> void addNamedEntry(Class<T> cls, IDictionary<String, T> map, String name, StyleEntry namedObject, LabelFormatter<T> lf) {
		// An entry whose name differs is ignored without any error.
		if (StringUtils.equalsNullSafe(namedObject.name, name)) {
			Object o = ObjectConverter.castOrNull((XmlElementBase) namedObject.value, cls);
			// A matching entry whose value is not an instance of cls throws
			// InvalidOperationException.
			if (o == null) {
				throw new InvalidOperationException();
			}
			// The key is the label formatter's text, so an existing key keeps its first value and
			// later entries with that label are dropped.
			if (!map.containsKey(lf.formatLabel((T) o))) {
				map.add(lf.formatLabel((T) o), (T) o);
			}
		}
	}

	public static boolean isPictureCode(Chart c) {
		// chartType is refreshed before every read. The result is true for any code isNumericCode
		// accepts, and also for 70, 72 and 71.
		c.updateChartType();
		if (!isNumericCode(c.chartType)) {
			c.updateChartType();
			if (c.chartType != 70) {
				c.updateChartType();
				if (c.chartType != 72) {
					c.updateChartType();
					if (c.chartType != 71) {
						return false;
					}
				}
			}
		}
		return true;
	}

	public static boolean isNotDefault(Tag4 tag) {
		// This compares references, not contents, with Tag4.EMPTY.
		return tag != Tag4.EMPTY;
	}

	public static <T extends XmlElementBase> Object[] getNamedObjects(String name, StyleEntry[] namedObjects) {
		if (StringUtils.isNullOrEmpty(name)) {
			throw new ArgumentNullException("name");
		} else if (namedObjects == null) {
			throw new ArgumentNullException("namedObjects");
		}
		// Unlike findNamedObject, every entry with the name is kept, in array order. No match
		// gives an empty array.
		ResizableArray<T> result = new ResizableArray<>();
		for (StyleEntry nm : namedObjects) {
			if (StringUtils.equalsNullSafe(nm.name, name)) {
				result.appendItem((T) nm.value);
			}
		}
		return result.toArray(new Object[0]);
	}

	public static Color2 parseColor(String value) {
		// This is the result for null or empty text.
		Color2 result = ColorHelper.fromRgb(255).copy();
		if (hasText(value)) {
			if (StringUtils.indexOfChar(value, '#') != -1) {
				value = StringUtils.replace(value, "#", "");
			}
			int r = 0, g = 0, b = 0;
			// Only lengths of 6 and 3 are parsed, after any '#' is removed. Any other length
			// leaves r, g and b at 0 and gives Color2.fromRgb(0, 0, 0).
			if (value.length() == 6) {
				r = ValueConverter.parseIntWithStyle(StringUtils.substring(value, 0, 2), 512);
				g = ValueConverter.parseIntWithStyle(StringUtils.substring(value, 2, 2), 512);
				b = ValueConverter.parseIntWithStyle(StringUtils.substring(value, 4, 2), 512);
			} else if (value.length() == 3) {
				// In the short form, each character is doubled before parsing, so "abc" is read as
				// "aa", "bb", "cc".
				r = ValueConverter.parseIntWithStyle(StringUtils.concatObjects(value.charAt(0), ShapeRenderUtil.charToString(value.charAt(0))), 512);
				g = ValueConverter.parseIntWithStyle(StringUtils.concatObjects(value.charAt(1), ShapeRenderUtil.charToString(value.charAt(1))), 512);
				b = ValueConverter.parseIntWithStyle(StringUtils.concatObjects(value.charAt(2), ShapeRenderUtil.charToString(value.charAt(2))), 512);
			}
			result = Color2.fromRgb(r, g, b);
		}
		return result;
	}

	public static TextFrame[] collectAllReferences(Presentation presentation, boolean includeMasters) {
		ResizableArray<TextFrame> refs = new ResizableArray<>();
		if (includeMasters) {
			// Masters are walked before slides when includeMasters is set, so their frames come
			// first in the result.
			for (int i = 0; i < presentation.getMasters().size(); i++) {
				collectReferences(((SlideElement2) presentation.getMasters().getSlide(i)).getShapes(), refs);
			}
		}
		for (int i = 0; i < presentation.getSlides().size(); i++) {
			collectReferences(presentation.getSlides().getSlide(i).getShapes(), refs);
		}
		return refs.toArray(new TextFrame[0]);
	}

	public static boolean isCode76To78(int n) {
		// The result is true for 76, 77 and 78, and false for everything else.
		if (n != 76 && n != 77) {
			return n == 78;
		} else {
			return true;
		}
	}

	public static boolean isPercent(String s) {
		// The method is true when a '%' appears anywhere in the text, even at index 0.
		return StringUtils.isNullOrEmpty(s) ? false : StringUtils.indexOf(s, "%") > -1;
	}

	public static boolean isTextCode(int typeCode) {
		// The raw code is tested without mapping. The accepted codes are 70, 71, 19 to 24 and 53
		// to 61.
		return typeCode == 70 || typeCode == 71 || (19 <= typeCode && typeCode <= 24) || (53 <= typeCode && typeCode <= 61);
	}

	public static boolean isNumericCode(int originCode) {
		// Code 73 is rejected before mapping because mapTypeCode has no case for it and would
		// throw.
		if (originCode == 73) {
			return false;
		}
		// For example, 4 maps to 35, giving true, and 26 maps to 3, giving false.
		int typeCode = mapTypeCode(originCode);
		return 24 <= typeCode && typeCode <= 51;
	}

	public static boolean isBoxCode(int typeCode) {
		// The accepted codes are 3 to 18, 33 and 36 to 46. This leaves out 32, 34 and 35 from the
		// 32 to 46 range.
		return typeCode == 33 || typeCode == 3 || typeCode == 4 || typeCode == 5 || typeCode == 6 || typeCode == 7 || typeCode == 8 || typeCode == 9 || typeCode == 10 || typeCode == 11 || typeCode == 12 || typeCode == 13 || typeCode == 14 || typeCode == 15 || typeCode == 16 || typeCode == 17 || typeCode == 18 || typeCode == 41 || typeCode == 40 || typeCode == 42 || typeCode == 38 || typeCode == 37 || typeCode == 39 || typeCode == 44 || typeCode == 43 || typeCode == 45 || typeCode == 36 || typeCode == 46;
	}

	public static boolean isCode32To46(int n) {
		return 32 <= n && n <= 46;
	}

	public static boolean isCode68Or69(int n) {
		return n == 68 || n == 69;
	}

	public static boolean isCode0To18(int n) {
		return 0 <= n && n <= 18;
	}

	/** The column, cylinder, cone and pyramid types of ChartTypeMap, 0 to 18. */
	public static boolean isColumnFamily(int type) {
		return isCode0To18(type);
	}

	/** The horizontal bar types of ChartTypeMap, 32 to 46. */
	public static boolean isBarFamily(int type) {
		return ChartTypes.isHorizontalBar(type);
	}

	/** The pie types of ChartTypeMap, Pie (26) to BarOfPie (31). */
	public static boolean isPieFamily(int type) {
		return 26 <= type && type <= 31;
	}

	/** The types ChartTypeMap names Stacked*. */
	public static boolean isStacked(int type) {
		switch (type) {
			case 1: case 4: case 8: case 12: case 16: case 20: case 23: case 35: case 36: case 39: case 42: case 45: case 48: case 51:
				return true;
			default:
				return false;
		}
	}

	/** The types ChartTypeMap names PercentsStacked*. */
	public static boolean isPercentStacked(int type) {
		switch (type) {
			case 2: case 5: case 9: case 13: case 17: case 21: case 24: case 32: case 37: case 40: case 43: case 46: case 49: case 52:
				return true;
			default:
				return false;
		}
	}

	/** The 3D bar and column types, 3 to 18: four groups of four, one per bar shape. */
	public static boolean isBar3D(int n) {
		return 3 <= n && n <= 18;
	}

	public static boolean isCode66Or67(int n) {
		return n == 66 || n == 67;
	}

	public static boolean isCode19To25(int n) {
		return 19 <= n && n <= 25;
	}

	public static boolean isCode26To31(int n) {
		return 26 <= n && n <= 31;
	}

	/** The types whose points may each take their own colour: the pie types and 66/67, as ElementFormat colours them. */
	public static boolean supportsVaryColors(int type) {
		return isCode26To31(type) || isCode66Or67(type);
	}

	public static boolean isCode70To72(int n) {
		return 70 <= n && n <= 72;
	}

	public static boolean isCode53To57(int n) {
		return 53 <= n && n <= 57;
	}

	public static boolean isCode586To9Or222Or233Or522(int n) {
		// After mapping, the result is true for 4 to 9, 22, 23 and 52. For example, 47 maps to 4
		// and 53 maps to 22, so both give true.
		n = mapTypeCode(n);
		if (n != 22 && n != 23 && n != 52) {
			switch (n) {
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
					return true;
				default:
			}
			return false;
		}
		return true;
	}

	public static boolean isCode10To23(int n) {
		// After mapping, the result is true for 4, 5, 6, 10 to 15, 18 to 23 and 52. Mapped 16 and
		// 17 are left out, so for example 70 maps to 16 and gives false.
		n = mapTypeCode(n);
		if (n != 4 && n != 5 && n != 6 && n != 52) {
			switch (n) {
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
				case 15:
				case 18:
				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
					return true;
				default:
			}
			return false;
		}
		return true;
	}

	public static boolean isKnownCode(int n) {
		// Codes mapping to 22, 23, 52, 54, 58 or 60 give false. Codes 73 and those outside 0 to 80
		// throw from mapTypeCode instead of returning false.
		switch (mapTypeCode(n)) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 38:
			case 39:
			case 40:
			case 41:
			case 42:
			case 43:
			case 44:
			case 45:
			case 46:
			case 47:
			case 48:
			case 49:
			case 50:
			case 51:
			case 53:
			case 55:
			case 56:
			case 57:
				return true;
			default:
				return false;
		}
	}

	public static boolean isCode22Or23Or52(int n) {
		// For example, 53 maps to 22 and 68 maps to 52, so both give true.
		n = mapTypeCode(n);
		return n == 22 || n == 23 || n == 52;
	}

	public static boolean isCode22Or23Or52Alt(int n) {
		n = mapTypeCode(n);
		return n == 22 || n == 23 || n == 52;
	}

	public static double parseLength(String value) {
		return parseLengthOr(value, Double.NaN);
	}

	public static boolean isCode19To24OrCode53To57(int n) {
		// Codes 70 and 71 also count. The check uses raw codes, with no mapping.
		if (n == 70 || n == 71) {
			return true;
		}
		switch (n) {
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 53:
			case 54:
			case 55:
			case 56:
			case 57:
				return true;
			default:
				return false;
		}
	}

	public static boolean isCodeGroupA(int n) {
		// This matches the same raw codes as isStacked.
		switch (n) {
			case 1:
			case 4:
			case 8:
			case 12:
			case 16:
			case 20:
			case 23:
			case 35:
			case 36:
			case 39:
			case 42:
			case 45:
			case 48:
			case 51:
				return true;
			default:
				return false;
		}
	}

	public static boolean isCodeGroupC(int n) {
		// This matches the same raw codes as isPercentStacked.
		switch (n) {
			case 2:
			case 5:
			case 9:
			case 13:
			case 17:
			case 21:
			case 24:
			case 32:
			case 37:
			case 40:
			case 43:
			case 46:
			case 49:
			case 52:
				return true;
			default:
				return false;
		}
	}

	public static int getCodeCategory(int n) {
		// Every code from 0 to 80 except 73 has a category from 0 to 8. Any other code throws
		// IndexOutOfRangeException.
		switch (n) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 7:
			case 8:
			case 9:
			case 11:
			case 12:
			case 13:
			case 15:
			case 16:
			case 17:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 47:
			case 48:
			case 49:
			case 51:
			case 52:
			case 58:
			case 59:
			case 60:
			case 61:
				return 2;
			case 6:
			case 10:
			case 14:
			case 18:
			case 25:
			case 50:
			case 62:
			case 63:
			case 64:
			case 65:
				return 6;
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			case 66:
			case 67:
			case 74:
			case 75:
				return 0;
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 38:
			case 39:
			case 40:
			case 41:
			case 42:
			case 43:
			case 44:
			case 45:
			case 46:
				return 4;
			case 53:
			case 54:
			case 55:
			case 56:
			case 57:
			case 68:
			case 69:
				return 5;
			case 70:
			case 71:
			case 72:
				return 3;
			case 76:
			case 78:
			case 79:
				return 7;
			case 77:
				return 8;
			case 80:
				return 1;
		}
		throw new IndexOutOfRangeException();
	}

	public static String formatPercentCode(int code) {
		// For example, 50 gives "50%".
		return StringUtils.concatStrings(ValueConverter.formatInt(code), "%");
	}

	public static String toHexColor(Color2 color) {
		// Each channel is masked to 0 to 255 before conversion.
		int tr = color.getRed() & 255;
		int tg = color.getGreen() & 255;
		int tb = color.getBlue() & 255;
		String rs = app.text.ValueConverter.toBaseString(tr, 16);
		String gs = app.text.ValueConverter.toBaseString(tg, 16);
		String bs = app.text.ValueConverter.toBaseString(tb, 16);
		// A single hex digit is padded with "0", so a channel of 8 becomes "08" and every colour
		// has six digits after '#'.
		return StringUtils.concatStrings("#",
				(rs.length() == 1) ? StringUtils.concatStrings("0", rs) : rs,
				(gs.length() == 1) ? StringUtils.concatStrings("0", gs) : gs,
				(bs.length() == 1) ? StringUtils.concatStrings("0", bs) : bs);
	}

	public static void fillDimensions(StyledShape obj, String[] x, String[] y, String[] width, String[] height) {
		// Each one-element array receives the shape's coordinate converted by formatCentimeters.
		x[0] = formatCentimeters(obj.getX());
		y[0] = formatCentimeters(obj.getY());
		width[0] = formatCentimeters(obj.getWidth());
		height[0] = formatCentimeters(obj.getHeight());
	}

	public static void parseIntQuad(String value, int[] v1, int[] v2, int[] v3, int[] v4) {
		// All four outputs are zeroed first, so null or empty text leaves them at 0.
		v1[0] = v2[0] = v3[0] = v4[0] = 0;
		if (StringUtils.isNullOrEmpty(value)) {
			return;
		}

		// The text must hold at least four space-separated integers. Fewer parts make values[n]
		// throw.
		String[] values = StringUtils.splitByChar(value, ' ');
		v1[0] = app.text.ValueConverter.parseInt32(values[0]);
		v2[0] = app.text.ValueConverter.parseInt32(values[1]);
		v3[0] = app.text.ValueConverter.parseInt32(values[2]);
		v4[0] = app.text.ValueConverter.parseInt32(values[3]);
	}

	/**
	 * Only the type from ls goes through mapTypeCode; the type from fs is compared as it is. The
	 * series' isStacked must match the group's isBulleted, the flag a group takes from its first
	 * series (ShapeNode3).
	 */
	public static boolean sameType(SeriesSettings ls, ParagraphInfo fs) {
		return (mapTypeCode(ls.getType()) == fs.getType() &&
				ls.isStacked() == fs.isBulleted());
	}

	// Maps a chart code to its type code; unknown codes throw.
	public static int mapTypeCode(int typeCode) {
		// The mapping is many-to-one: 3, 7, 11 and 15 all give 30, and 6, 10, 14 and 18 all give
		// 29.
		switch (typeCode) {
			case 0:
				return 10;
			case 1:
				return 11;
			case 2:
				return 12;
			case 3:
			case 7:
			case 11:
			case 15:
				return 30;
			case 4:
				return 35;
			case 5:
				return 31;
			case 6:
			case 10:
			case 14:
			case 18:
				return 29;
			case 8:
				return 37;
			case 9:
				return 33;
			case 12:
				return 36;
			case 13:
				return 32;
			case 16:
				return 38;
			case 17:
				return 34;
			case 19:
			case 22:
				return 13;
			case 20:
			case 23:
				return 14;
			case 21:
			case 24:
				return 15;
			case 25:
				return 27;
			case 26:
			case 29:
				return 3;
			case 27:
			case 30:
				return 28;
			case 28:
				return 1;
			case 31:
				return 0;
			case 32:
				return 9;
			case 33:
			case 38:
			case 41:
			case 44:
				return 39;
			case 34:
				return 7;
			case 35:
				return 8;
			case 36:
				return 40;
			case 37:
				return 44;
			case 39:
				return 42;
			case 40:
				return 46;
			case 42:
				return 41;
			case 43:
				return 45;
			case 45:
				return 43;
			case 46:
				return 47;
			case 47:
				return 4;
			case 48:
				return 6;
			case 49:
				return 5;
			case 50:
				return 24;
			case 51:
				return 25;
			case 52:
				return 26;
			case 53:
			case 56:
			case 57:
				return 22;
			case 54:
			case 55:
				return 23;
			case 58:
				return 18;
			case 59:
				return 19;
			case 60:
				return 20;
			case 61:
				return 21;
			case 62:
				return 50;
			case 63:
				return 51;
			case 64:
				return 48;
			case 65:
				return 49;
			case 66:
			case 67:
				return 2;
			case 68:
			case 69:
				return 52;
			case 70:
			case 71:
				return 16;
			case 72:
				return 17;
			case 74:
				return 58;
			case 75:
				return 60;
			case 76:
				return 53;
			case 77:
				return 54;
			case 78:
				return 55;
			case 79:
				return 56;
			case 80:
				return 57;
		}
		// This is reached for 73, negative codes and codes above 80.
		throw new IndexOutOfRangeException();
	}

	// Non-positive values are lengths, positive values are percentages.
	public static String formatLength(double value) {
		// For example, 50 gives "50%" and -72 gives about "2.54cm". Zero is written as a length,
		// "0cm".
		return (value <= 0D) ? formatCentimeters(value * -1D) : formatPercentCode(ObjectConverter.toInt32(value, 14));
	}

	public static boolean isCode74To80(int n) {
		// The result is true only for codes 74 to 80.
		switch (n) {
			case 74:
			case 75:
			case 76:
			case 77:
			case 78:
			case 79:
			case 80:
				return true;
			default:
				return false;
		}
	}

	public static boolean hasText(String s) {
		// A string of only whitespace counts as text.
		return !StringUtils.isNullOrEmpty(s);
	}
}
