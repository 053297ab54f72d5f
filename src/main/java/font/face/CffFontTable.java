/*
 * Parses the top DICT of a CFF font. After the header bytes and one skipped index, the data of the
 * next index is decoded as a stream of operands and operators. Operands collect in a list until an
 * operator byte appears. That list is then stored under the operator's code and a fresh list
 * begins, so each operator maps to the operands that came before it. The finished map is handed to
 * a WidthTable.
 */
package font.face;

import com.aspose.slides.exceptions.ArgumentException;

import app.text.collation.FontTableReader;
import globalization.CultureInfo;
import app.wmf.math.ValueConverter;
import app.encoding.TextBuilder;
import app.collections2.LookupMap;
import app.collections2.ResizableArray;

public class CffFontTable extends TableBase
{
	public TableReader header;
	public final LocaTable topDict;
	public final WidthTable charStrings;


	public CffFontTable(FontTableReader reader)
	{
		header = new TableReader(reader);
		// Four header bytes are consumed in order: three through the table reader and the fourth
		// straight from the underlying stream, so the index reads that follow begin after them.
		header.readUint8();
		header.readUint8();
		header.readUint8();
		header.reader.reader.stream.readByte();
		// the first index is read and skipped
		new LocaTable(header);
		topDict = new LocaTable(header);

		byte[] bytes = topDict.tableData;

		ResizableArray<Double> operands = new ResizableArray<Double>();
		LookupMap<Integer, ResizableArray<Double>> operators = new LookupMap<Integer, ResizableArray<Double>>();
		int a = 0;
		int offset;
		while (a < bytes.length)
		{
			byte[] hexChars = new byte[5];
			// offset keeps the position of the byte just taken while a moves past it; each branch
			// below advances a by as many bytes as its encoding uses.
			offset = a++;
			hexChars[0] = bytes[offset];
			double operand;
			// Bytes 0–21 are operators. Code 12 is an escape: the next byte is added to 1200, so
			// 12 followed by 7 is stored under 1207.
			if (((hexChars[0]) & 0xFF) >= 0 && ((hexChars[0]) & 0xFF) <= 21)
			{
				if (((hexChars[0]) & 0xFF) == 12)
				{
					offset = a++;
					operators.add((bytes[offset] & 0xFF) + 1200, operands);
				}
				else
				{
					operators.add(hexChars[0] & 0xFF, operands);
				}
				// A new list is needed so the next operator gets only its own operands.
				operands = new ResizableArray<Double>();
			}
			else if (((hexChars[0]) & 0xFF) == 30)
			{
				// Byte 30 starts a real number packed two nibbles per byte, high nibble first, and
				// built up as text. For example 30, 0x2A, 0x5F gives nibbles 2, 10, 5, 15 and the
				// text "2.5".
				TextBuilder s = new TextBuilder(null);
				boolean terminator = false;
				while (!terminator)
				{
					offset = a++;
					int firstDigit = bytes[offset] & 0xFF;
					int[] digits = new int[]{(firstDigit & 0b11110000) >> 4, firstDigit & 0b00001111};
					for (int digit : digits)
					{
						switch (digit)
						{
							case 10:
								s.appendString(".");
								break;
							case 11:
								s.appendString("E");
								break;
							case 12:
								s.appendString("E-");
								break;
							case 13:
								throw new ArgumentException("Reserved nibble value.");
							case 14:
								s.appendString("-");
								break;
							case 15:
								terminator = true;
								break;
							default:
								s.appendString(ValueConverter.formatIntWithStyle(digit, CultureInfo.INVARIANT));
								break;
						}
					}
				}
				double[] arr = new double[1];
				arr[0] = 0.0;
				// Text that fails to parse becomes NaN and is stored as 0.0.
				double temp = ValueConverter.tryParseDoubleWithStyle(s.toString(), 167, CultureInfo.INVARIANT, arr)
				? arr[0]
				: Double.NaN;
				operand = arr[0];
				operands.appendItem(Double.isNaN(temp) ? 0.0 : temp);
			}
			else if (((hexChars[0]) & 0xFF) >= 32 && ((hexChars[0]) & 0xFF) <= 246)
			{
				// One-byte integer: 139 gives 0, 32 gives -107 and 246 gives 107.
				operand = (hexChars[0] & 0xFF) - 139;
				operands.appendItem(operand);
			}
			else
			{
				offset = a++;
				hexChars[1] = bytes[offset];
				if ((((hexChars[0]) & 0xFF) >= 247) && (((hexChars[0]) & 0xFF) <= 250))
				{
					// Two-byte positive form: 247, 0 gives 108, and 250, 255 gives 3*256+255+108 =
					// 1131.
					operand = ((hexChars[0] & 0xFF) - 247) * 256 + (hexChars[1] & 0xFF) + 108;
					operands.appendItem(operand);
				}
				else if ((((hexChars[0]) & 0xFF) >= 251) && (((hexChars[0]) & 0xFF) <= 254))
				{
					// Negative mirror of the form above: 251, 0 gives -108, and 254, 255 gives
					// -1131.
					operand = -((hexChars[0] & 0xFF) - 251) * 256 - (hexChars[1] & 0xFF) - 108;
					operands.appendItem(operand);
				}
				else
				{
					offset = a++;
					hexChars[2] = bytes[offset];
					if ((hexChars[0] & 0xFF) == 28)
					{
						// Code 28 reads the next two bytes as a big-endian signed value; the short
						// cast makes 0xFF 0xFF read as -1.
						operand = (short)(((hexChars[1] & 0xFF) << 8) | (hexChars[2] & 0xFF));
						operands.appendItem(operand);
					}
					else
					{
						offset = a++;
						hexChars[3] = bytes[offset];
						offset = a++;
						hexChars[4] = bytes[offset];
						if ((hexChars[0] & 0xFF) == 29)
						{
							// Code 29 reads the next four bytes as a big-endian 32-bit int.
							operand = ((hexChars[1] & 0xFF) << 24) | ((hexChars[2] & 0xFF) << 16) | ((hexChars[3] & 0xFF) << 8) | (hexChars[4] & 0xFF);
							operands.appendItem(operand);
						}
						else
						{
							// Lead bytes 22–27, 31 and 255 land here after four more bytes have
							// already been consumed.
							throw new ArgumentException("DICT operand does not fall in either of acceptable values.");
						}
					}
				}
			}
		}

		charStrings = new WidthTable(operators);
	}
}
