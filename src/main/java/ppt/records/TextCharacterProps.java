/*
 * Holds one set of character properties in which a 32-bit mask says which fields are present.
 * read, write and getSize walk the same bits in the same order, so the bytes written match
 * getSize. All bits in 0xFFFF share one 16-bit flags word. setFlag and getFlag give each flag
 * three states: -1 when absent from the mask, otherwise 0 or 1 taken from flags. merge fills in
 * only the fields this instance lacks.
 */
package ppt.records;

import app.encoding.TextBuilder;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.text.EnumFormatter;
import app.text.StringUtils;
import com.aspose.slides.exceptions.InvalidOperationException;

/**
 * Character properties; each value is present only when its bit is set in the mask.
 */

public class TextCharacterProps
{
	/**
	 * Presence bits: 0xFFFF for the flags word, 0x10000 fontRef, 0x20000 fontSize, 0x40000 color,
	 * 0x80000 position, 0x100000 runId, and 0x200000 to 0x800000 for the other three font refs.
	 */
	public int mask = 0;
	public int flags = 0;
	public int fontRef = 0xFFFF;
	public int oldEaFontRef = 0xFFFF;
	public int ansiFontRef = 0xFFFF;
	public int symbolFontRef = 0xFFFF;
	public short fontSize = 0;
	public BulletInfo color;
	public short position = 0;
	public byte runId = 0;

	/**
	 * Writes fields in a fixed order that differs from bit order, with the font refs before
	 * fontSize; read uses the same order. 0xEFFFFF covers every low 24-bit presence bit except
	 * runId's, so runId is written on its own test.
	 */
	public final void write(BinaryWriter writer)
	{
		writer.writeInt32((int) (0xFFFFFFFFL & mask));
		if ((0xEFFFFF & mask) != 0)
		{
			if ((0xFFFF & mask) != 0)
				writer.writeInt16((short) (0xFFFF & flags));
			if ((0x10000 & mask) != 0)
				writer.writeInt16((short) fontRef);
			if ((0x200000 & mask) != 0)
				writer.writeInt16((short) oldEaFontRef);
			if ((0x400000 & mask) != 0)
				writer.writeInt16((short) ansiFontRef);
			if ((0x800000 & mask) != 0)
				writer.writeInt16((short) symbolFontRef);
			if ((0x20000 & mask) != 0)
				writer.writeInt16(fontSize);
			// color must be non-null whenever bit 0x40000 is set.
			if ((0x40000 & mask) != 0)
				writer.writeInt32((int) color.getValue());
			if ((0x80000 & mask) != 0)
				writer.writeInt16(position);
		}
		if ((0x100000 & mask) != 0)
		{
			writer.writeInt32(0xFF & 0xFFFFFFFF & runId);
		}
	}

	/**
	 * Sets a tri-state flag. Value -1 removes the masked bits from mask. Any other value marks
	 * them present; then 1 sets the whole flag in flags and 0 clears it. For example, setFlag(1,
	 * 0) leaves mask bit 1 set and flags bit 1 clear. A flag with no bit inside 0x7EB7, such as 8,
	 * throws.
	 */
	public final void setFlag(int flag, byte value)
	{
		int maskedFlag = flag & 0x7EB7;
		if (maskedFlag == 0)
		{
			throw new InvalidOperationException();
		}
		if (value == -1)
		{
			mask = 0xFFFFFFFF & (mask | maskedFlag) ^ maskedFlag;
		}
		else
		{
			mask = 0xFFFFFFFF & (mask | maskedFlag);
			flags |= flag;
			if (value == 0)
				flags = 0xFFFFFFFF & (flags ^ flag);
		}
	}

	/**
	 * Returns -1 when none of the flag's bits inside 0x7EB7 is present. Otherwise it returns 1 if
	 * any bit of flag is set in flags, and 0 if none is.
	 */
	public final byte getFlag(int flag)
	{
		int maskedFlag = flag & 0x7EB7;
		if (maskedFlag == 0)
		{
			throw new InvalidOperationException();
		}
		if (!isSet(maskedFlag))
			return -1;
		return (flag & flags) != 0 ? (byte) 1 : (byte) 0;
	}

	/**
	 * Copies the properties that are present in source properties (and not present in this properties) into this properties.
	 */
	public final void merge(TextCharacterProps source)
	{
		if (source == null)
			return;
		// Java binds & before ^, so this yields the bits only the source has. For example, mask
		// 0x10001 and source 0x30003 give 0x20002.
		int flagsToMerge = source.mask ^ mask & source.mask;
		if ((flagsToMerge & 0xEF7EB7) != 0)
		{
			if ((flagsToMerge & 0xFFFF) != 0)
			{
				// Copies flags one at a time, so flags already present here keep their value; only
				// the seven bits in flagsBits are visited.
				for (int flag : flagsBits)
				{
					if (getFlag(flag) == -1)
						setFlag(flag, source.getFlag(flag));
				}
			}
			if ((flagsToMerge & 0x10000) != 0)
				fontRef = source.fontRef;
			if ((flagsToMerge & 0x200000) != 0)
				oldEaFontRef = source.oldEaFontRef;
			if ((flagsToMerge & 0x400000) != 0)
				ansiFontRef = source.ansiFontRef;
			if ((flagsToMerge & 0x800000) != 0)
				symbolFontRef = source.symbolFontRef;
			if ((flagsToMerge & 0x20000) != 0)
				fontSize = source.fontSize;
			// Builds a new BulletInfo from the source's value rather than reusing the source's
			// object.
			if ((flagsToMerge & 0x40000) != 0)
				color = new BulletInfo(source.color.getValue());
			if ((flagsToMerge & 0x80000) != 0)
				position = source.position;
		}
		if ((flagsToMerge & 0x100000) != 0)
			runId = source.runId;
		// The mask becomes the union of both masks, so every field just copied now reads as
		// present.
		mask |= source.mask;
	}

	@Override
	public String toString()
	{
		TextBuilder builder = new TextBuilder(null);
		builder.appendLine(StringUtils.format("  CFMask: 0x{0:X}, {1}", 0xFFFFFFFFL & mask, EnumFormatter.formatEnum(CharacterStyleFlags.class, mask)));
		if ((0xEF7EB7 & mask) != 0)
		{
			if ((0x7EB7 & mask) != 0)
			{
				builder.appendLine(StringUtils.format("  FontStyleMask   : 0x{0:X}, {1}", 0xFFFFFFFFL & flags, EnumFormatter.formatEnum(FontEffect.class, flags)));
				if ((1 & mask) != 0)
					builder.appendLine(StringUtils.format("  Bold     : {0}", getFlag(1) == 1));
				if ((2 & mask) != 0)
					builder.appendLine(StringUtils.format("  Italic   : {0}", getFlag(2) == 1));
				if ((4 & mask) != 0)
					builder.appendLine(StringUtils.format("  Underline: {0}", getFlag(4) == 1));
				if ((16 & mask) != 0)
					builder.appendLine(StringUtils.format("  Shadow   : {0}", getFlag(16) == 1));
				if ((32 & mask) != 0)
					builder.appendLine(StringUtils.format("  Fehint   : {0}", getFlag(32) == 1));
				if ((128 & mask) != 0)
					builder.appendLine(StringUtils.format("  Kumi     : {0}", getFlag(128) == 1));
				if ((512 & mask) != 0)
					builder.appendLine(StringUtils.format("  Emboss   : {0}", getFlag(512) == 1));
				// Shows bits 10 to 13 of flags, shifted down; flags 0x0C00 prints 0x3.
				if ((0x3C00 & mask) != 0)
					builder.appendLine(StringUtils.format("  PP9RT    : 0x{0:X}", (0xFFFFFFFFL & (0x3C00 & flags)) >> 10));
			}
			if ((0x10000 & mask) != 0)
				builder.appendLine(StringUtils.format("  FontRef: {0}", fontRef));
			if ((0x200000 & mask) != 0)
				builder.appendLine(StringUtils.format("  OldEaFontRef: {0}", oldEaFontRef));
			if ((0x400000 & mask) != 0)
				builder.appendLine(StringUtils.format("  AnsiFontRef: {0}", ansiFontRef));
			if ((0x800000 & mask) != 0)
				builder.appendLine(StringUtils.format("  SymbolFontRef: {0}", symbolFontRef));
			if ((0x20000 & mask) != 0)
				builder.appendLine(StringUtils.format("  FontSize: {0}", fontSize));
			if ((0x40000 & mask) != 0)
				builder.appendLine(StringUtils.format("  Color: {0}", color));
			if ((0x80000 & mask) != 0)
				builder.appendString(StringUtils.format("  Position: {0}", position));
		}
		if ((0x100000 & mask) != 0)
			builder.appendString(StringUtils.format("  PP10RunID: {0}", runId));
		return builder.toString();
	}

	/**
	 * Return Size of the props
	 */
	public final int getSize()
	{
		// Adds 2 or 4 bytes for each present field to the 4-byte mask, matching write. For
		// example, mask 0x150000 (fontRef, color, runId) gives 4 + 2 + 4 + 4 = 14.
		int size = 4;
		if ((0xEFFFFF & mask) != 0)
		{
			if ((0xFFFF & mask) != 0)
				size += 2;
			if ((0x10000 & mask) != 0)
				size += 2;
			if ((0x200000 & mask) != 0)
				size += 2;
			if ((0x400000 & mask) != 0)
				size += 2;
			if ((0x800000 & mask) != 0)
				size += 2;
			if ((0x20000 & mask) != 0)
				size += 2;
			if ((0x40000 & mask) != 0)
				size += 4;
			if ((0x80000 & mask) != 0)
				size += 2;
		}
		if ((0x100000 & mask) != 0)
			size += 4;
		return size;
	}

	/**
	 * The single-bit flags that merge copies one by one; each lies inside 0x7EB7, so getFlag and
	 * setFlag accept it.
	 */
	public int[] flagsBits = new int[]
			{
					1,
					2,
					4,
					0x10,
					0x20,
					0x80,
					0x200
			};

	/**
	 * Always adds the given bits first; when valFlag is false it then clears them. So mask 0x3
	 * with setMask(0x1, false) ends as 0x2.
	 */
	public final void setMask(int mask, boolean valFlag)
	{
		int newMask = this.mask |= mask;
		if (!valFlag)
			this.mask = mask ^ newMask;
	}

	public final void read(BinaryReader reader)
	{
		mask = (int) reader.readUInt32();
		if ((0xEFFFFF & mask) != 0)
		{
			if ((0xFFFF & mask) != 0)
				flags = 0xFFFF & 0xFFFFFFFF & reader.readUInt16();
			if ((0x10000 & mask) != 0)
				fontRef = 0xFFFFFFFF & reader.readUInt16();
			if ((0x200000 & mask) != 0)
				oldEaFontRef = 0xFFFFFFFF & reader.readUInt16();
			if ((0x400000 & mask) != 0)
				ansiFontRef = 0xFFFFFFFF & reader.readUInt16();
			if ((0x800000 & mask) != 0)
				symbolFontRef = 0xFFFFFFFF & reader.readUInt16();
			if ((0x20000 & mask) != 0)
				fontSize = reader.readInt16();
			if ((0x40000 & mask) != 0)
				color = new BulletInfo(reader.readUInt32());
			if ((0x80000 & mask) != 0)
				position = reader.readInt16();
		}
		if ((0x100000 & mask) != 0)
			runId = (byte) (0xFF & (int) 0xFFFFFFFFL & (0x0F & (int) 0xFFFFFFFFL & reader.readUInt32()));
	}

	/**
	 * @param flag
	 * 		flag
	 *
	 * @return true, if is set
	 */
	public final boolean isSet(int flag)
	{
		return (flag & mask) != 0;
	}

	/**
	 * Whether this instance is equal to otherProps.
	 *
	 * @return Is equal to otherProps
	 */
	public final boolean isEqualTo(TextCharacterProps otherProps)
	{
		// Compares only the fields present in the mask, after requiring both masks to match. Font
		// refs compare only their low 16 bits. otherProps must be non-null.
		if (mask != otherProps.mask) return false;
		if (mask == 0) return true;
		if (isSet(0xFFFF))
		{
			if (flags != otherProps.flags) return false;
		}
		if (isSet(0x10000))
		{
			if ((fontRef & 0xFFFF) != (otherProps.fontRef & 0xFFFF)) return false;
		}
		if (isSet(0x200000))
		{
			if ((oldEaFontRef & 0xFFFF) != (otherProps.oldEaFontRef & 0xFFFF)) return false;
		}
		if (isSet(0x400000))
		{
			if ((ansiFontRef & 0xFFFF) != (otherProps.ansiFontRef & 0xFFFF)) return false;
		}
		if (isSet(0x800000))
		{
			if ((0xFFFF & symbolFontRef) != (0xFFFF & otherProps.symbolFontRef)) return false;
		}
		if (isSet(0x20000))
		{
			if (fontSize != otherProps.fontSize) return false;
		}
		if (isSet(0x40000))
		{
			if ((0xFFFFFFFFL & color.getValue()) != (0xFFFFFFFFL & otherProps.color.getValue())) return false;
		}
		if (isSet(0x80000))
		{
			if (position != otherProps.position) return false;
		}
		if (isSet(0x100000))
		{
			if ((0xFF & runId) != (0xFF & otherProps.runId)) return false;
		}
		return true;
	}
}
