/*
 * Holds one paragraph's optional formatting values together with pfMask, a bit set saying which
 * values are present, and moves them to and from a binary stream. readFrom, getSize and writeTo
 * walk the fields in one fixed order and read, count or write a field only when its bit is set, so
 * the three must change together. Bits 0 to 3 and 17 to 19 each gate one bit of the shared
 * bulletFlags and wrapFlags words, handled by the three-state getFlag/setFlagBit and
 * getWrapFlag/setWrapFlag pairs. merge fills in fields this object lacks from another object, and
 * isEqualTo and toString look only at present fields.
 */
package ppt.records;

import app.chart2.ParagraphAlignment;
import app.collections2.SortedDictionary;
import app.encoding.TextBuilder;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.registry.ObjectConverter;
import app.text.EnumBase;
import app.text.EnumFormatter;
import app.text.StringUtils;
import com.aspose.slides.PptReadException;
import com.aspose.slides.exceptions.InvalidOperationException;

public class TextParagraphProps
{
	/**
	 * Presence mask: a field's value counts only while its bit here is set. isEmpty tests it for
	 * 0, and isEqualTo requires both masks to match exactly.
	 */
	public int pfMask = 0;
	/**
	 * Holds the values for pfMask bits 0 to 3 at the same bit positions, in one 16-bit word. A bit
	 * here means nothing unless the matching pfMask bit is set.
	 */
	public int bulletFlags = 0;
	public short bulletChar = 0;
	/**
	 * Starts at 0xFFFF rather than 0. It is written as a 16-bit word, and isEqualTo compares only
	 * its low 16 bits.
	 */
	public int bulletFontRef = 0xFFFF;
	public short bulletSize = 0;

	/**
	 * Stays null until readFrom sees BulletColorMask or merge copies it in. isEqualTo and writeTo
	 * call getValue on it whenever that bit is set.
	 */
	public BulletInfo bulletColor = null;
	public int textAlignment = 0;
	public short lineSpacing = 0;
	public short spaceBefore = 0;
	public short spaceAfter = 0;
	public short leftMargin = 0;
	public short indent = 0;

	public short defaultTabSize = 0;
	/**
	 * Stays null unless readFrom sees TabStopsMasks or merge shares another object's collection.
	 * getSize, writeTo and isEqualTo dereference it when that bit is set.
	 */
	public TabStopCollection tabStops = null;
	public int fontAlign = 0;
	public int wrapFlags = 0;
	public int textDirection = 0;

	/**
	 * Defaults to -1 and is read and written as a signed 16-bit value.
	 */
	public short bulletBlip = -1;
	public boolean bulletHasScheme = false;
	/**
	 * Unlike bulletColor and tabStops, this starts as a real object, and readFrom overwrites its
	 * fields in place rather than replacing it.
	 */
	public NumberingScheme bulletScheme = new NumberingScheme();

	public TextParagraphProps()
	{
	}

	/**
	 * Each mask's value fixes which pfMask bit gates a field, not the order in which fields appear
	 * in the stream.
	 */
	public static final int BulletFontRefMask = 16;
	public static final int BulletColorMask = 32;
	public static final int BulletSizeMask = 64;
	public static final int BulletCharMask = 128;
	public static final int BulletBlipMask = 8388608;
	public static final int BulletHasSchemeMask = 33554432;
	public static final int BulletSchemeMask = 16777216;
	public static final int CharWrapMask = 131072;
	public static final int WordWrapMask = 262144;
	public static final int OverfowMask = 524288;
	/**
	 * Bits 23, 24 and 25, covering bulletBlip, bulletScheme and bulletHasScheme. readFrom, getSize
	 * and writeTo handle this group after the AllMask group.
	 */
	public static final int ParagraphMask = 58720256;
	/**
	 * Equal to 0x3FFDFF, bits 0 to 21 without bit 9. hasFlag on it is true when any of those bits
	 * is set, and it gates the first group of fields.
	 */
	public static final int AllMask = 4193791;

	/**
	 * Sets one bullet flag in three states. val -1 removes the flag from pfMask and leaves
	 * bulletFlags alone, val 0 marks it present and false, and any other val marks it present and
	 * true. Only the low four bits of mask choose the pfMask bit, and a mask with none of them
	 * throws InvalidOperationException.
	 */
	public final void setFlagBit(int mask, byte val)
	{
		final int flag = mask & 0xF;
		if (flag == 0)
		{
			throw new InvalidOperationException();
		}
		if (val == -1)
		{
			// OR then XOR clears the bit whether or not it was set: pfMask 0x5 with flag 0x4
			// becomes 0x5, then 0x1.
			this.pfMask = (this.pfMask | flag) ^ flag;
		}
		else
		{
			this.pfMask |= flag;
			this.bulletFlags |= mask;
			// Setting the bit and then XOR-ing it leaves it off for val 0: bulletFlags 0x3 with
			// mask 0x2 stays 0x3, then becomes 0x1.
			if (val == 0)
			{
				this.bulletFlags = (mask) ^ bulletFlags;
			}
		}
	}

	
	/**
	 * Order in which merge copies the four bullet flags, one bit each.
	 */
	public int[] FlagOrder = new int[] {BulletHasBulletMask, 2, 4, 8};

	public static final int BulletHasBulletMask = 1;
	public static final int BulletHasFontMask = 2;
	public static final int BulletHasColorMask = 4;
	public static final int BulletHasSizeMask = 8;

	/**
	 * Any of bits 0 to 3 makes readFrom and writeTo carry the whole 16-bit bulletFlags word.
	 */
	public static final int BulletFlagsMask = 15;
	public static final int ParagraphAlignmentMask = 2048;
	public static final int LineSpacingMasks = 4096;
	public static final int SpaceBeforeMasks = 8192;
	public static final int SpaceAfterMasks = 16384;
	public static final int LeftMarginMasks = 256;

	public static final int TextDirectionMasks = 2097152;
	public static final int FontAlignMasks = 65536;
	/**
	 * Three bits, 17 to 19 (CharWrapMask, WordWrapMask, OverfowMask). If any of them is set, one
	 * 16-bit wrapFlags word is read or written.
	 */
	public static final int WrappingMasks = 917504;
	public static final int DefaultTabSizeMasks = 32768;
	public static final int TabStopsMasks = 1048576;

	public static final int IndentMasks = 1024;

	/**
	 * Reads the 32-bit mask, then each present field in the stream order shared with writeTo and
	 * getSize, which is not bit order. For example, bulletChar (bit 7) comes before bulletFontRef
	 * (bit 4), and leftMargin (bit 8) comes after spaceAfter (bit 14). Fields whose bits are clear
	 * keep their current values.
	 */
	public final void readFrom(BinaryReader reader)
	{
		this.pfMask = (int) reader.readUInt32();
		// Skipping the group when no AllMask bit is set matches testing each field, since every
		// field mask in this group lies inside AllMask.
		if (this.hasFlag(TextParagraphProps.AllMask))
		{
			if (this.hasFlag(TextParagraphProps.BulletFlagsMask))
			{
				this.bulletFlags = reader.readUInt16() & 0xFFFF;
			}
			if (this.hasFlag(TextParagraphProps.BulletCharMask))
			{
				this.bulletChar = reader.readInt16();
			}
			if (this.hasFlag(TextParagraphProps.BulletFontRefMask))
			{
				this.bulletFontRef = reader.readUInt16();
			}
			if (this.hasFlag(TextParagraphProps.BulletSizeMask))
			{
				this.bulletSize = reader.readInt16();
			}
			if (this.hasFlag(TextParagraphProps.BulletColorMask))
			{
				this.bulletColor = new BulletInfo(reader.readUInt32());
			
			}
			if (this.hasFlag(TextParagraphProps.ParagraphAlignmentMask))
			{
				final int ti = reader.readUInt16() & 0xFFFF;
				// An alignment value not defined in ParagraphAlignment stops the read with
				// PptReadException, and the fields read so far stay stored.
				if (!EnumBase.isDefinedValue(ObjectConverter.typeOf(ParagraphAlignment.class), ti))
				{
					throw new PptReadException("[ms-ppt] 2.9.20 TextPFException contains wrong value in textAlignment field which is not present in 2.13.27 TextAlignmentEnum enumeration.");
				}
				this.textAlignment = ti;
			}
			if (this.hasFlag(TextParagraphProps.LineSpacingMasks))
			{
				this.lineSpacing = reader.readInt16();
			}
			if (this.hasFlag(TextParagraphProps.SpaceBeforeMasks))
			{
				this.spaceBefore = reader.readInt16();
			}
			if (this.hasFlag(TextParagraphProps.SpaceAfterMasks))
			{
				this.spaceAfter = reader.readInt16();
			}
			if (this.hasFlag(TextParagraphProps.LeftMarginMasks))
			{
				this.leftMargin = reader.readInt16();
			}
			if (this.hasFlag(TextParagraphProps.IndentMasks))
			{
				this.indent = reader.readInt16();
			}
			if (this.hasFlag(TextParagraphProps.DefaultTabSizeMasks))
			{
				this.defaultTabSize = reader.readInt16();
			}
			// TabStopCollection consumes its own bytes from the reader; getSize counts them as 2
			// bytes plus 4 per stop.
			if (this.hasFlag(TextParagraphProps.TabStopsMasks))
			{
				this.tabStops = new TabStopCollection(reader);
			}
			if (this.hasFlag(TextParagraphProps.FontAlignMasks))
			{
				int ti = reader.readUInt16() & 0xFFFF;
				// Checked against TextAlignmentEnum, and an undefined value throws as
				// textAlignment does; textDirection below follows the same pattern with
				// TextDirectionEnum.
				if (!EnumBase.isDefinedValue(ObjectConverter.typeOf(TextAlignmentEnum.class), ti))
				{
					throw new PptReadException("[ms-ppt] 2.9.20 TextPFException contains wrong value in fontAlign field which is not present in 2.13.31 TextFontAlignmentEnum enumeration.");
				}
				this.fontAlign = ti;
			}
			if (this.hasFlag(TextParagraphProps.WrappingMasks))
			{
				this.wrapFlags = reader.readUInt16() & 0xFFFF;
			}
			if (this.hasFlag(TextParagraphProps.TextDirectionMasks))
			{
				
				int ti = reader.readUInt16() & 0xFFFF;
				if (! (EnumBase.isDefinedValue(ObjectConverter.typeOf(TextDirectionEnum.class), ti)))
				{
					throw new PptReadException("[ms-ppt] 2.9.20 TextPFException contains wrong value in textDirection field which is not present in 2.13.30 TextDirectionEnum enumeration.");
				}
				this.textDirection = ti;
			}
		}
		// This group is tested separately because its bits lie outside AllMask.
		if (this.hasFlag(TextParagraphProps.ParagraphMask))
		{
			if (this.hasFlag(TextParagraphProps.BulletBlipMask))
			{
				this.bulletBlip = reader.readInt16();
			}
			if (this.hasFlag(TextParagraphProps.BulletHasSchemeMask))
			{
				this.bulletHasScheme = reader.readInt16() != 0;
			}
			if (this.hasFlag(TextParagraphProps.BulletSchemeMask))
			{
				// Fills the existing scheme object in place: scheme first, then startNum, 16 bits
				// each.
				NumberingScheme scheme = this.bulletScheme;
				scheme.scheme = reader.readInt16();
				scheme.startNum = reader.readInt16();
			}
		}
	}

	public final boolean isEmpty()
	{
		return this.pfMask == 0;
	}

	/**
	 * True when any bit of flag is present. With multi-bit masks such as BulletFlagsMask it means
	 * at least one bit, not all of them.
	 */
	public final boolean hasFlag(int flag)
	{
		return ((flag & this.pfMask) != 0);
	}

	/**
	 * Sets every bit of flag in pfMask; when set is false, XOR then turns them all back off.
	 * Either way the field values are left as they are.
	 */
	public final void setFlagValue(int flag, boolean set)
	{
		this.pfMask |= flag;
		if (! set)
		{
			this.pfMask = (flag) ^ pfMask;
		}
	}

	/**
	 * The masks must match exactly, and then only fields whose bits are set are compared. Values
	 * of absent fields are ignored, so two objects with pfMask 0 are equal whatever they hold.
	 */
	public final boolean isEqualTo(TextParagraphProps other)
	{
		if (this.pfMask != other.pfMask)
		{
			return false;
		}
		if (this.pfMask == 0)
		{
			return true;
		}
		if (this.hasFlag(TextParagraphProps.BulletFlagsMask) && this.bulletFlags != other.bulletFlags)
		{
			return false;
		}
		if (this.hasFlag(TextParagraphProps.BulletCharMask) && this.bulletChar != other.bulletChar)
		{
			return false;
		}
		if (this.hasFlag(TextParagraphProps.BulletFontRefMask) && (this.bulletFontRef & 65535) != (65535 & other.bulletFontRef))
		{
			return false;
		}
		if (this.hasFlag(TextParagraphProps.BulletSizeMask) && this.bulletSize != other.bulletSize)
		{
			return false;
		}
		// Colors are compared as unsigned 32-bit values through getValue.
		if (this.hasFlag(TextParagraphProps.BulletColorMask) && (this.bulletColor.getValue() & 0xffffffffL) != (0xffffffffL & other.bulletColor.getValue()))
		{
			return false;
		}
		if (this.hasFlag(TextParagraphProps.ParagraphAlignmentMask) && this.textAlignment != other.textAlignment)
		{
			return false;
		}
		if (this.hasFlag(TextParagraphProps.LineSpacingMasks) && this.lineSpacing != other.lineSpacing)
		{
			return false;
		}
		if (this.hasFlag(TextParagraphProps.SpaceBeforeMasks) && this.spaceBefore != other.spaceBefore)
		{
			return false;
		}
		if (this.hasFlag(TextParagraphProps.SpaceAfterMasks) && this.spaceAfter != other.spaceAfter)
		{
			return false;
		}
		if (this.hasFlag(TextParagraphProps.LeftMarginMasks) && this.leftMargin != other.leftMargin)
		{
			return false;
		}
		if (this.hasFlag(TextParagraphProps.IndentMasks) && this.indent != other.indent)
		{
			return false;
		}
		if (this.hasFlag(TextParagraphProps.DefaultTabSizeMasks) && this.defaultTabSize != other.defaultTabSize)
		{
			return false;
		}
		if (this.hasFlag(TextParagraphProps.TabStopsMasks))
		{
			TabStopCollection tabs1 = this.tabStops;
		
			TabStopCollection tabs2 = other.tabStops;
			
			// Tab stops are equal when both collections have the same count and, position by
			// position in their sorted value order, the same id and offset.
			boolean eq = (tabs1.tabs.count == tabs2.tabs.count);
			
			if (eq)
			{
				
				for (int i = 0; i < tabs1.tabs.count; i++)
				{
					IndexedRecordRef rx = (IndexedRecordRef) ((SortedDictionary.ValueCollection) tabs1.tabs.getValues()).getAt(i);
					IndexedRecordRef ry = (IndexedRecordRef) ((SortedDictionary.ValueCollection) tabs2.tabs.getValues()).getAt(i);
					
					eq &= ((rx.id == ry.id) && (rx.offset == ry.offset));
					if (!eq)
					{
						break;
					}
				}
			}
			if (! eq)
			{
				return false;
			}
		}
		if (this.hasFlag(TextParagraphProps.FontAlignMasks) && this.fontAlign != other.fontAlign)
		{
			return false;
		}
		if (this.hasFlag(TextParagraphProps.WrappingMasks) && this.wrapFlags != other.wrapFlags)
		{
			return false;
		}
		if (this.hasFlag(TextParagraphProps.TextDirectionMasks) && this.textDirection != other.textDirection)
		{
			return false;
		}
		if (this.hasFlag(TextParagraphProps.BulletBlipMask) && this.bulletBlip != other.bulletBlip)
		{
			return false;
		}
		if (this.hasFlag(TextParagraphProps.BulletHasSchemeMask) && this.bulletHasScheme != other.bulletHasScheme)
		{
			return false;
		}
		// bulletScheme counts as one field: both scheme and startNum must match.
		if (this.hasFlag(TextParagraphProps.BulletSchemeMask))
		{
			NumberingScheme scheme1 = this.bulletScheme;
			NumberingScheme scheme2 = other.bulletScheme;
			boolean eq = scheme1.scheme == scheme2.scheme && scheme1.startNum == scheme2.startNum;
			if (! eq)
			{
				return false;
			}
		}
		return true;
	}

	
	/**
	 * Returns the byte length writeTo produces: 4 for the mask plus each present field's width.
	 * For example, a pfMask with only BulletCharMask and BulletColorMask set gives 4 + 2 + 4 = 10.
	 */
	public final int getSize()
	{
		int len = 4;
		if (this.hasFlag(TextParagraphProps.AllMask))
		{
			if (this.hasFlag(TextParagraphProps.BulletFlagsMask))
			{
				len += 2;
			}
			if (this.hasFlag(TextParagraphProps.BulletCharMask))
			{
				len += 2;
			}
			if (this.hasFlag(TextParagraphProps.BulletFontRefMask))
			{
				len += 2;
			}
			if (this.hasFlag(TextParagraphProps.BulletSizeMask))
			{
				len += 2;
			}
			if (this.hasFlag(TextParagraphProps.BulletColorMask))
			{
				len += 4;
			}
			if (this.hasFlag(TextParagraphProps.ParagraphAlignmentMask))
			{
				len += 2;
			}
			if (this.hasFlag(TextParagraphProps.LineSpacingMasks))
			{
				len += 2;
			}
			if (this.hasFlag(TextParagraphProps.SpaceBeforeMasks))
			{
				len += 2;
			}
			if (this.hasFlag(TextParagraphProps.SpaceAfterMasks))
			{
				len += 2;
			}
			if (this.hasFlag(TextParagraphProps.LeftMarginMasks))
			{
				len += 2;
			}
			if (this.hasFlag(TextParagraphProps.IndentMasks))
			{
				len += 2;
			}
			if (this.hasFlag(TextParagraphProps.DefaultTabSizeMasks))
			{
				len += 2;
			}
			if (this.hasFlag(TextParagraphProps.TabStopsMasks))
			{
				// A tab stop block is a 2-byte count followed by 4 bytes per stop, so 3 stops add
				// 14 bytes.
				len += 2 + tabStops.tabs.count * 4;
			}
			if (this.hasFlag(TextParagraphProps.FontAlignMasks))
			{
				len += 2;
			}
			if (this.hasFlag(TextParagraphProps.WrappingMasks))
			{
				len += 2;
			}
			if (this.hasFlag(TextParagraphProps.TextDirectionMasks))
			{
				len += 2;
			}
		}
		if (this.hasFlag(TextParagraphProps.ParagraphMask))
		{
			if (this.hasFlag(TextParagraphProps.BulletBlipMask))
			{
				len += 2;
			}
			if (this.hasFlag(TextParagraphProps.BulletHasSchemeMask))
			{
				len += 2;
			}
			if (this.hasFlag(TextParagraphProps.BulletSchemeMask))
			{
				len += 4;
			}
		}
		return len;
	}

	/**
	 * Writes the mask, then each present field in the same order as readFrom and with the widths
	 * counted by getSize. Keep the three in step when adding a field.
	 */
	public final void writeTo(BinaryWriter writer)
	{
		// All 32 mask bits are written; the AND with 0xFFFFFFFF and the cast leave the int value
		// unchanged.
		writer.writeInt32((int) (pfMask & 4294967295L));
		if (this.hasFlag(TextParagraphProps.AllMask))
		{
			if (this.hasFlag(TextParagraphProps.BulletFlagsMask))
			{
				writer.writeInt16((short)(this.bulletFlags & 65535));
			}
			if (this.hasFlag(TextParagraphProps.BulletCharMask))
			{
				writer.writeInt16(this.bulletChar);
			}
			if (this.hasFlag(TextParagraphProps.BulletFontRefMask))
			{
				// Only the low 16 bits are written, so the default 0xFFFF becomes two 0xFF bytes.
				writer.writeInt16((short) this.bulletFontRef);
			}
			if (this.hasFlag(TextParagraphProps.BulletSizeMask))
			{
				writer.writeInt16(this.bulletSize);
			}
			if (this.hasFlag(TextParagraphProps.BulletColorMask))
			{
				// Only the low 32 bits of the color value are written.
				writer.writeInt32((int) this.bulletColor.getValue());
			}
			if (this.hasFlag(TextParagraphProps.ParagraphAlignmentMask))
			{
				writer.writeInt16((short)(this.textAlignment & 65535));
			}
			if (this.hasFlag(TextParagraphProps.LineSpacingMasks))
			{
				writer.writeInt16(this.lineSpacing);
			}
			if (this.hasFlag(TextParagraphProps.SpaceBeforeMasks))
			{
				writer.writeInt16(this.spaceBefore);
			}
			if (this.hasFlag(TextParagraphProps.SpaceAfterMasks))
			{
				writer.writeInt16(this.spaceAfter);
			}
			if (this.hasFlag(TextParagraphProps.LeftMarginMasks))
			{
				writer.writeInt16(this.leftMargin);
			}
			if (this.hasFlag(TextParagraphProps.IndentMasks))
			{
				writer.writeInt16(this.indent);
			}
			if (this.hasFlag(TextParagraphProps.DefaultTabSizeMasks))
			{
				writer.writeInt16(this.defaultTabSize);
			}
			if (this.hasFlag(TextParagraphProps.TabStopsMasks))
			{
				// The collection writes its own count and entries.
				this.tabStops.write(writer);
			}
			if (this.hasFlag(TextParagraphProps.FontAlignMasks))
			{
				writer.writeInt16((short)(this.fontAlign & 65535));
			}
			if (this.hasFlag(TextParagraphProps.WrappingMasks))
			{
				writer.writeInt16((short)(this.wrapFlags & 65535));
			}
			if (this.hasFlag(TextParagraphProps.TextDirectionMasks))
			{
				writer.writeInt16((short)(this.textDirection & 65535));
			}
		}
		if (this.hasFlag(TextParagraphProps.ParagraphMask))
		{
			if (this.hasFlag(TextParagraphProps.BulletBlipMask))
			{
				writer.writeInt16(this.bulletBlip);
			}
			if (this.hasFlag(TextParagraphProps.BulletHasSchemeMask))
			{
				// The boolean is stored as a 16-bit 1 or 0; readFrom treats any non-zero word as
				// true.
				writer.writeInt16((short)((this.bulletHasScheme ? 1 : 0) & 65535));
			}
			if (this.hasFlag(TextParagraphProps.BulletSchemeMask))
			{
				NumberingScheme scheme = this.bulletScheme;
				writer.writeInt16((short) scheme.scheme);
				writer.writeInt16(scheme.startNum);
			}
		}
	}

	// Maps a wrap flag (1, 2 or 4) to its mask bit (bits 17 to 19)
	public final int wrapMask(int mask)
	{
		final int bitTest = 17;
		// Example: mask 2 shifts to 0x40000, WordWrapMask, and mask 4 gives 0x80000, OverfowMask.
		int flag = (int) (((mask & 0xffffffffL) & 0xffffffffL) << bitTest) & 0xE0000;
		// Masks with none of bits 0 to 2, such as 8, shift outside 0xE0000 and throw.
		if (flag == 0)
		{
			throw new InvalidOperationException();
		}
		return flag;
	}


	/**
	 * Returns -1 when the flag's pfMask bit is clear, otherwise 1 or 0 from the same bit of
	 * bulletFlags. A mask with none of its low four bits set throws InvalidOperationException.
	 */
	public final byte getFlag(int mask)
	{
		final int flag = mask & 0xF;
		if (flag == 0)
		{
			throw new InvalidOperationException();
		}
		if (! this.hasFlag(flag))
		{
			return -1;
		}
		return (byte)((mask & this.bulletFlags) != 0 ? 1 : 0);
	}

	/**
	 * Gives the same three-state result for wrap flags: -1 when wrapMask(mask) is absent from
	 * pfMask, otherwise 1 or 0 from wrapFlags. Mask 1 tests pfMask bit 17 and wrapFlags bit 0.
	 */
	public final byte getWrapFlag(int mask)
	{
		if (! this.hasFlag(this.wrapMask(mask)))
		{
			return -1;
		}
		return (byte)((mask & this.wrapFlags) != 0 ? 1 : 0);
	}

	/**
	 * Wrap-flag counterpart of setFlagBit. val -1 clears the pfMask bit chosen by wrapMask, val 0
	 * marks it present with the wrapFlags bit off, and any other val marks it present and on.
	 */
	public final void setWrapFlag(int mask, byte val)
	{
		final int flag = this.wrapMask(mask);
		if (val == -1)
		{
			this.pfMask = (this.pfMask | flag) ^ flag;
		}
		else
		{
			this.pfMask |= flag;
			this.wrapFlags |= mask;
			if (val == 0)
			{
				this.wrapFlags = (mask) ^ wrapFlags;
			}
		}
	}


	/**
	 * Copies in only the fields that props has and this object lacks, so values already present
	 * here win. Does nothing for a null props; otherwise pfMask ends as the union of both masks.
	 */
	public void merge(TextParagraphProps props)
	{
		if (props == null)
		{
			return;
		}
		// & binds tighter than ^, so this is props.pfMask with this object's bits removed. With
		// this at 0x90 and props at 0xB0, diff is 0xB0 ^ 0x90 = 0x20, so only bulletColor is
		// copied.
		int diff = (props.pfMask ^ this.pfMask & props.pfMask);
		if ((diff & TextParagraphProps.AllMask) != 0)
		{
			if ((diff & TextParagraphProps.BulletFlagsMask) != 0)
			{
				// Bullet flags merge one bit at a time. A flag missing here takes the props
				// three-state value, and if props lacks it too, getFlag returns -1 and the flag
				// stays absent.
				for (int per : this.FlagOrder)
				{
					if (this.getFlag(per) == -1)
					{
						this.setFlagBit(per, props.getFlag(per));
					}
				}
			}
			if ((diff & TextParagraphProps.BulletCharMask) != 0)
			{
				this.bulletChar = props.bulletChar;
			}
			if ((diff & TextParagraphProps.BulletFontRefMask) != 0)
			{
				this.bulletFontRef = props.bulletFontRef;
			}
			if ((diff & TextParagraphProps.BulletSizeMask) != 0)
			{
				this.bulletSize = props.bulletSize;
			}
			if ((diff & TextParagraphProps.BulletColorMask) != 0)
			{
				// bulletColor, tabStops and bulletScheme are assigned by reference, so both
				// objects then hold the same instance. A later in-place change through one, such
				// as readFrom filling bulletScheme, shows in the other.
				this.bulletColor = props.bulletColor;
			}
			if ((diff & TextParagraphProps.ParagraphAlignmentMask) != 0)
			{
				this.textAlignment = props.textAlignment;
			}
			if ((diff & TextParagraphProps.LineSpacingMasks) != 0)
			{
				this.lineSpacing = props.lineSpacing;
			}
			if ((diff & TextParagraphProps.SpaceBeforeMasks) != 0)
			{
				this.spaceBefore = props.spaceBefore;
			}
			if ((diff & TextParagraphProps.SpaceAfterMasks) != 0)
			{
				this.spaceAfter = props.spaceAfter;
			}
			if ((diff & TextParagraphProps.LeftMarginMasks) != 0)
			{
				this.leftMargin = props.leftMargin;
			}
			if ((diff & TextParagraphProps.IndentMasks) != 0)
			{
				this.indent = props.indent;
			}
			if ((diff & TextParagraphProps.DefaultTabSizeMasks) != 0)
			{
				this.defaultTabSize = props.defaultTabSize;
			}
			if ((diff & TextParagraphProps.TabStopsMasks) != 0)
			{
				this.tabStops = props.tabStops;
			}
			if ((diff & TextParagraphProps.FontAlignMasks) != 0)
			{
				this.fontAlign = props.fontAlign;
			}
			if ((diff & TextParagraphProps.WrappingMasks) != 0)
			{
				// Only wrap bits missing here come from props. The diff bits 17 to 19 shifted down
				// by 17 select wrapFlags bits 0 to 2; for example, diff 0x40000 gives 2, so
				// wrapFlags keeps its other bits and takes bit 1 from props.
				this.wrapFlags = (this.wrapFlags & ~((diff & TextParagraphProps.WrappingMasks) >>> 17)) | (props.wrapFlags & ((diff & TextParagraphProps.WrappingMasks) >>> 17));
			}
			if ((diff & TextParagraphProps.TextDirectionMasks) != 0)
			{
				this.textDirection = props.textDirection;
			}
		}
		if ((diff & TextParagraphProps.ParagraphMask) != 0)
		{
			if ((diff & TextParagraphProps.BulletBlipMask) != 0)
			{
				this.bulletBlip = props.bulletBlip;
			}
			if ((diff & TextParagraphProps.BulletHasSchemeMask) != 0)
			{
				this.bulletHasScheme = props.bulletHasScheme;
			}
			if ((diff & TextParagraphProps.BulletSchemeMask) != 0)
			{
				this.bulletScheme = props.bulletScheme;
			}
		}
		// Done last so the diff tests above see this object's original mask.
		this.pfMask |= props.pfMask;
	}

	/**
	 * Builds a multi-line dump that starts with the mask in hex, then adds one line per present
	 * field in readFrom order. The individual bullet and wrap flags are decoded through getFlag
	 * and getWrapFlag.
	 */
	@Override
	public String toString()
	{
		TextBuilder builder = new TextBuilder(null);
		
		builder.appendLine(StringUtils.format("  PFMask: 0x{0:X}, {1}", (pfMask & 0xffffffffL), EnumFormatter.formatEnum(BulletFlagsEnum.class, pfMask)));

		if (this.hasFlag(TextParagraphProps.AllMask))
		{
			if (this.hasFlag(TextParagraphProps.BulletFlagsMask))
			{
				builder.appendLine(StringUtils.format("  Bulletflags   : 0x{0:X}, {1}", this.bulletFlags & 0xFFFF, EnumFormatter.formatEnum(TextBulletFlags.class, this.bulletFlags)));

				if (this.hasFlag(TextParagraphProps.BulletHasBulletMask))
				{
					builder.appendLine(StringUtils.format("  HasBullet     : {0}", (this.getFlag(TextParagraphProps.BulletHasBulletMask) == 1)));
				}
				if (this.hasFlag(TextParagraphProps.BulletHasFontMask))
				{
					builder.appendLine(StringUtils.format("  BulletHasFont : {0}", (this.getFlag(TextParagraphProps.BulletHasFontMask) == 1)));
				}
				if (this.hasFlag(TextParagraphProps.BulletHasColorMask))
				{
					builder.appendLine(StringUtils.format("  BulletHasColor: {0}", (this.getFlag(TextParagraphProps.BulletHasColorMask) == 1)));
				}
				if (this.hasFlag(TextParagraphProps.BulletHasSizeMask))
				{
					builder.appendLine(StringUtils.format("  BulletHasSize : {0}", (this.getFlag(TextParagraphProps.BulletHasSizeMask) == 1)));
				}
			}
			if (this.hasFlag(TextParagraphProps.BulletCharMask))
			{
				builder.appendLine(StringUtils.format("  BulletChar: {0}", this.bulletChar));
			}
			if (this.hasFlag(TextParagraphProps.BulletFontRefMask))
			{
				builder.appendLine(StringUtils.format("  BulletFontRef: {0}", this.bulletFontRef));
			}
			if (this.hasFlag(TextParagraphProps.BulletSizeMask))
			{
				builder.appendLine(StringUtils.format("  BulletSize: {0}", this.bulletSize));
			}
			if (this.hasFlag(TextParagraphProps.BulletColorMask))
			{
				builder.appendLine(StringUtils.format("  BulletColor: {0}", this.bulletColor));
			}
			if (this.hasFlag(TextParagraphProps.ParagraphAlignmentMask))
			{
				builder.appendLine(StringUtils.format("  TextAlignment: {0}", EnumFormatter.formatEnum(ParagraphAlignment.class, this.textAlignment)));
			}
			if (this.hasFlag(TextParagraphProps.LineSpacingMasks))
			{
				builder.appendLine(StringUtils.format("  LineSpacing: {0}", this.lineSpacing));
			}
			if (this.hasFlag(TextParagraphProps.SpaceBeforeMasks))
			{
				builder.appendLine(StringUtils.format("  SpaceBefore: {0}", this.spaceBefore));
			}
			if (this.hasFlag(TextParagraphProps.SpaceAfterMasks))
			{
				builder.appendLine(StringUtils.format("  SpaceAfter: {0}", this.spaceAfter));
			}
			if (this.hasFlag(TextParagraphProps.LeftMarginMasks))
			{
				builder.appendLine(StringUtils.format("  LeftMargin: {0}", this.leftMargin));
			}
			if (this.hasFlag(TextParagraphProps.IndentMasks))
			{
				builder.appendLine(StringUtils.format("  Indent: {0}", this.indent));
			}
			if (this.hasFlag(TextParagraphProps.DefaultTabSizeMasks))
			{
				builder.appendLine(StringUtils.format("  DefaultTabSize: {0}", this.defaultTabSize));
			}
			if (this.hasFlag(TextParagraphProps.TabStopsMasks))
			{
				builder.appendLine(StringUtils.format("  TabStops: {0}", this.tabStops));
			}
			if (this.hasFlag(TextParagraphProps.FontAlignMasks))
			{
				builder.appendLine(StringUtils.format("  FontAlign: {0}", EnumFormatter.formatEnum(TextAlignmentEnum.class, this.fontAlign)));
			}
			if (this.hasFlag(TextParagraphProps.WrappingMasks))
			{
				builder.appendLine(StringUtils.format("  Wrapflags   : 0x{0:X}, {1}", 0xFFFF & this.wrapFlags, EnumFormatter.formatEnum(TextWrapFlagsEnum.class, this.wrapFlags)));

				// Wrap masks 1, 2 and 4 passed to getWrapFlag map to pfMask bits 17, 18 and 19,
				// the same bits tested here.
				if (this.hasFlag(TextParagraphProps.CharWrapMask))
				{
					builder.appendLine(StringUtils.format("  CharWrap: {0}", (this.getWrapFlag(1) == 1)));
				}
				if (this.hasFlag(TextParagraphProps.WordWrapMask))
				{
					builder.appendLine(StringUtils.format("  WordWrap: {0}", (this.getWrapFlag(2) == 1)));
				}
				if (this.hasFlag(TextParagraphProps.OverfowMask))
				{
					builder.appendLine(StringUtils.format("  Overfow: {0}", (this.getWrapFlag(4) == 1)));
				}
			}
			if (this.hasFlag(TextParagraphProps.TextDirectionMasks))
			{
				builder.appendLine(StringUtils.format("  TextDirection: {0}", EnumFormatter.formatEnum(TextDirectionEnum.class, this.textDirection)));
			}
		}
		if (this.hasFlag(TextParagraphProps.ParagraphMask))
		{
			if (this.hasFlag(TextParagraphProps.BulletBlipMask))
			{
				builder.appendLine(StringUtils.format("  BulletBlip: {0}", this.bulletBlip));
			}
			if (this.hasFlag(TextParagraphProps.BulletHasSchemeMask))
			{
				builder.appendLine(StringUtils.format("  BulletHasScheme: {0}", this.bulletHasScheme));
			}
			if (this.hasFlag(TextParagraphProps.BulletSchemeMask))
			{
				builder.appendLine(StringUtils.format("  BulletScheme: {0}", this.bulletScheme.toString()));
			}
		}
		return builder.toString();
	}
}
