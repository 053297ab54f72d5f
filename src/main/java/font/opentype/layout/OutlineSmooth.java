/*
 * Decodes one token of a compact dictionary byte stream on each call to process, and the first
 * byte decides whether it is an operator, an integer operand or a nibble-packed real. Operands are
 * pushed as doubles onto the tables stack, and operators set the state name to a key string. The
 * cursor index is moved past any extra bytes the token uses. If state is a SinkState that is not
 * done by the end of the call, every byte of the token from its first to its last is copied to the
 * sink stream.
 */
package font.opentype.layout;

import app.encoding.TextBuilder;
import app.helpers.Calculations;
import app.chart2.SlidesCalculations;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;
import com.aspose.slides.internal.fonts.FontFormatException;
import globalization.CultureInfo;

public class OutlineSmooth extends FontProgramBase {
	@Override
	public SequenceCursor createCursor(ByteReader2 reader) {
		return new BaseShape(reader);
	}

	@Override
	public void process(SequenceCursor cursor) {
		BaseShape token = (BaseShape)cursor;
		// start records the first byte so the whole token, including any operand bytes consumed
		// later, can be echoed.
		int start = token.index;
		SinkState sink = ObjectConverter.castOrNull(this.state, SinkState.class);
		if (sink != null) {
			sink.setDone(false);
		}

		byte first = token.source.byteAt(token.index);
		// 0: operator, 1: integer operand, 2: real operand
		int kind;
		// Leads 28, 29 and 32 through 254 are integer operands and 30 is a real; every other value
		// falls to the operator branch, which rejects anything above 31.
		if (ObjectConverter.toInt32(Byte.valueOf(first), 6) >= 28 && ObjectConverter.toInt32(Byte.valueOf(first), 6) <= 29
				|| ObjectConverter.toInt32(Byte.valueOf(first), 6) >= 32 && ObjectConverter.toInt32(Byte.valueOf(first), 6) <= 254) {
			kind = 1;
		} else if (ObjectConverter.toInt32(Byte.valueOf(first), 6) == 30) {
			kind = 2;
		} else {
			kind = 0;
		}

		switch(kind) {
		case 0:
			byte opCode = token.source.byteAt(token.index);
			if (ObjectConverter.toInt32(Byte.valueOf(opCode), 6) > 31) {
				throw new FontFormatException("Unexpected PS object type in PS program.");
			}

			// Codes 0 to 5 and 13 to 18 have names, 12 escapes to a second byte, and any other
			// code sets the name "N/A".
			switch(opCode) {
			case 0:
				this.state.setName("version");
				break;
			case 1:
				this.state.setName("Notice");
				break;
			case 2:
				this.state.setName("FullName");
				break;
			case 3:
				this.state.setName("FamilyName");
				break;
			case 4:
				this.state.setName("Weight");
				break;
			case 5:
				this.state.setName("FontBBox");
				break;
			case 12:
				// two-byte escape operator
				String escapedName = "N/A";
				// An escape needs a following byte; if 12 is the last byte of the segment, the
				// name stays "N/A" and the index is not advanced.
				if (token.index + 1 < token.source.currentLength()) {
					++token.index;
					// The second byte is read at the advanced index, so it becomes part of the
					// echoed token. Only the codes 0 to 8, 20 to 23 and 30 to 38 have names.
					int escaped = SlidesCalculations.decodeGValue(token.source, token.index, 6);
					switch(escaped) {
					case 0:
						escapedName = "Copyright";
						break;
					case 1:
						escapedName = "isFixedPitch";
						break;
					case 2:
						escapedName = "ItalicAngle";
						break;
					case 3:
						escapedName = "UnderlinePosition";
						break;
					case 4:
						escapedName = "UnderlineThickness";
						break;
					case 5:
						escapedName = "PaintType";
						break;
					case 6:
						escapedName = "CharstringType";
						break;
					case 7:
						escapedName = "FontMatrix";
						break;
					case 8:
						escapedName = "StrokeWidth";
						break;
					default:
						switch(escaped) {
						case 20:
							escapedName = "SyntheticBase";
							break;
						case 21:
							escapedName = "PostScript";
							break;
						case 22:
							escapedName = "BaseFontName";
							break;
						case 23:
							escapedName = "BaseFontBlend";
							break;
						default:
							switch(escaped) {
							case 30:
								escapedName = "ROS";
								break;
							case 31:
								escapedName = "CIDFontVersion";
								break;
							case 32:
								escapedName = "CIDFontRevision";
								break;
							case 33:
								escapedName = "CIDFontType";
								break;
							case 34:
								escapedName = "CIDCount";
								break;
							case 35:
								escapedName = "UIDBase";
								break;
							case 36:
								escapedName = "FDArray";
								break;
							case 37:
								escapedName = "FDSelect";
								break;
							case 38:
								escapedName = "FontName";
								break;
							default:
								break;
							}
						}
					}
				}

				this.state.setName(escapedName);
				break;
			case 13:
				this.state.setName("UniqueID");
				break;
			case 14:
				this.state.setName("XUID");
				break;
			case 15:
				this.state.setName("charset");
				break;
			case 16:
				this.state.setName("Encoding");
				break;
			case 17:
				this.state.setName("CharStrings");
				break;
			case 18:
				this.state.setName("Private");
				break;
			default:
				this.state.setName("N/A");
			}
			break;
		case 1:
			DoubleStack integerStack = this.tables;
			byte lead = token.source.byteAt(token.index);
			int value = 0;
			// With lead 28 the next two bytes form a big-endian value, and the short cast restores
			// the sign: 0x01 0x00 gives 256 and 0xFF 0xFF gives -1. If fewer than two bytes
			// remain, the value stays 0 and only the lead byte is consumed.
			if (ObjectConverter.toInt32(Byte.valueOf(lead), 6) == 28) {
				if (token.index + 2 < token.source.currentLength()) {
					value = (short)(SlidesCalculations.decodeGValue(token.source, ++token.index, 6) << 8 | SlidesCalculations.decodeGValue(token.source, ++token.index, 6));
				}
			} else if (ObjectConverter.toInt32(Byte.valueOf(lead), 6) == 29) {
				// With lead 29 the next four bytes form a big-endian 32-bit value; when they are
				// not all present, 0 is pushed instead.
				if (token.index + 4 < token.source.currentLength()) {
					value = SlidesCalculations.decodeGValue(token.source, ++token.index, 6) << 24 | SlidesCalculations.decodeGValue(token.source, ++token.index, 6) << 16
							| SlidesCalculations.decodeGValue(token.source, ++token.index, 6) << 8 | SlidesCalculations.decodeGValue(token.source, ++token.index, 6);
				}
			} else {
				int next;
				// Leads up to 246 carry the value in the single byte and consume nothing further.
				if (ObjectConverter.toInt32(lead, 6) <= 246) {
					value = Calculations.decodeByteSum(lead, 6, -139);
				} else if (ObjectConverter.toInt32(lead, 6) <= 250) {
					if (token.index + 1 < token.source.currentLength()) {
						next = SlidesCalculations.decodeGValue(token.source, ++token.index, 6);
						// Example: lead 247 with next byte 0 gives 108; lead 250 with 255 gives 3
						// * 256 + 255 + 108 = 1131.
						value = (ObjectConverter.toInt32(lead, 6) - 247) * 256 + next + 108;
					}
				} else if (ObjectConverter.toInt32(lead, 6) <= 254 && token.index + 1 < token.source.currentLength()) {
					next = SlidesCalculations.decodeGValue(token.source, ++token.index, 6);
					// This mirrors the positive range: lead 251 with 0 gives -108, and lead 254
					// with 255 gives -1131.
					value = -((ObjectConverter.toInt32(lead, 6) - 251) * 256) - next - 108;
				}
			}

			// Each integer token pushes exactly one value, including 0 when the operand bytes were
			// missing.
			integerStack.push((double)value);
			break;
		case 2:
			DoubleStack realStack = this.tables;
			// The index is advanced first so the lead byte 30 itself is not decoded; byteAt throws
			// if the data ends before a nibble of 15 appears.
			byte current = token.source.byteAt(++token.index);
			TextBuilder text = new TextBuilder((String)null);
			boolean highNibble = true;
			boolean finished = false;

			while(!finished) {
				// Each byte holds two nibbles with the high one first. Example: bytes 0x1A 0x5F
				// give 1, then the separator, then 5, and the end mark, so the text is "1.5".
				int bits = ObjectConverter.toInt32(Byte.valueOf(current), 6);
				byte nibble;
				if (highNibble) {
					nibble = (byte)(bits >> 4);
				} else {
					nibble = (byte)(bits & 15);
				}

				if (ObjectConverter.toInt32(Byte.valueOf(nibble), 6) >= 0 && ObjectConverter.toInt32(Byte.valueOf(nibble), 6) <= 9) {
					text.appendString(Byte.toString(nibble));
				} else {
					String part;
					switch(nibble) {
					case 10:
						part = CultureInfo.invariantCulture.getNumberFormat().numberDecimalSeparator;
						text.appendString(part);
						break;
					case 11:
						part = "E";
						text.appendString(part);
						break;
					case 12:
						part = "E-";
						text.appendString(part);
						break;
					case 13:
					// Nibble 13 and anything unlisted add nothing to the text.
					default:
						break;
					case 14:
						part = "-";
						text.appendString(part);
						break;
					case 15:
						finished = true;
					}
				}

				if (finished) {
					break;
				}

				// A new byte is read only after both nibbles are used, so when 15 is a high
				// nibble, the low nibble is ignored and the index stays on that byte.
				highNibble = !highNibble;
				if (highNibble) {
					current = token.source.byteAt(++token.index);
				}
			}

			String number = text.toString();
			// The text is parsed with the same invariant culture whose decimal separator was
			// appended.
			double parsed = ValueConverter.parseDoubleWithCulture(number, CultureInfo.invariantCulture);
			realStack.push(parsed);
		}

		// end is the last byte the token consumed, whichever branch ran.
		int end = token.index;
		// Bytes from start up to and including end are echoed to the sink unless it is
		// ignored.
		if (sink != null && !sink.isDone()) {
			while(start <= end) {
				sink.getStream().writeByte(token.source.byteAt(start));
				++start;
			}
		}

	}
}
