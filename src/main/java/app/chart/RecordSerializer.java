/*
 * Serializes a FunctionEntry into record 0x199 with a payload of variable length. The constructor
 * first turns the primary and secondary values into separate PlainBiffRecord nodes through
 * buildValue. It then writes the header, row and column, a flags word, the parameter count, an
 * option byte, the key node's length and a block of 100-byte font entries for the styles. The
 * Workbook context is used by the formula and colour writers, and the two nodes stay in fields for
 * the caller to read.
 */
package app.chart;

import app.binary.BinaryWriter;
import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public class RecordSerializer extends BiffRecord {
	/**
	 * Maps one value to a record whose id depends on the kind and on whether extra bytes follow;
	 * unknown kinds return null.
	 */
	public final PlainBiffRecord buildValue(CellValue2 ent) throws Exception {
		Object objval = ent.value;
		int kind = ent.type;
		int propValueSize = 0;
		// Kind 5 wraps another value: its inner kind and payload are used, and its extra bytes
		// plus a 2-byte gap are added to the sizes below.
		if (kind == 5) {
			ByteValue newval = (ByteValue) ent.value;
			kind = newval.kind;
			objval = newval.payload;
			propValueSize = newval.extra.length + 2;
		}
		PlainBiffRecord rec = null;
		byte[] data = null;
		// Length of the value part that precedes the extra bytes
		int textOffset = 8;
		// Every branch writes ent.kind at offset 0 and this format at offset 4, with negative
		// formats stored as 0.
		int format=ent.format;
		if(format<0)
			format=0;
		switch (kind) {
		case 0:
			if (propValueSize == 0) {
				rec = new PlainBiffRecord(1);
				data = new byte[8 + propValueSize];
			} else {
				rec = new PlainBiffRecord(9);
				data = new byte[8 + 4 + 4 + propValueSize];
				textOffset = 16;
			}
			BinaryWriter.writeUInt32(data, 0, ent.kind);
			BinaryWriter.writeInt32(data, 4, format);
			break;
		case 2:
			if (propValueSize == 0) {
				rec = new PlainBiffRecord(4);
				data = new byte[9+propValueSize];
			} else {
				rec = new PlainBiffRecord(10);
				data = new byte[9+propValueSize];
			}
			BinaryWriter.writeUInt32(data, 0, ent.kind);
			BinaryWriter.writeInt32(data, 4, format);
			if ((Boolean) objval) {
				data[8] = 1;
			}
			textOffset = 9;
			break;
		case 1:
			if (propValueSize == 0) {
				rec = new PlainBiffRecord(5);
				data = new byte[8 + 4 + 4+propValueSize];
			} else {
				rec = new PlainBiffRecord(9);
				data = new byte[8 + 4 + 4+propValueSize];
			}
			BinaryWriter.writeUInt32(data, 0, ent.kind);
			BinaryWriter.writeInt32(data, 4, format);
			BinaryWriter.writeDouble(data, 8, (Double) objval);
			textOffset = 16;
			break;
		case 3:
			if (propValueSize == 0) {
				rec = new PlainBiffRecord(3);
				data = new byte[8 + 1 + propValueSize];
			} else {
				rec = new PlainBiffRecord(11);
				data = new byte[8 + 1 + propValueSize];
			}
			
			BinaryWriter.writeUInt32(data, 0, ent.kind);
			BinaryWriter.writeInt32(data, 4, format);
			data[8] = (Byte) objval;
			textOffset = 9;
			break;
		case 4:
			// Record 62, used when there are no extras, takes an IntHolder as rich or plain text;
			// record 8, used with extras, takes a plain String.
			rec = new PlainBiffRecord(propValueSize == 0 ? 62 : 8);
			FormulaWriter fe = new FormulaWriter();
			if (propValueSize == 0) {
				IntHolder st = (IntHolder) objval;
				if (st.isRich()) {
					fe.writeFormulaData((TextRuns)st, this.context);
				} else {
					fe.writeString(st.text);
				}
			} else {
				String st = (String) objval;
				fe.writeString(st);
			}
			textOffset = fe.data.length + 8;
			data = new byte[textOffset + propValueSize];
			BinaryWriter.writeUInt32(data, 0, ent.kind);
			BinaryWriter.writeInt32(data, 4, format);

			byte[] fdata = fe.data;
			System.arraycopy(fdata, 0, data, 8, fdata.length);
			break;
		case 6:
			rec = new PlainBiffRecord(0x02);
			textOffset=12;
			data = new byte[textOffset + propValueSize];
			BinaryWriter.writeUInt32(data, 0, ent.kind);
			BinaryWriter.writeInt32(data, 4, format);
			BinaryWriter.writeInt32(data, 8, (Integer) objval);
			break;
		default:
			break;
		}
		// Extras go after textOffset and a 2-byte gap that stays zero here; e.g. kind 1 with 6
		// extra bytes gives a 24-byte array with the extras at 18 to 23.
		if (propValueSize > 0 && data != null) {
			byte[] addr = ((ByteValue) ent.value).extra;
			System.arraycopy(addr, 0, data, textOffset + 2, addr.length);
		}
		if (rec != null)
			rec.data = data;
		return rec;
	}

	public RecordSerializer(FunctionEntry ent,Workbook context) throws Exception {
		this.recordType = 0x199;
		this.entry = ent;
		this.context=context;
		if (ent.primaryValue != null) {
			valueNode = buildValue(ent.primaryValue);
		}
		if (ent.secondaryValue != null) {
			keyNode = buildValue(ent.secondaryValue);
		}
		int extSize = 0;
		if (ent.styles != null) {
			extSize = ent.styles.length * 100;
		}
		// Sized as 34 fixed bytes plus 100 bytes per style.
		this.data = new byte[24 + 10 + extSize];
		RecordHeader3 rh = new RecordHeader3(this.entry);
		// writeHeader returns the offset where the row field starts.
		int pos = rh.writeHeader(this.data);
		BinaryWriter.writeInt32(this.data, pos, this.entry.firstRow);
		pos += 4;
		BinaryWriter.writeUInt32(this.data, pos, this.entry.firstCol);
		pos += 4;
		int v = 0;
		// Bits 0–2 hold the primary kind bits and bits 3–5 the secondary ones; 0x200 and 0x2000
		// are set only when a default or override entry lacks its anchor.
		if (ent.primaryValue != null)
			v |= AlignmentTable.kindBits(ent.primaryValue.type);
		if (ent.secondaryValue != null)
			v |= AlignmentTable.kindBits(ent.secondaryValue.type) << 3;
		if (this.entry.isLocal)
			v |= 0x40;
		if (this.entry.isHidden)
			v |= 0x80;
		if (this.entry.isDefault)
			v |= 0x100;
		if (this.entry.isDefault && this.entry.firstAnchor == null)
			v |= 0x200;
		if (this.entry.isPublic)
			v |= 0x400;
		if (this.entry.isStatic)
			v |= 0x800;
		if (this.entry.isOverride)
			v |= 0x1000;
		if (this.entry.isOverride && this.entry.secondAnchor == null)
			v |= 0x2000;
		byte[] flags = ByteUtil.intToBytes(v);
		System.arraycopy(flags, 0, this.data, pos, 2);
		pos += 2;
		// Counts outside 1 to 59, zero included, leave the byte zero.
		if (ent.paramCount > 0 && ent.paramCount <= 59)
			this.data[pos] = (byte) ent.paramCount;
		pos += 1;
		int opt = 0;
		if (this.entry.isVolatile) {
			opt |= 0x01;
		}
		if (this.entry.isArray) {
			opt |= 0x02;
		}
		if (this.entry.isConst) {
			opt |= 0x04;
		}
		// 0x08 marks that a key node exists, matching the length written next.
		if (this.entry.secondaryValue != null) {
			opt |= 0x08;
		}
		this.data[pos] = (byte) opt;
		pos += 1;
		if (this.keyNode != null) {
			byte[] keyNodeAddr = ByteUtil.intToBytes(this.keyNode.data.length);
			System.arraycopy(keyNodeAddr, 0, this.data, pos, 4);
		}

		// The style block follows the key node length, at offset 30, where the reader takes it
		pos += 4;
		byte[] tmpext = this.data;
		if (ent.styles != null) {
			// A styles array that is not null but empty writes nothing, so the size field stays
			// zero.
			if (ent.styles.length != 0) {
				byte[] cntext = ByteUtil.intToBytes(ent.styles.length * 100);
				System.arraycopy(cntext, 0, tmpext, pos, 4);
				pos += 4;
				// Each font entry takes 2 + 62 + 4 + 4 + 2 + 2 + 1 + 1 + 10 + 4 + 8 = 100 bytes,
				// matching the 100 bytes per style in the sizing.
				for (int i = 0; i < ent.styles.length; i++) {
					Style sty = ent.styles[i];
					// The 2-byte length counts characters, but twice that many name bytes are
					// copied; the name area ends 62 bytes after the length field.
					byte[] lg = ByteUtil.intToBytes(sty.getName().length());
					System.arraycopy(lg, 0, tmpext, pos, 2);
					pos += 2;
					byte[] bet = TextCodec.getInstance().encode(sty.getName());
					System.arraycopy(bet, 0, tmpext, pos, sty.getName().length() * 2);
					pos += 0x3e;
					pos=CellsCalculations.copyBytesSum(sty.getSize(), 0, tmpext,pos, 4,pos, 4);
					int opts=0;
					if (sty.isItalic()) {
						// Italic sets 0x02 and extended 0x80, the bits the reader takes them from.
						opts = 2;
					}
					if (sty.isWide()) {
						opts |= 0x80;
					}
					pos=CellsCalculations.copyBytesSum(opts, 0, tmpext,pos, 4,pos, 4);
					pos=CellsCalculations.copyBytesSum(sty.getWeight(), 0, tmpext,pos, 2,pos, 2);
					tmpext[pos] = (byte) sty.getScript();
					// The superscript/subscript byte is followed by one unused byte.
					pos += 2;
					int htmpv = sty.getUnderline();
					// Underline codes 0 to 2 are written unchanged, 3 becomes 33 and 4 becomes 34;
					// any other value leaves the byte zero.
					switch (htmpv) {
					case 0:
						tmpext[pos] = 0;
						break;
					case 1:
						tmpext[pos] = 1;
						break;
					case 2:
						tmpext[pos] = 2;
						break;
					case 3:
						tmpext[pos] = 33;
						break;
					case 4:
						tmpext[pos] = 34;
						break;
					default:
						break;
					}
					pos++;
					tmpext[pos] = (byte) sty.getFamily();
					pos++;
					tmpext[pos] = sty.getCharset();
					// The character set is followed by 9 unused bytes before the font scheme.
					pos += 10;
					htmpv = sty.scheme;
					// Only scheme codes 1 (major) and 2 (minor) are written. Other values leave the byte zero.
					switch (htmpv) {
					case 1:
						tmpext[pos] = 1;
						break;
					case 2:
						tmpext[pos] = 2;
						break;
					default:
						break;
					}
					pos += 4;
					// The 8-byte colour closes the 100-byte font entry.
					ChartDataWriter.writeColor(tmpext, pos, WorksheetWriter.toAttribute(sty.getColor()), 64, this.context);
					pos += 8;
				}
			}
		}
	}
	public FunctionEntry entry;
	/**
	 * Record built from entry.primaryValue, or null when there is none.
	 */
	public PlainBiffRecord valueNode;
	/**
	 * Record built from entry.secondaryValue; its data length is written into this record's
	 * payload.
	 */
	public PlainBiffRecord keyNode;
	public Workbook context;
}
