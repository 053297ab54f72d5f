/*
 * Reads a CFF table's header, name INDEX and top DICT INDEX, then decodes the top DICT bytes into
 * a map from operator key to operand list, stored as topDict. Operands collect in a list until an
 * operator byte arrives. The list is then stored under that operator and a new list is started, so
 * operands after the last operator are dropped. Writing is unsupported and throws.
 */
package font.tables2;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.NotImplementedException;
import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.encoding.TextBuilder;
import app.wmf.math.ValueConverter;
import globalization.CultureInfo;
import app.util2.TableReader;
import app.util2.TableWriter;

public class CffFont extends SerializableTable
{
	public UInt8Reader reader;
	
	public final CffIndex CFFIndex;
	
	public final WidthTable topDict;
	
	public final boolean hasPrivateDict()
	{
		// looks up operator 12 30 in the top DICT
		ResizableArray[] values = { null };
		// tryGetValue fills slot 0 when the key exists, so the result is true only if a list was
		// stored under 1230.
		topDict.widths.tryGetValue(1230, values);
		return values[0] != null;
	}

	//accepts a CFF table
	public CffFont(TableReader tbreader)
	{
		
		reader = new UInt8Reader(tbreader);
		
		//header: major, minor, hdrSize, offSize
		reader.readUInt8();
		reader.readUInt8();
		reader.readUInt8();
		// All four header values are discarded, and the name INDEX is read as starting right after
		// them.
		reader.reader.readByte();
		
		//names index, skipped
		new CffIndex(reader);
		
		//top dict index
		CFFIndex = new CffIndex(reader);
		ResizableArray<Double> operandsCons = new ResizableArray<Double>();
		int offset = 0;
		// data holds every entry's bytes back to back, so all entries are parsed as one continuous
		// DICT.
		byte[] dictData = CFFIndex.data;
		LookupMap<Integer, ResizableArray<Double>> dictValues = new LookupMap<Integer, ResizableArray<Double>>();
		while (offset < dictData.length)
		{
			byte[] b = new byte[5];
			b[0] = dictData[offset++];
			//check if read operand or operator
			if (((b[0])&(0xFF)) >= 0 && ((b[0])&(0xFF)) <= 21)
			{
				// Escape byte 12 takes its operator from the next byte, so 12 30 is keyed 1200 +
				// 30 = 1230.
				if (((b[0])&(0xFF)) == 12)
				{
					b[1] = dictData[offset++];
					dictValues.set(1200 + ((b[1])&(0xFF)), operandsCons);
				}
				else
				{
					dictValues.set(((b[0])&(0xFF)), operandsCons);
				}
				operandsCons = new ResizableArray<Double>();
			}
			else if (((b[0])&(0xFF)) == 30)
			{
				//decode the complete real number 
				//nibble by nibble, high nibble first, then convert value to double.
				TextBuilder sbValStr = new TextBuilder(null);
				boolean loop = false;
				while (loop == false)
				{
					//Iterate all nibbles values and decode, Generate a readable string and convert to double.
					int nibs = dictData[offset++]&0xff;
					int[] nibbles = new int[2];
					nibbles[0] = (nibs & 0xf0) >> 4;
					nibbles[1] = nibs & 0xf;
					for (int i = 0; i < nibbles.length; i++)
					{
						String result;
						if (nibbles[i] >= 0 && nibbles[i] <= 9)
						{
							result = ValueConverter.formatIntInvariant(nibbles[i]);
						}
						else
						{
							switch (nibbles[i])
							{
								case 10:
									result = ".";
									break;
								case 11:
									result = "E";
									break;
								case 12:
									result = "E-";
									break;
								case 13:
									throw new ArgumentException("Reserved nibble value.");
								case 14:
									result = "-";
									break;
								case 15:
									// end of number; the remaining nibble is still processed
									loop = true;
									continue;
								default:
									continue;
							}
						}
						sbValStr.appendString(result);
					}
				}
				String resultValue = sbValStr.toString();
				
				double[] realLiteralDouble = new double[]
					{ 0 };
				// 167: float number style
				double realLiteral = ValueConverter.tryParseDoubleWithStyle
					(resultValue, 167, CultureInfo.invariantCulture, realLiteralDouble) ?
						realLiteralDouble[0] :
						Double.NaN;
				// A string that fails to parse becomes NaN and then 0, so a malformed real yields
				// operand 0 instead of an error.
				realLiteral = Double.isNaN(realLiteral) ?
					0 :
					realLiteral;
				operandsCons.appendItem(realLiteral);
			}
			else if (((b[0])&(0xFF)) >= 32 && ((b[0])&(0xFF)) <= 246)
			{
				// One-byte integer: 32 gives -107, 139 gives 0 and 246 gives 107.
				operandsCons.appendItem((double)(((b[0])&(0xFF)) - 139));
			}
			else
			{
				b[1] = dictData[offset++];
				if (((b[0])&(0xFF)) >= 247 && ((b[0])&(0xFF)) <= 250)
				{
					// For example, 247 0 gives 0*256 + 0 + 108 = 108, and 250 255 gives 3*256 +
					// 255 + 108 = 1131.
					operandsCons.appendItem((double)(
						(((b[0])&(0xFF)) - 247) * 256 + ((b[1])&(0xFF)) + 108));
				}
				else if (((b[0])&(0xFF)) >= 251 && ((b[0])&(0xFF)) <= 254)
				{
					// For example, 251 0 gives -108, and 254 255 gives -768 - 255 - 108 = -1131.
					operandsCons.appendItem((double)(-(((b[0])&(0xFF)) - 251) * 256 - ((b[1])&(0xFF)) - 108));
				}
				else
				{
					b[2] = dictData[offset++];
					if (((b[0])&(0xFF)) == 28)
					{
						// Lead byte 28 gives a signed 16-bit big-endian value, so the short cast
						// reads FF 9C as -100.
						operandsCons.appendItem((double)((short)(((b[1])&(0xFF)) << 8 | ((b[2])&(0xFF)))));
					}
					else
					{
						b[3] = dictData[offset++];
						b[4] = dictData[offset++];
						if (((b[0])&(0xFF)) == 29)
						{
							// Lead byte 29 gives a signed 32-bit big-endian value built from four
							// bytes.
							operandsCons.appendItem((double)(((b[1])&(0xFF)) << 24 |
									((b[2])&(0xFF)) << 16 | ((b[3])&(0xFF)) << 8 | ((b[4])&(0xFF))));
						}
						else
						{
							// Lead bytes 22 to 27, 31 and 255 reach this point after four more
							// bytes have been consumed, and parsing stops.
							throw new ArgumentException("DICT operand does not fall in " +
								"either of acceptable values.");
						}
					}
				}
			}
		}
		topDict = new WidthTable(dictValues);
	}
	
	@Override
	public void writeTo(TableWriter tw)
	{
		throw new NotImplementedException(
			"Not supposed to write CFF yet because no subsetting for CFF is implemented.");
	}
}
