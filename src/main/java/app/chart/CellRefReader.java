/*
 * Reads and rewrites binary formula tokens held in a byte array, using two offsets. position walks
 * the token stream, and cursor walks the additional data that follows it; readBytes sets up both
 * offsets and must run first. Each reader consumes a fixed number of bytes for its token kind and
 * advances the matching offset. Rows are 4-byte ints. Columns are 16-bit words whose top two bits
 * flag a relative row (bit 15) and a relative column (bit 14), with the column in the low 14 bits.
 * The create methods add a row and column offset to the relative parts, and setRange and setCell
 * subtract one. Both sides wrap around the row and column limits.
 */
package app.chart;

import com.aspose.cells.CellsException;
import f.g.a.mc.draw.ByteUtil;
import app.chart.diagnostics.log.ErrorLog;
import app.helpers.Calculations;

public class CellRefReader extends FormulaTokenReader
{


	@Override
	public CellReference createArea(int row, int col)
	{
		// Area token layout: an opcode byte, first row at +1, last row at +5, first column word at
		// +9 and last column word at +11, for 13 bytes in all.
		int rf = ByteUtil.readInt(this.data, this.position + 1);
		int rl = ByteUtil.readInt(this.data, this.position + 5);
		short cf = ByteUtil.readShort(this.data, this.position + 9);
		short cl = ByteUtil.readShort(this.data, this.position + 11);
		int vf = rf;
		int vl = rl;
		short cfv = cf;
		short clv = cl;
		
		// Bit 15 of a column word marks a relative row, bit 14 a relative column
		if ((cf & 32768) != 0)
		{
			// The decrement-then-subtract wraps modulo 1048576. For example, row 1048575 plus an
			// offset of 2 gives 1048577, then 1048576, then 1.
			vf += row;
			if (vf > 1048575)
			{
				vf--;
				vf -= 1048575;
			}
		}
		// cfv still equals cf here, so this tests the first column's relative-column flag.
		if ((cfv & 16384) != 0)
		{
			// Columns wrap modulo 16384 the same way: 16383 plus 3 gives 16386, then 16385, then
			// 2.
			int c = (cf & 16383) + col;
			if (c > 16383)
			{
				c--;
				c -= 16383;
			}
			// 49152 keeps the two flag bits and replaces only the low 14 column bits with the
			// shifted value.
			cfv = (short)(cf & 49152 | c);
		}
		if ((32768 & cl) != 0)
		{
			vl += row;
			if (vl > 1048575)
			{
				vl--;
				vl -= 1048575;
			}
		}
		if ((clv & 16384) != 0)
		{
			int c =  (clv & 16383) + col;
			if (c > 16383)
			{
				c--;
				c -= 16383;
			}
			clv = (short)(c | clv & 49152);
		}
		this.position += 13;
		return new CellReference.AreaReference(vf, cfv, vl, clv);
	}


	@Override
	public CellReference createRefFrom(MathNode token)
	{
		// Extern area layout: an opcode byte, a 16-bit sheet index at +1, rows at +3 and +7, and
		// column words at +11 and +13, for 15 bytes.
		int extSheet = (ByteUtil.readUnsignedShort(this.data, this.position + 1) & 65535);
		int rf = ByteUtil.readInt(this.data, this.position + 3);
		int rl = ByteUtil.readInt(this.data, this.position + 7);
		short cf = ByteUtil.readShort(this.data, this.position + 11);
		short cl = ByteUtil.readShort(this.data, this.position + 13);
		int rfv = rf;
		int rlv = rl;
		short cfv = cf;
		short clv = cl;
		
		
		// Offsets are applied only to extended tokens. Otherwise the stored row and column values
		// are returned unchanged.
		if (token.extended)
		{
			if ((cf & 32768) != 0)
			{
				rfv += token.row;
				if (rfv > 1048575)
				{
					rfv--;
					rfv -= 1048575;
				}
			}
			if ((cf & 16384) != 0)
			{
				int v = (cf & 16383) + token.col;
				if (v > 16383)
				{
					v--;
					v -= 16383;
				}
				cfv = (short)(cf & 49152 | v);
			}
			if ((32768 & cl) != 0)
			{
				rlv += token.row;
				if (rlv > 1048575)
				{
					rlv--;
					rlv -= 1048575;
				}
			}
			if ((cl & 16384) != 0)
			{
				int v = (cl & 16383) + token.col;
				if (v > 16383)
				{
					v--;
					v -= 16383;
				}
				clv = (short)(cl & 49152 | v);
			}
		}
		this.position += 15;
		// Token type 3 resolves the sheet index to a key through the workbook's formula table. Any
		// other type keeps the raw index.
		if (token.getType() != 3)
		{
			return CellReference.newExternIndexArea(extSheet, rfv, cfv, rlv, clv);
		}
		return CellReference.newExternSheetArea(token.getWorkbook().formulaTable.getEntry(extSheet), rfv, cfv, rlv, clv);
	}


	@Override
	public CellReference popArea()
	{
		// The offset is advanced first, and the fields are then read back from it: the row sits 1
		// byte and the column 5 bytes past the token start, in a 7-byte token. peekArea below
		// advances and reads in exactly the same way.
		this.position += 7;
		int r = ByteUtil.readInt(this.data, this.position - 6);
		short c = ByteUtil.readShort(this.data, this.position - 2);
		return new CellReference(r, c);
	}


	@Override
	public void pushArea(CellReference ref)
	{
		// Writes a 12-byte block with no opcode byte: two ints followed by two column words.
		CellsUtils.writeInt(this.data, this.position, ref.row);
		CellsUtils.writeInt(this.data, this.position + 4, ref.getFirstRow());
		CellsUtils.writeShort(this.data, this.position + 8,ref.col);
		CellsUtils.writeShort(this.data, this.position + 10, (short)ref.getRawFirstCol());
		this.position += 12;
	}


	@Override
	public CellReference peekArea()
	{
		this.position += 7;
		int r = ByteUtil.readInt(this.data, this.position - 6);
		short c = ByteUtil.readShort(this.data, this.position - 2);
		return new CellReference(r, c);
	}


	@Override
	public CellReference popRef()
	{
		// Reads the same 13-byte area layout as createArea, but applies no relative offsets.
		int rf = ByteUtil.readInt(this.data, this.position + 1);
		int rl = ByteUtil.readInt(this.data, this.position + 5);
		short cf = ByteUtil.readShort(this.data, this.position + 9);
		short cl = ByteUtil.readShort(this.data, this.position + 11);
		this.position += 13;
		return new CellReference.AreaReference(rf, cf, rl, cl);
	}


	@Override
	public CellReference createRange(int row, int col)
	{
		int r = ByteUtil.readInt(this.data, this.position + 1);
		short c = ByteUtil.readShort(this.data, this.position + 5);
		int vr = r;
		short vc = c;
		// Masking with 1048575 gives the same wrap as the branches in createArea: 1048575 + 2 =
		// 1048577, and masking that gives 1. The column uses the 16383 mask in the same way.
		if ((32768 & c) != 0) {vr = r + row & 1048575;}
		if ((c & 16384) != 0)
		{
			vc = (short)(49152 & c | 16383 & (c & 16383) + col);
		}
		this.position += 7;
		return new CellReference(vr, vc);
	}


	@Override
	public CellReference createRangeFrom(MathNode token)
	{
		// Extern cell layout: a sheet index at +1, the row at +3 and the column word at +7, for 9
		// bytes.
		int extSheet = ByteUtil.readUnsignedShort(this.data, this.position + 1) & 65535;
		int r = ByteUtil.readInt(this.data, this.position + 3);
		short c = ByteUtil.readShort(this.data, this.position + 7);
		int rv = r;
		short cv = c;
		if (token.extended)
		{
			if ((32768 & c) != 0)
			{
				rv += token.row;
				if (rv > 1048575)
				{
					rv--;
					rv -= 1048575;
				}
			}
			if ((c & 16384) != 0)
			{
				int t = (c & 16383) + token.col;
				if (t > 16383)
				{
					t--;
					t -= 16383;
				}
				cv = (short)(49152 & c | t);
			}
		}
		this.position += 9;
		if (token.getType() != 3) {return new CellReference.ExternIndexCell(extSheet, rv, cv);}
		CellKey key = token.getWorkbook().formulaTable.getEntry(extSheet);
		return new CellReference.ExternSheetCell(key, rv, cv);
	}


	@Override
	public void storeArea(CellReference ref)
	{
		// Writes a bare 6-byte cell, the row then the column word, with no opcode byte.
		CellsUtils.writeInt(this.data, this.position, ref.row);
		CellsUtils.writeShort(this.data, this.position +  4, ref.col);
		this.position += 6;
	}


	@Override
	public boolean isVisible()
	{
		// The array token's value table in the additional data starts with its row and column
		// counts. Each value is then skipped by its type byte, using the same strides readToken
		// consumes. Type 1 skips the type byte and then the length-prefixed string through
		// setArrayMode(true).
		int rows = ByteUtil.readInt(this.data, this.cursor);
		this.cursor += 4;
		int cols =  ByteUtil.readInt(this.data, this.cursor);
		this.cursor += 4;
		// Skip the array values stored in the additional data
		for (int i = 0 ; i < rows ; i++)
		{
			for (int j = 0 ; j < cols ; j++)
			{
				switch (this.data[this.cursor])
				{
				case 0:
					this.cursor += 9;
					break;
				case 2:
					this.cursor += 2;
					break;
				case 1:
					this.cursor += 1;
					setArrayMode(true);
					break;
				case 4:
					this.cursor += 5;
					break;

				default:
					byte ch = this.data[this.cursor];
					ErrorLog.log();
				}
			}
		}
		// After the additional data is skipped, the array token itself takes 15 bytes in the token
		// stream.
		this.position += 15;
		return true;
	}


	@Override
	public int readInt()
	{
		int r = ByteUtil.readInt(this.data, this.position);
		this.position += 4;
		return r;
	}


	@Override
	public int readShort()
	{
		int r = ByteUtil.readUnsignedShort(this.data, this.position);
		this.position += 2;
		// Only the low 14 bits are returned, so the flag bits are dropped: a stored 0xC005 gives
		// 5.
		return r & 65535 & 16383;
	}


	@Override
	public byte readByte()
	{
		// Peeks at the byte 5 past position without advancing. setRange treats this byte as
		// holding the flag bits of the column word at +4.
		return this.data[this.position + 5];
	}

	@Override
	public byte peekByte()
	{
 		// Also a non-advancing peek: this is the flag byte of the first column word in the block
 		// that setCell reads.
 		return this.data[this.position + 9];
	}


	@Override
	public String readString(boolean cursor)
	{
		// The length prefix counts 16-bit characters, so it is doubled into bytes. For example,
		// length 3 decodes 6 bytes and advances the chosen offset by 8.
		int p = cursor ? this.cursor : this.position;
		int size = ByteUtil.readUnsignedShort(this.data, p) & 65535;
		size <<= 1;
		TextCodec coder = TextCodec.getInstance();
		
		String r = coder.decode(this.data, p + 2, size);
		if (cursor)
		{
			this.cursor += 2 + size;
		} else {
			this.position += 2 + size;
		}
		return r;
	}


	@Override
	public byte readOpType()
	{
		return this.data[this.position + 11];
	}


	@Override
	public int readIndex()
	{
		return 12;
	}


	@Override
	public void setRange(int rows, int cols)
	{
		// Works on a bare 6-byte cell at position. Relative parts are shifted back by the offsets
		// and wrap by masking, so row 0 minus 1 becomes 1048575.
		if ((rows != 0) && ((this.data[this.position + 5] & 255 & 128) != 0))
		{
			CellsUtils.writeInt(this.data, this.position, 1048575 & ByteUtil.readInt(this.data, this.position) - rows);
		}
		if ((cols != 0) &&  ((this.data[this.position + 5] & 255 & 64) != 0 ))
		{
		    // The column is reduced within its low 14 bits, then the flag bits from byte +5 are
		    // shifted back into the top of the word.
		    CellsUtils.writeShort(this.data, this.position + 4, (short)((ByteUtil.readShort(this.data, this.position + 4) & 16383) - cols & 16383 | (this.data[this.position + 5] & 255 & 192) << 8));
		}
		this.position += 6;
	}


	@Override
	public void setArrayMode(boolean cursor)
	{
		if (cursor)
		{
			// Skips a length-prefixed string: a 2-byte count plus 2 bytes per character.
			this.cursor += 2 + ((65535 & ByteUtil.readUnsignedShort(this.data, this.cursor)) << 1);
		} else {
			this.position += 2 + ((65535 & ByteUtil.readUnsignedShort(this.data, this.position)) << 1);
		}
	}


	@Override
	public void reset()
	{
		this.position += 15;
	}


	@Override
	public long readLong()
	{
		this.cursor += 8;
		long num1 = ByteUtil.readInt(this.data, this.cursor - 8);
		// The low half is masked to unsigned, so a negative int does not fill the high 32 bits
		// with ones when the two halves are combined.
		long num2 = ByteUtil.readInt(this.data, this.cursor - 4) & 0xFFFFFFFFL;
		return num1 << 32 | num2;
	}


	@Override
	public void setCell(int rows, int cols)
	{
		// Works on a bare 12-byte area block: first row at +0, last row at +4, and column words at
		// +8 and +10. The flag bytes at +9 and +11 belong to those column words and decide which
		// rows and columns are shifted.
		if ((rows != 0) && ((this.data[this.position + 9] & 255 & 128) != 0 ))
		{
			CellsUtils.writeInt(this.data, this.position, ByteUtil.readInt(this.data, this.position) - rows & 1048575);
		}
		if ((rows != 0) && (this.data[this.position + 11] & 255 & 128) != 0 )
		{
			CellsUtils.writeInt(this.data, this.position + 4, ByteUtil.readInt(this.data, this.position + 4) - rows & 1048575);
		}
		if ((cols != 0) && ((this.data[this.position + 9] & 255 & 64) != 0 ))
		{
			CellsUtils.writeShort(this.data, this.position + 8, (short)((ByteUtil.readShort(this.data, this.position+ 8) & 16383) - cols & 16383 | (this.data[this.position + 9] & 255 & 192) << 8));
		}
		if ((cols != 0) && ((this.data[this.position + 11] & 255 & 64) != 0 ))
		{
			CellsUtils.writeShort(this.data, this.position + 10, (short)((ByteUtil.readShort(this.data, this.position + 10) & 16383) - cols & 16383 |(this.data[this.position + 11] & 255 & 192) << 8));
		}
		this.position += 12;
	}


	@Override
	public Formattable readToken()
	{
		double d;
		// Decodes one value from the additional data by its type byte. 0 is a double in 9 bytes, 2
		// is a boolean in 2 bytes, 1 is a string after the type byte, and 4 is an error code read
		// from +1 that consumes 5 bytes. Any other type throws and reports the byte as unsigned.
		switch (this.data[this.cursor])
		{
		case 0:
			d = ByteUtil.readDouble(this.data, this.cursor + 1);
			this.cursor += 9;
			return new NumberValue(d);
		case 2:
			boolean e = this.data[(this.cursor + 1)] != 0;
			this.cursor += 2;
			return e ? BooleanNode.TRUE : BooleanNode.FALSE;
		case 1:
			this.cursor += 1;
			return new TextValue(readString(true));
		case 4:
			ErrorToken err = ErrorToken.fromCode(this.data[(this.cursor + 1)]);
			this.cursor += 5;
			return err;
		}
		throw new CellsException(5, Calculations.newBuilderFrom("Unrecognized token in additional data: ").append(this.data[this.cursor] & 255).toString());
	}


	@Override
	public int readColumn()
	{
		return this.data[(this.position + 1)] & 255 & 255;
	}


	@Override
	public int resolveName(int token)
	{
		// The argument is an absolute offset into the data, not position, and no offset is moved.
		// A stored 1 gives 0.
		token = ByteUtil.readInt(this.data, token);
		return token - 1;
	}


	@Override
	public boolean isDirty()
	{
		// These flag methods only skip a fixed token size and return true in every case.
		this.position += 7;
		return true;
	}


	@Override
	public boolean isFixed()
	{
		this.position += 7;
		return true;
	}


	@Override
	public boolean isGlobal()
	{
		// Advances 9 bytes and, when compact is set, also calls skipRefPair. isJoined, isRounded
		// and isSummary follow the same pattern with their own sizes.
		this.position += 9;
		if (this.compact)
		{
			skipRefPair();
		}
		return true;
	}


	@Override
	public void readBytes(byte[] bytes, int offset, int size)
	{
		// With a negative size, a 4-byte length comes first, and the additional data starts 4
		// bytes after the token stream ends. For example, offset 10 with length 20 gives position
		// 14, limit 34 and cursor 38.
		this.data = bytes;
		// A negative size means the block starts with its own length
		if (size < 0)
		{
			this.position = (offset += 4);
			this.limit = offset + ByteUtil.readInt(this.data, offset - 4);
			this.cursor = (this.limit + 4);
		}
		else
		{
			// Otherwise size is used as an absolute end, and the additional data starts there.
			this.position = offset;
			this.cursor = (this.limit = size);
		}
	}


	@Override
	public boolean isJoined()
	{
		this.position += 15;
		if (this.compact)
		{
			skipRefPair();
		}
		return true;
	}


	@Override
	public boolean isKerned()
	{
		this.position += 7;
		return true;
	}


	@Override
	public boolean isLinked()
	{
		this.position += 13;
		return true;
	}


	@Override
	public boolean isMerged()
	{
		this.position += 7;
		return true;
	}


	@Override
	public boolean isProtected()
	{
		this.position += 13;
		return true;
	}


	@Override
	public boolean isRounded()
	{
		this.position += 15;
		if (this.compact)
		{
			skipRefPair();
		}
		return true;
	}


	@Override
	public boolean isSummary()
	{
		this.position += 9;
		if (this.compact)
		{
			skipRefPair();
		}
		return true;
	}


	@Override
	public boolean isUnlocked()
	{
		this.position += 7;
		return true;
	}


	@Override
	public int getTokenCount()
	{
		return 6;
	}


	@Override
	public boolean isZeroSuppressed()
	{
		this.position += 13;
		return true;
	}
}
