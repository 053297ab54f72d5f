/*
 * Decodes one token of a byte-encoded dictionary program at the cursor. Bytes 28, 29 and 32–254
 * are integer operands and byte 30 starts a real number; both kinds are pushed on the tables
 * stack. Bytes 0–27 and 31 are operators, and their name, including the two-byte form starting
 * with 12, is set on the parser state. Any other byte throws FontFormatException. The cursor index
 * is left on the token's last byte. createCursor supplies the BaseShape cursors this cast expects.
 */
package font.opentype.layout;

import app.encoding.TextBuilder;
import globalization.CultureInfo;
import app.helpers.Calculations;
import app.chart2.SlidesCalculations;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;
import com.aspose.slides.internal.fonts.FontFormatException;

public class Type1CharStringReader extends FontProgramBase
{
	@Override
	public void process(SequenceCursor seq)
	{
		BaseShape cursor = (BaseShape)seq;
		
		byte b0 = cursor.source.byteAt(cursor.index);
		
		// -------- Чтение операнда
		
		int kind = 0;
		if ((ObjectConverter.toInt32(b0, 6) >= 28) && (ObjectConverter.toInt32(b0, 6) <= 29)
				|| (ObjectConverter.toInt32(b0, 6) >= 32) && (ObjectConverter.toInt32(b0, 6) <= 254))
			kind = 1;
		else if (ObjectConverter.toInt32(Byte.valueOf(b0), 6) == 30)
			kind = 2;

		if (kind != 0)
		{
			if (kind == 1)
			{
				DoubleStack stack = this.tables;
				double operand3 = 0;
				byte b = cursor.source.byteAt(cursor.index);
				// Byte 28: the next two bytes form a big-endian signed 16-bit value, e.g. 0xFF
				// 0x38 gives -200.
				if (ObjectConverter.toInt32(Byte.valueOf(b), 6) == 28)
				{
					if (cursor.index + 2 < cursor.source.currentLength())
					{
						int v = SlidesCalculations.decodeGValue(cursor.source, ++cursor.index, 6) << 8;
						v |= SlidesCalculations.decodeGValue(cursor.source, ++cursor.index, 6);
						short sv = (short)v;
						operand3 = sv;
					}
				}
				else if (ObjectConverter.toInt32(Byte.valueOf(b), 6) == 29)
				{
					// Byte 29: the next four bytes form a big-endian signed 32-bit value.
					if (cursor.index + 4 < cursor.source.currentLength())
					{
						int v = SlidesCalculations.decodeGValue(cursor.source, ++cursor.index, 6) << 24;
						v |= SlidesCalculations.decodeGValue(cursor.source, ++cursor.index, 6) << 16;
						v |= SlidesCalculations.decodeGValue(cursor.source, ++cursor.index, 6) << 8;
						v |= SlidesCalculations.decodeGValue(cursor.source, ++cursor.index, 6);
						int v5 = v;
						operand3 = v5;
					}
				}
				else if (ObjectConverter.toInt32(b, 6) <= 246)
				{
					// Bytes 32–246 stand alone, combined with the offset -139, e.g. byte 139 gives
					// 0.
					int iv = Calculations.decodeByteSum(b, 6, -139);
					operand3 = iv;
				}
				else if (ObjectConverter.toInt32(b, 6) <= 250)
				{
					if (cursor.index + 1 < cursor.source.currentLength())
					{
						int v2 = SlidesCalculations.decodeGValue(cursor.source, ++cursor.index, 6);
						// (b-247)*256 + next + 108, e.g. 247,0 gives 108 and 250,255 gives 1131.
						int result = ((ObjectConverter.toInt32(b, 6) - 247) * 256) + v2 + 108;
						int iv = result;
						operand3 = iv;
					}
				}
				else if (ObjectConverter.toInt32(b, 6) <= 254)
				{
					if (cursor.index + 1 < cursor.source.currentLength())
					{
						int v2 = SlidesCalculations.decodeGValue(cursor.source, ++cursor.index, 6);
						// -(b-251)*256 - next - 108, e.g. 251,0 gives -108 and 254,255 gives
						// -1131.
						int result = -((ObjectConverter.toInt32(b, 6) - 251) * 256) - v2 - 108;
						int iv = result;
						operand3 = iv;
					}
				}
				// When the trailing bytes are missing, the operand stays 0 and 0 is still pushed.
				stack.push(operand3);
			}

			else if (kind == 2)
			{
				DoubleStack stack = this.tables;
				// Reads nibbles from the byte after 30, high nibble first. Digits append as text,
				// 10 the invariant decimal separator, 11 "E", 12 "E-", 14 "-", and 15 ends the
				// number; 13 adds nothing. E.g. 0xE2 0xA5 0xFF gives "-2.5".
				byte ba = cursor.source.byteAt(++cursor.index);
				boolean end = false;
				boolean isHigh = true;
				TextBuilder strg = new TextBuilder(null);
				while (!end)
				{
					int val = ObjectConverter.toInt32(ba, 6);
					byte nib = (isHigh ? (byte)(val >> 4) : (byte)(val & 15));

					if (ObjectConverter.toInt32(nib, 6) >= 0 && ObjectConverter.toInt32(nib, 6) <= 9)
						strg.append(Byte.toString(nib));
					else
					{
						switch (nib)
						{
							case 10:
								strg.append(CultureInfo.Invariant.getNumberFormat().numberDecimalSeparator);
								break;

							case 11:
								strg.append("E");
								break;

							case 12:
								strg.append("E-");
								break;

							case 14:
								strg.append("-");
								break;

							case 15:
								end = true;
								break;
						}
					}
					if (!end)
					{
						// A new byte is fetched only after both nibbles of the current one are
						// used, and none is fetched once the end nibble is seen.
						isHigh = !isHigh;
						if (isHigh)
							ba = cursor.source.byteAt(++cursor.index);
					}
				}
				double v = ValueConverter.parseDoubleWithCulture(strg.toString(), CultureInfo.Invariant);
				stack.push(v);
			}
		}
		else
		{
			// -------- Инициализация оператора
			b0 = cursor.source.byteAt(cursor.index);
			// Among values above 31, only those that are not operands reach here, i.e. above 254.
			if (ObjectConverter.toInt32(b0, 6) > 31)
				throw new FontFormatException("Unexpected PS object type in PS program.");

			String name = "N/A";
			// Operators without a case here keep the name "N/A".
			switch (b0)
			{
				case 19:
					name = "Subrs";
					break;

				case 20:
					name = "defaultWidthX";
					break;

				case 21:
					name = "nominalWidthX";
					break;

				case 6:
					name = "BlueValues";
					break;

				case 7:
					name = "OtherBlues";
					break;

				case 8:
					name = "FamilyBlues";
					break;

				case 9:
					name = "FamilyOtherBlues";
					break;

				case 10:
					name = "StdHW";
					break;

				case 11:
					name = "StdVW";
					break;

				case 12:
					if (cursor.index + 1 < cursor.source.currentLength())
					{
						// The escape byte 12 consumes the next byte as the second part; an
						// unlisted second byte, or none left, keeps "N/A".
						int ba = SlidesCalculations.decodeGValue(cursor.source, ++cursor.index, 6);
						switch (ba)
						{
							case 9:
								name = "BlueScale";
								break;

							case 10:
								name = "BlueShift";
								break;

							case 11:
								name = "BlueFuzz";
								break;

							case 12:
								name = "StemSnapH";
								break;

							case 13:
								name = "StemSnapV";
								break;

							case 14:
								name = "ForceBold";
								break;

							case 17:
								name = "LanguageGroup";
								break;

							case 18:
								name = "ExpansionFactor";
								break;

							case 19:
								name = "initialRandomSeed";
								break;
						}
					}
					break;
			}
			// Every operator, including unrecognised ones, hands a name to the state.
			state.setName(name);
		}
	}

	@Override
	public SequenceCursor createCursor(ByteReader2 reader)
	{
		return new BaseShape(reader);
	}
}
