/*
 * Formats a value through a pattern that each '@' splits into literal segments. With two or more
 * segments, text values are copied into every gap between the segments. With one segment, the
 * literal text, optionally signed, or the bare value is shown. The constructor parses the pattern
 * once into segments and into parallel marker arrays for '_' and '*'. formatValue converts the
 * value by kind and calls formatNumber or formatText. appendSegment shares the writeOffset and
 * segmentIndex cursors with formatText, which resets them first.
 */
package app.chart;

import java.util.ArrayList;
import app.helpers.Calculations;

public class NumberFormatSection extends FormulaEvaluator {

	public char[][] segments;

	public int totalLength;

	public int segmentIndex;

	public int writeOffset;

	public int[] widths;

	public int[] insertIndexes;

	public int[] insertOffsets;

	public NumberFormatSection(MarkupParser format, String pattern) {
		super(format);
		// A null pattern falls back to the format's label.
		char[] source = pattern == null ? format.label.toCharArray() : pattern.toCharArray();
		int count = source.length;
		ArrayList sectionValues = new ArrayList<Object>(3);
		StringBuilder buffer = new StringBuilder(count + 0);
		int index = 0;
		ArrayList targets = null;
		ArrayList lengths = null;
		ArrayList positions = null;

		for (int i = 0; i < count; ++i) {
			char code = source[i];
			switch (code) {
			case '_':
			case '*': {
				// the marker uses the following character; a trailing marker is ignored
				if (i + 1 >= count) {
					continue;
				}
				if (positions == null) {
					targets = new ArrayList<Object>(3);
					lengths = new ArrayList<Object>(3);
					positions = new ArrayList<Object>(3);
				}
				// Each marker records the segment it falls in, its offset inside that segment, and
				// a value packed by createSegment from the marker kind, that offset and the next
				// character. Segment numbers only grow in scan order, which appendSegment relies
				// on.
				targets.add(sectionValues.size());
				f.g.a.mc.draw.ByteUtil.addValue(lengths, buffer.length());
				f.g.a.mc.draw.ByteUtil.addValue(positions, FormatResult.createSegment(source[i] == '*', buffer
						.length(), source[i + 1]));
				++i;
				continue;
			}
			case '@': {
				// An empty segment is stored as null, so the pattern "@" alone yields two null
				// segments and totalLength 0.
				if (buffer.length() > 0) {
					sectionValues.add(f.g.a.mc.draw.ByteUtil.toStringValue(buffer));
					buffer.setLength(0);
				} else {
					sectionValues.add(null);
				}
				continue;
			}
			case '[': {
				// parseTag returns the position to continue from
				i = context.parseTag(source, i, count, null, true) - 1;
				continue;
			}
			case '\\': {
				if (++i >= count) {
					continue;
				}
				buffer.append(source[i]);
				continue;
			}
			case '"': {
				// The loop's ++i then skips the closing quote; an unclosed quote runs to the end
				// of the pattern.
				while (++i < count && source[i] != '\"') {
					buffer.append(source[i]);
				}
				continue;
			}
			default: {
				buffer.append(source[i]);
				continue;
			}
			}
		}

		// Example: "Total: "@" units" yields segments "Total: " and " units", with totalLength 13.
		if (buffer.length() > 0) {
			sectionValues.add(f.g.a.mc.draw.ByteUtil.toStringValue(buffer));
		} else {
			sectionValues.add(null);
		}
		segments = new char[sectionValues.size()][];
		totalLength = 0;

		for (int y = 0; y < segments.length; ++y) {
			Object section = sectionValues.get(y);
			if (section != null) {
				segments[y] = ((String) section).toCharArray();
				totalLength += segments[y].length;
			}
		}

		if (positions != null) {
			count = positions.size();
			widths = new int[count];
			insertIndexes = new int[count];
			insertOffsets = new int[count];

			for (index = 0; index < widths.length; ++index) {
				insertIndexes[index] = (Integer) targets.get(index);
				insertOffsets[index] = (Integer) lengths.get(index);
				widths[index] = (Integer) positions.get(index);
			}
		}
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public int getIndex() {
		return 1;
	}

	@Override
	public FormatResult resolve(GlyphStyle styleHint, int valueType, Object value) {
		return formatValue(styleHint, valueType, value, false);
	}

	public FormatResult formatValue(GlyphStyle style, int type, Object value, boolean hasInputWidths) {
		FormatResult bundle = super.resolve(style, type, value);
		// Only results of type 7 are reformatted; any other result from the base class is returned
		// unchanged.
		if (bundle.type != 7) {
			return bundle;
		}

		switch (type) {
		case 3: {
			LiteralFormatter literals = style.pageSpec;
			String boolText = literals == null ? (((Boolean) value) ? "TRUE" : "FALSE") : literals.formatBoolean((Boolean) value);
			formatText(boolText, bundle, hasInputWidths);
			break;
		}
		case 14: {
			double number = (Double) value;
			formatNumber(style, number, bundle, hasInputWidths);
			break;
		}
		case 9: {
			double number = ((Integer) value).intValue();
			formatNumber(style, number, bundle, hasInputWidths);
			break;
		}
		case 16: {
			double number = toNumber((DateValue) value);
			formatNumber(style, number, bundle, hasInputWidths);
			break;
		}
		default: {
			String text = f.g.a.mc.draw.ByteUtil.toStringValue(value);
			formatText(text, bundle, hasInputWidths);
			break;
		}
		}

		return bundle;
	}

	public final void formatNumber(GlyphStyle style, double value, FormatResult bundle, boolean hasInputWidths) {
		// With several segments, a number ignores the pattern text and is shown through the
		// default format as type 14, or as empty text when hasInputWidths is set.
		if (isSingleSection()) {
			writeNumberSign(bundle, value < 0.0);
		} else {
			String formatted = hasInputWidths ? "" : context.context.defaultFormat().resolve(style, 14, value).toText();
			bundle.marks = null;
			bundle.setText(1, formatted);
		}
	}

	public final void writeNumberSign(FormatResult bundle, boolean hasInputValue) {
		if (widths != null) {
			bundle.marks = widths;

			for (int r = 0; r < widths.length; ++r) {
				// A negative value gets a leading '-', so every marker offset moves right by one.
				// For example, segment "abc" with a marker at 2 gives "-abc" with the marker at 3.
				bundle.setOffset(r, hasInputValue ? (insertOffsets[r] + 1) : insertOffsets[r]);
			}
		}

		char[] target;
		if (hasInputValue) {
			if (segments[0] == null) {
				target = new char[] { '-' };
			} else {
				target = new char[segments[0].length + 1];
				System.arraycopy(segments[0], 0, target, 1, segments[0].length);
				target[0] = '-';
			}
		} else {
			// A null first segment yields FormatResult.defaultChars.
			target = segments[0] == null ? FormatResult.defaultChars : segments[0];
		}

		bundle.type = 1;
		bundle.chars = target;
	}

	public final void formatText(String value, FormatResult bundle, boolean hasInputWidths) {
		if (isSingleSection()) {
			if (hasInputWidths) {
				writeNumberSign(bundle, false);
			} else {
				bundle.marks = null;
				bundle.setText(1, value);
			}
		} else {
			if (widths != null) {
				bundle.marks = widths;
			}

			char[] out;
			char[] shared = value.toCharArray();
			int totalUsed = totalLength;
			int buffered = shared.length;
			// The loop below writes totalLength chars of segments plus the value between each
			// neighbouring pair, so the size from diffProductOffset must cover that. For example,
			// "Total: " and " units" with "42" give "Total: 42 units", 15 chars.
			out = new char[Calculations.diffProductOffset(segments.length, 1, buffered, totalUsed)];
			writeOffset = 0;
			segmentIndex = 0;
			appendSegment(out, 0, bundle);

			for (int r = 1; r < segments.length; ++r) {
				System.arraycopy(shared, 0, out, writeOffset, shared.length);
				writeOffset += shared.length;
				appendSegment(out, r, bundle);
			}

			bundle.type = 1;
			bundle.chars = out;
		}
	}

	public final void appendSegment(char[] buffer, int index, FormatResult bundle) {
		if (widths != null) {
			// Starting from segmentIndex, this sets the output offsets of the markers recorded in
			// this segment and stops at the first marker of a later segment. Calls must therefore
			// come in ascending index order after the cursors are reset.
			for (int r = segmentIndex; r < insertIndexes.length && insertIndexes[r] == index; ++segmentIndex) {
				bundle.setOffset(r, writeOffset + insertOffsets[r]);
				++r;
			}
		}

		char[] piece = segments[index];
		if (piece != null) {
			System.arraycopy(piece, 0, buffer, writeOffset, piece.length);
			writeOffset += piece.length;
		}
	}

	public boolean isSingleSection() {
		return segments.length < 2;
	}
}
