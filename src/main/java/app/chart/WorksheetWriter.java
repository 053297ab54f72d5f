/*
 * Serializes a Workbook's global records into a DataStreamWriter in one fixed order. The order
 * runs through protection and encryption headers, code page, sheet ids, fonts, cell formats with
 * their extension records, differential formats, style names, table styles, palette, pivot caches,
 * sheet entries, supporting books, names and closing records. writeWorkbook drives the sequence
 * and calls writeCellFormat once per style, writeDrawingObjects, writeRecordBlock,
 * writeExternNames and writeNames at fixed points, so the record order is exactly the call order.
 * The instance shares the source workbook, its sheet collection and the SheetWriter5 output, whose
 * transform, cipher context and link relations are read or set along the way. For each sheet, the
 * caller's offsets array receives the stream position four bytes past where that sheet's record
 * begins.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.crypto.ColumnNameUtil;
import app.crypto.cipher.Rc4Cipher;
import app.io2.MemoryStream;
import app.chart.core.stream.PositionTracker;
import app.registry.AttributeNames;
import app.chart.StringUtil;
import app.util.sortedmap.SortedArrayMap;
import app.helpers.Calculations;
import com.aspose.cells.CellsException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

@SuppressWarnings({"unchecked", "unused"})
public class WorksheetWriter
{
	// Order matters: the position returned by indexOf (0 to 5) selects the built-in kind in
	// writeWorkbook's style loop, mapping to 0, 3, 4, 5, 6 and 7 respectively.
	public static final AttributeNames BUILTIN_STYLE_NAMES = new AttributeNames("Normal", "Comma", //$NON-NLS-1$ //$NON-NLS-2$
			"Currency", "Percent", "Comma [0]", "Currency [0]"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
	public Workbook source;
	public SheetWriter5 output;
	// Captured once in the constructor; every sheet loop below uses this count rather than asking
	// the collection again.
	public int sheetCount;
	// Holds wb.sheets, the sheet collection, not the Workbook itself; source is the Workbook.
	public WorksheetCollection workbook;

	public WorksheetWriter(Workbook wb, SheetWriter5 writer)
	{
		source = wb;
		workbook = wb.sheets;
		sheetCount = workbook.getCount();
		output = writer;
	}

	/** The style keeps its fill colours as Color2; the XF records take them as Attribute (automatic: no colour). */
	static Attribute toAttribute(Color2 color)
	{
		// The alpha byte is dropped by the mask, so ARGB 0xFF336699 becomes RGB 0x336699; an empty
		// colour yields the automatic attribute with no RGB.
		return CellsUtils.isEmptyColor(color) ? new Attribute(false) : new Attribute(false, 2, color.argb & 0xffffff);
	}

	// Builds one XF record in buffer.data by OR-ing bit fields into a cleared buffer. Colours that
	// cannot be mapped to a palette index, and indents above 15, are collected as extension items;
	// these go into cellExtensions under this style's position, together with any font extension
	// items found under the style's font index. The caller writes the buffer afterwards; tracker
	// sees the finished bytes first.
	public final void writeCellFormat(TableStyleElement te, int index, CellRecordBuffer buffer, PositionTracker tracker,
			HashMap fontExtensions, HashMap cellExtensions)
	{
		// Every field below is OR-ed in, so leftover bits from the previous style written through
		// the same buffer would otherwise leak into this record.
		buffer.clear();
		int styleId = te.getStyle().index;
		// A style index whose low 16 bits are zero leaves bytes 0 and 1 at zero from the clear.
		if ((styleId & 0xffff) != 0)
			System.arraycopy(ByteUtil.toShortBytes(styleId), 0, buffer.data, 0, 2);
		ItemList2 extensions = new ItemList2();
		// For a main element byte 9 takes usedFlags as is; otherwise it takes the complement with
		// the two low bits cleared, e.g. usedFlags 0x05 gives ~0x05 & 0xfc = 0xf8.
		if (te.isMainFlag())
			buffer.data[9] = (byte) te.usedFlags;
		else
			buffer.data[9] = (byte) ((~(te.usedFlags & 0xff)) & 0xfc);
		if (te.isMainFlag())
		{
			buffer.data[4] = (byte) 1;
			buffer.data[5] = (byte) 0;
			// Parent index 3 becomes (3 << 4) + 1 = 0x31 in bytes 4 and 5; a parent whose low
			// twelve bits are all set would give 0xfff1 and is skipped, leaving the 1, 0 written
			// above.
			int i = te.parentIndex;
			if (i != 0)
			{
				i = (i << 4);
				i += 1;
				if ((i & 0xffff) != 0xfff1)
				{
					System.arraycopy(ByteUtil.toShortBytes(i), 0, buffer.data, 4, 2);
				}
			}
		} else
		{
			// Non-main elements get 0xf5, 0xff in bytes 4 and 5; bit 0 of byte 4 is set here too,
			// so the lock test below can clear it in either branch.
			buffer.data[4] = (byte) -11;
			buffer.data[5] = (byte) -1;
		}
		int colorIndex;
		int value;
		// Gradient fills put code 4 in byte 17 and the foreground index from encodeValue in byte
		// 18. An unresolved foreground is stored as extension 4, and the gradient itself is always
		// stored as extension 6, built from the fill and background colours with the element's
		// shade and position.
		if (te.isGradient())
		{
			buffer.data[17] = (byte) 4;
			boolean[] resolved = { false };
			value = buffer.encodeValue(te, resolved);
			if (!resolved[0])
				extensions.add(4, toAttribute(te.getFillColor()));
			// Keeps only bit 7 of byte 18 and replaces the low seven bits with the encoded value.
			buffer.data[18] &= (byte) -128;
			buffer.data[18] |= (byte) value;
			GradientFill gradient = new GradientFill(null, null);
			gradient.configure(3, toAttribute(te.getFillColor()), 0.0, toAttribute(te.getBackground()), te.shade, te.position);
			extensions.add(6, gradient);
		} else
		{
			int code = 0;
			boolean known = false;
			// The background index is written only for a non-empty background with a non-zero
			// pattern. Pattern 1 uses fixed index 64; other patterns resolve against the palette
			// with 65 as default. A result of -1 writes nothing to bytes 17 to 19.
			if (!CellsUtils.isEmptyColor(te.getBackground()) && te.patternType != 0)
			{
				boolean[] resolved = { false };
				// Seeded true so the fixed-index case counts as resolved; only resolveColorIndex
				// can clear it, which then adds the background as extension 5.
				resolved[0] = true;
				switch (te.patternType)
				{
				case 0:
					colorIndex = 65;
					break;
				case 1:
					colorIndex = 64;
					break;
				default:
					colorIndex = toAttribute(te.getBackground()).resolveColorIndex(te.owner, 65, true, resolved);
					break;
				}
				known = resolved[0];
				if (!known)
					extensions.add(5, toAttribute(te.getBackground()));
				if (colorIndex != -1)
				{
					code = te.patternType << 2;
					buffer.data[17] = (byte) code;
					// The index is split: its low bit goes to bit 7 of byte 18 and the rest to
					// byte 19, e.g. index 65 sets bit 7 and puts 32 in byte 19.
					if ((colorIndex & 0x1) == 1)
						buffer.data[18] |= (byte) -128;
					else
						buffer.data[18] &= 127;
					code = colorIndex >> 1;
					buffer.data[19] = (byte) code;
				}
			}
			// Byte 17 is rewritten here as pattern << 2. The foreground index fills the low seven
			// bits of byte 18 beside the background bit set above. The resolved flag is seeded
			// with the background result, so encodeValue starts from that state.
			if (te.patternType != 0)
			{
				buffer.data[17] = (byte) (te.patternType << 2);
				boolean[] resolvedPattern = { known };
				int newValue = buffer.encodeValue(te, resolvedPattern);
				if (!resolvedPattern[0])
					extensions.add(4, toAttribute(te.getFillColor()));
				buffer.data[18] &= (byte) -128;
				buffer.data[18] |= (byte) newValue;
			}
		}
		// Flag bit 0x40 shares byte 19 with the upper background index bits, so it is OR-ed in
		// after them.
		if ((te.flags & 0x40) != 0)
			buffer.data[19] |= (byte) 0x40;
		// Four border sides keyed 1, 2, 4 and 8 are handled in turn, each only when its line level
		// is non-zero. Each resolved flag is seeded from the previous side's result, and an
		// unmapped colour becomes extension 9, 10, 7 or 8.
		Attribute color = te.getTextStyle().getAttribute(1).state;
		boolean colorKnown = false;
		if (te.getTextStyle().getAttribute(1).level != 0)
		{
			boolean[] resolved = { false };
			value = buffer.encodeColor(te, color, resolved);
			colorKnown = resolved[0];
			if (!colorKnown)
				extensions.add(9, color);
			buffer.data[12] |= (byte) value;
		}
		color = te.getTextStyle().getAttribute(2).state;
		if (te.getTextStyle().getAttribute(2).level != 0)
		{
			boolean[] resolved = { colorKnown };
			value = buffer.encodeColor(te, color, resolved);
			colorKnown = resolved[0];
			if (!colorKnown)
				extensions.add(10, color);
			// The second side's index straddles bytes: low bit into bit 7 of byte 12, the rest
			// into byte 13, e.g. index 9 sets bit 7 and ORs 4 into byte 13.
			int high = value >> 1;
			if ((value & 0x1) == 0)
				buffer.data[12] &= 127;
			else
				buffer.data[12] |= (byte) -128;
			buffer.data[13] |= (byte) high;
		}
		color = te.getTextStyle().getAttribute(4).state;
		if (te.getTextStyle().getAttribute(4).level != 0)
		{
			boolean[] resolved = { colorKnown };
			value = buffer.encodeColor(te, color, resolved);
			colorKnown = resolved[0];
			if (!colorKnown)
				extensions.add(7, color);
			buffer.data[14] |= (byte) value;
		}
		color = te.getTextStyle().getAttribute(8).state;
		if (te.getTextStyle().getAttribute(8).level != 0)
		{
			boolean[] resolved = { colorKnown };
			value = buffer.encodeColor(te, color, resolved);
			colorKnown = resolved[0];
			if (!colorKnown)
				extensions.add(8, color);
			// Same split as the second side: low bit into bit 7 of byte 14, the remaining bits
			// into byte 15.
			if ((value & 0x1) == 0)
				buffer.data[14] &= 127;
			else
				buffer.data[14] |= (byte) -128;
			value = value >> 1;
			buffer.data[15] |= (byte) value;
		}
		// The extra colour is written when getColorValue is non-zero; an unmapped colour becomes
		// extension 11.
		color = te.getTextStyle().getForeground();
		if (te.getTextStyle().getColorValue() != 0)
		{
			boolean[] resolved = { colorKnown };
			value = buffer.encodeColor(te, color, resolved);
			colorKnown = resolved[0];
			if (!colorKnown)
				extensions.add(11, color);
			// The low two bits go to the top of byte 15 and the rest to byte 16, e.g. 0x2D puts
			// 0x40 into byte 15 and 0x0B into byte 16.
			int lowBits = value & 0x3;
			if (lowBits != 0)
				buffer.data[15] |= (byte) (lowBits << 6);
			value &= 0xfffc;
			buffer.data[16] |= (byte) (value >> 2);
		}
		// Line levels fill nibbles: sides 1 and 2 the low and high nibble of byte 10, sides 4 and
		// 8 the low and high nibble of byte 11.
		TextStyle textStyle = te.getTextStyle();
		int level;
		if ((level = textStyle.getAttribute(1).level) != 0)
			buffer.data[10] |= (byte) level;
		if ((level = textStyle.getAttribute(2).level) != 0)
			buffer.data[10] |= (byte) (level << 4);
		if ((level = textStyle.getAttribute(4).level) != 0)
			buffer.data[11] |= (byte) level;
		if ((level = textStyle.getAttribute(8).level) != 0)
			buffer.data[11] |= (byte) (level << 4);
		// The value is shifted left by 5 so bits 0 to 2 land in the top of byte 16 and bit 3
		// selects bit 0 of byte 17, e.g. 0x0B gives 0x160: byte 16 takes 0x60 and bit 0 of byte 17
		// is set. The underline state then fills the top two bits of byte 13.
		if ((level = te.getTextStyle().getColorValue()) != 0)
		{
			level = (level & 0xff) << 5;
			buffer.data[16] |= (byte) level;
			if ((level & 0x100) == 0)
				buffer.data[17] &= 254;
			else
				buffer.data[17] |= (byte) 1;
			textStyle = te.getTextStyle();
			buffer.data[13] |= (byte) ((textStyle.getUnderlineState() & 0xff) << 6);
		}
		// Maps the horizontal alignment into the low three bits of byte 6 (248 clears them): 1→2,
		// 2→6, 7→1, 8→3, 3→7, 4→4, 5→0, 6→5; other values leave the bits as cleared at the start.
		switch (te.getHorizontalAlignment())
		{
		case 1:
			buffer.data[6] &= (byte) 248;
			buffer.data[6] |= (byte) 2;
			break;
		case 2:
			buffer.data[6] &= (byte) 248;
			buffer.data[6] |= (byte) 6;
			break;
		case 7:
			buffer.data[6] &= (byte) 248;
			buffer.data[6] |= (byte) 1;
			break;
		case 8:
			buffer.data[6] &= (byte) 248;
			buffer.data[6] |= (byte) 3;
			break;
		case 3:
			buffer.data[6] &= (byte) 248;
			buffer.data[6] |= (byte) 7;
			break;
		case 4:
			buffer.data[6] &= (byte) 248;
			buffer.data[6] |= (byte) 4;
			break;
		case 5:
			buffer.data[6] &= (byte) 248;
			break;
		case 6:
			buffer.data[6] &= (byte) 248;
			buffer.data[6] |= (byte) 5;
			break;
		}
		// Maps the vertical alignment into bits 4 to 6 of byte 6 (143 clears them): 0→2, 3→4, 1→1,
		// 6→3, 9→0; the wrap bit 3 lies outside the mask and survives.
		switch (te.getVerticalAlignment())
		{
		case 0:
			buffer.data[6] &= (byte) 143;
			buffer.data[6] |= (byte) 32;
			break;
		case 3:
			buffer.data[6] &= (byte) 143;
			buffer.data[6] |= (byte) 64;
			break;
		case 1:
			buffer.data[6] &= (byte) 143;
			buffer.data[6] |= (byte) 16;
			break;
		case 6:
			buffer.data[6] &= (byte) 143;
			buffer.data[6] |= (byte) 48;
			break;
		case 9:
			buffer.data[6] &= (byte) 143;
			break;
		}
		// Direction 1 sets bit 6 of byte 8; any other non-zero direction sets bit 7.
		if (te.getTextDirection() != 0)
			if (te.getTextDirection() == 1)
				buffer.data[8] |= (byte) 64;
			else
				buffer.data[8] |= (byte) -128;
		int number;
		// A format index of -1 leaves bytes 2 and 3 at zero.
		if ((number = te.formatIndex) != -1)
			System.arraycopy(ByteUtil.toShortBytes(number), 0, buffer.data, 2, 2);
		if (te.isWrapText())
			buffer.data[6] |= (byte) 8;
		// Negative angles are stored as 90 minus the angle, e.g. -45 becomes 135; angles of zero
		// or above are stored unchanged.
		if ((number = te.rotation) >= 0)
			buffer.data[7] = (byte) number;
		else
			buffer.data[7] = (byte) (90 - number);
		// Bit 0 of byte 4 starts set in both branches above, so only the unlocked case needs to
		// change it; hidden uses bit 1 and the border flag bit 3.
		if (!te.isLocked())
			buffer.data[4] &= (byte) 254;
		if (te.isHidden())
			buffer.data[4] |= (byte) 2;
		if (te.hasBorderBit())
			buffer.data[4] |= (byte) 8;
		if (te.isShrinkToFit())
			buffer.data[8] |= (byte) 0x10;
		// The indent nibble of byte 8 is cleared first. Indents above 15 store 15 and keep the
		// full value as extension 15, e.g. indent 20 writes nibble 15 plus extension 20.
		if (te.getIndentLevel() != 0)
		{
			buffer.data[8] &= (byte) 240;
			if (te.getIndentLevel() > 15)
			{
				buffer.data[8] |= (byte) 15;
				extensions.add(15, (short) te.getIndentLevel());
			} else
				buffer.data[8] |= (byte) te.getIndentLevel();
		}
		// Set after all other writes, because the pattern code assignments above overwrite byte 17
		// whole.
		buffer.data[17] |= (byte) 2;
		tracker.encode(buffer.data);
		// fontExtensions is keyed by font index as built in writeWorkbook; its items are appended
		// after this element's own, and nothing is stored for styles with no items at all.
		ItemList2 inherited = (ItemList2) fontExtensions.get(te.getStyle().index);
		if (inherited != null)
			extensions.items.addAll(inherited.items);
		if (extensions.getCount() != 0)
			cellExtensions.put(index, extensions);
	}

	// Writes one differential-format record per differential style, and only when the workbook has
	// at least one table style. Each record gathers property entries in encoder.pending according
	// to the element's field bits, then lays them after an 18-byte header.
	public final void writeDrawingObjects(DataStreamWriter stream) throws Exception
	{
		ItemList15 tableStyles = source.sheets.getTableStyles();
		if (tableStyles == null || tableStyles.getCount() == 0)
		{
			return;
		}
		ObjectList styles = source.sheets.differentialStyles;
		if (styles.getCount() == 0)
		{
			return;
		}
		for (int i = 0; i < styles.getCount(); i++)
		{
			TableStyleElement te = styles.itemAt(i);
			PacketEncoder3 encoder = new PacketEncoder3();
			encoder.pending = new ArrayList();
			Workbook owner = source;
			// Font properties are emitted only with a style present and field 11 set; each further
			// field bit adds one property.
			if (te.getStyle() != null)
			{
				if (te.hasField(11))
				{
					Style style = te.getStyle();
					if (te.hasField(16))
					{
						boolean[] resolved = { false };
						toAttribute(style.getColor()).resolveColorIndex(te.owner, 64, false, resolved);
						boolean resolvedColor = resolved[0];
						ByteUtil.addBytes(encoder.pending,
								encoder.encodeItem(5, toAttribute(style.getColor()), false, source));
					}
					if (te.hasField(13) && style.getName() != null)
					{
						ByteUtil.addBytes(encoder.pending, encoder.encodeString(24, style.getName()));
					}
					if (te.hasField(17))
					{
						ByteUtil.addBytes(encoder.pending, encoder.encodeInt(25, style.getWeight()));
					}
					if (te.hasField(19))
					{
						ByteUtil.addBytes(encoder.pending,
								encoder.encodeInt(26, FormatCodeMappings.toRuleTypeCode(style.getUnderline())));
					}
					if (te.hasField(23))
					{
						// Superscript takes precedence over subscript: 1, 2, or 0 for neither.
						ByteUtil.addBytes(encoder.pending, encoder.encodeInt(27, style.isSuperscript() ? 1 : style.isSubscript() ? 2 : 0));
					}
					// Written whenever the style has a name, with no field bit checked.
					if (te.getStyle().getName() != null)
					{
						ByteUtil.addBytes(encoder.pending,
								encoder.encodeByte(37, FormatCodeMappings.parseMajorMinor(te.getStyle().getName())));
					}
					if (te.hasField(18))
					{
						ByteUtil.addBytes(encoder.pending, encoder.encodeBool(28, style.isItalic()));
					}
					if (te.hasField(20))
					{
						ByteUtil.addBytes(encoder.pending, encoder.encodeBool(29, style.isStrikeout()));
					}
					if (te.hasField(14))
					{
						ByteUtil.addBytes(encoder.pending, encoder.encodeByte(35, (byte) style.getFamily()));
					}
					if (te.hasField(12))
					{
						// The size is stored times 20 in an 8-byte entry, e.g. size 11 gives 220:
						// id 36 in bytes 0 and 1, 8 in byte 2, the value in bytes 4 to 7.
						int fontSize = style.getSize() * 20;
						byte[] colorEntry = new byte[8];
						System.arraycopy(ByteUtil.toShortBytes(36), 0, colorEntry, 0, 2);
						colorEntry[2] = (byte) 8;
						System.arraycopy(ByteUtil.toIntBytes(fontSize), 0, colorEntry, 4, 4);
						ByteUtil.addBytes(encoder.pending, colorEntry);
					}
				}
			}
			if (te.hasField(24))
			{
				int formatId = te.formatIndex;
				ByteUtil.addBytes(encoder.pending, encoder.encodeString(38, te.text));
				ByteUtil.addBytes(encoder.pending, encoder.encodeInt(41, formatId));
			}
			// Any one of the three fill bits enters the block; each bit then adds its own entry:
			// pattern id 0, foreground id 1, background id 2.
			if (te.hasField(33) || te.hasField(34) || te.hasField(35))
			{
				byte patternCode = (byte) FormatCodeMappings.normalizeOperator(te.patternType);
				if (te.hasField(33))
				{
					ByteUtil.addBytes(encoder.pending, encoder.encodeByte(0, patternCode));
				}
				if (te.hasField(34))
				{
					Attribute border = toAttribute(te.getFillColor());
					te.getFillColor();
					ByteUtil.addBytes(encoder.pending, encoder.encodeItem(1, border, false, source));
				}
				if (te.hasField(35))
				{
					Attribute fill = toAttribute(te.getBackground());
					te.getBackground();
					ByteUtil.addBytes(encoder.pending, encoder.encodeItem(2, fill, false, source));
				}
			}
			// Field 31 writes the whole alignment group together. Rotation uses the same
			// negative-angle mapping as the XF record, and text direction is written only for 1 or
			// 2.
			if (te.hasField(31))
			{
				ByteUtil.addBytes(encoder.pending,
						encoder.encodeByte(15, (byte) FormatCodeMappings.fromLineStyleCode(te.getHorizontalAlignment())));
				ByteUtil.addBytes(encoder.pending,
						encoder.encodeByte(16, (byte) FormatCodeMappings.fromPatternCode(te.getVerticalAlignment())));
				int rotation = te.rotation;
				if (rotation < 0)
					rotation = 90 - rotation;
				ByteUtil.addBytes(encoder.pending, encoder.encodeByte(17, (byte) rotation));
				ByteUtil.addBytes(encoder.pending, encoder.encodeInt(18, te.getIndentLevel()));
				if (te.getTextDirection() == 1)
					ByteUtil.addBytes(encoder.pending, encoder.encodeByte(19, (byte) 1));
				else if (te.getTextDirection() == 2)
					ByteUtil.addBytes(encoder.pending, encoder.encodeByte(19, (byte) 2));
				ByteUtil.addBytes(encoder.pending, encoder.encodeBool(20, te.isWrapText()));
				ByteUtil.addBytes(encoder.pending, encoder.encodeBool(22, te.isShrinkToFit()));
			}
			// Fields 4, 5, 2 and 3 map to border keys 4, 8, 1 and 2 with property ids 6 to 9.
			// Fields 10 and 9 share property id 10; when both are set, field 9's key 16 is written
			// because it is assigned last.
			if (te.hasField(1) && te.textStyle != null)
			{
				TextStyle textStyle = te.textStyle;
				BorderFormat cd = null;
				if (te.hasField(4))
				{
					cd = textStyle.getAttribute(4);
					ByteUtil.addBytes(encoder.pending, encoder.encodeHeader(6, cd, owner));
				}
				if (te.hasField(5))
				{
					cd = textStyle.getAttribute(8);
					ByteUtil.addBytes(encoder.pending, encoder.encodeHeader(7, cd, owner));
				}
				if (te.hasField(2))
				{
					cd = textStyle.getAttribute(1);
					ByteUtil.addBytes(encoder.pending, encoder.encodeHeader(8, cd, owner));
				}
				if (te.hasField(3))
				{
					cd = textStyle.getAttribute(2);
					ByteUtil.addBytes(encoder.pending, encoder.encodeHeader(9, cd, owner));
				}
				cd = null;
				if (te.hasField(10))
				{
					cd = textStyle.getAttribute(32);
					byte[] emptyEntry = new byte[0];
					ByteUtil.addBytes(encoder.pending, emptyEntry);
				}
				if (te.hasField(9))
				{
					cd = textStyle.getAttribute(16);
					byte[] emptyEntry = new byte[0];
					ByteUtil.addBytes(encoder.pending, emptyEntry);
				}
				if (cd != null)
				{
					ByteUtil.addBytes(encoder.pending, encoder.encodeHeader(10, cd, owner));
				}
				if (te.hasField(7))
				{
					cd = textStyle.getAttribute(64);
					ByteUtil.addBytes(encoder.pending, encoder.encodeHeader(11, cd, owner));
				}
				if (te.hasField(6))
				{
					cd = textStyle.getAttribute(128);
					ByteUtil.addBytes(encoder.pending, encoder.encodeHeader(12, cd, owner));
				}
			}
			if (te.hasField(36))
			{
				ByteUtil.addBytes(encoder.pending, encoder.encodeBool(43, te.isLocked()));
				ByteUtil.addBytes(encoder.pending, encoder.encodeBool(44, te.isHidden()));
			}
			// 18 header bytes followed by every pending property entry
			int size = 18;
			// The first pass only sums entry lengths so the record buffer is allocated once at 18
			// plus the total.
			Iterator iterator;
			for (iterator = encoder.pending.iterator(); iterator.hasNext();)
			{
				byte[] entry = (byte[]) iterator.next();
				size += entry.length;
			}
			encoder.data = new byte[size];
			encoder.dataLength = (short) size;
			encoder.data[0] = -115;
			encoder.data[1] = 8;
			encoder.data[12] = 3;
			// Bytes 16 and 17 carry the number of pending entries; the second pass copies them in
			// order from offset 18.
			System.arraycopy(ByteUtil.toShortBytes(encoder.pending.size()), 0, encoder.data, 16, 2);
			size = 18;
			iterator = encoder.pending.iterator();
			do
			{
				if (!iterator.hasNext())
				{
					break;
				}
				byte entry[] = (byte[]) iterator.next();
				System.arraycopy(entry, 0, encoder.data, size, entry.length);
				size += entry.length;
			} while (true);
			encoder.writeTo(stream);
		}
	}

	// Writes every global record in order. Callers must pass an offsets array with at least
	// sheetCount slots; each slot is filled when that sheet's entry record is written. Encryption
	// setup chosen here is stored on output as writeTransform or cipherContext.
	public void writeWorkbook(final DataStreamWriter stream, ChunkWriter chunkWriter, int offsets[]) throws Exception
	{
		DigestAlgorithm rtl_Digest_AlgorithmMD5 = DigestAlgorithm.rtl_Digest_AlgorithmMD5;
		CipherMode rtl_Cipher_ModeStream = CipherMode.rtl_Cipher_ModeStream;
		CipherAlgorithm rtl_Cipher_AlgorithmARCFOUR = CipherAlgorithm.rtl_Cipher_AlgorithmARCFOUR;
		// The header record is written before anything else.
		HeaderRecord4 headerRecord = new HeaderRecord4();
		headerRecord.writeTo(stream);
		CellState protection = source.workbookState.tooltip;
		if (protection != null && protection.hasValue())
		{
			stream.writeEmptyRecord(134);
		}
		// A non-empty title is used as the password, and gap picks the scheme: 0 for two 16-bit
		// values derived from the text, 1 for RC4 with MD5, anything else for the provider-header
		// form.
		if (!StringUtil.isEmpty(source.workbookState.title))
		{
			DocumentModel state = source.workbookState;
			if (state.gap == 0)
			{
				// two password-derived values
				EncryptionRecord record = new EncryptionRecord();
				String s = source.workbookState.title;
				// Six bytes: bytes 0 and 1 stay zero, bytes 2 to 5 take the two derived values.
				record.data = new byte[record.dataLength = 6];
				int key = PasswordScrambler.crc16(s.toCharArray());
				System.arraycopy(ByteUtil.toShortBytes(key), 0, record.data, 2, 2);
				key = PasswordScrambler.checksumMain(s.toCharArray());
				System.arraycopy(ByteUtil.toShortBytes(key), 0, record.data, 4, 2);
				record.writeTo(stream);
			} else if (state.gap == 1)
			{
				// RC4 with MD5 key derivation
				byte salt[] = app.util.refs.ArrayUtil.randomBytes(16);
				byte passwordBytes[] = new byte[32];
				// The encoded password is copied into a 32-byte buffer, so an encoding longer than
				// 32 bytes makes arraycopy throw.
				final byte encoded[] = TextCodec.getInstance().encode(source.workbookState.title);
				System.arraycopy(encoded, 0, passwordBytes, 0, encoded.length);
				Rc4Cipher cipher = new Rc4Cipher();
				DigestState digest = TextMeasurer.md5Create(rtl_Digest_AlgorithmMD5);
				byte hash[] = new byte[16];
				byte verifier[] = new byte[16];
				byte verifierHash[] = new byte[16];
				byte block[] = new byte[64];
				int i;

				// Copies two-byte units into the MD5 block until a unit of two zero bytes or 16
				// units; i ends as the unit count.
				for (i = 0; i < 16; i++)
				{
					if (passwordBytes[2 * i] == 0 && passwordBytes[2 * i + 1] == 0)
						break;
					block[2 * i] = (byte) (passwordBytes[2 * i] & 0xff);
					block[2 * i + 1] = (byte) (passwordBytes[2 * i + 1] & 0xff);
				}
				// Standard MD5 padding for one block: 0x80 after the message and the bit length at
				// byte 56, e.g. 5 units are 10 bytes, so i << 4 gives 80 bits.
				block[2 * i] = -128;
				block[56] = (byte) (i << 4);
				TextMeasurer.md5Update(digest, block, 0, 64);
				TextMeasurer.md5Finish(digest, block, 16);
				// Sixteen rounds of 5 hash bytes plus 16 salt bytes feed 16 × 21 = 336 bytes.
				for (int k = 0; k < 16; k++)
				{
					TextMeasurer.md5Update(digest, block, 0, 5);
					TextMeasurer.md5Update(digest, salt, 0, 16);
				}

				// Padding for that 336-byte message: 0x80 at byte 16 and length 0x0A80 = 2688 bits
				// in bytes 56 and 57; hashing bytes 16 to 63 adds 48 bytes, taking the total to
				// 384, a multiple of 64.
				block[16] = -128;
				for (int k = 17; k < 64; k++)
					block[k] = 0;

				block[56] = -128;
				block[57] = 10;
				TextMeasurer.md5Update(digest, block, 16, 48);
				TextMeasurer.md5Finish(digest, hash, 16);
				// Key block: first 5 hash bytes, a 4-byte zero block number in bytes 5 to 8, 0x80
				// at 9, and length 72 bits (9 bytes) at byte 56.
				block = new byte[64];
				for (int k = 0; k < 5; k++)
					block[k] = hash[k];

				block[5] = 0;
				block[6] = 0;
				block[7] = 0;
				block[8] = 0;
				block[9] = -128;
				block[56] = 72;
				cipher = new Rc4Cipher();
				digest = TextMeasurer.md5Create(rtl_Digest_AlgorithmMD5);
				TextMeasurer.md5Update(digest, block, 0, 64);
				TextMeasurer.md5Finish(digest, block, 16);
				// RC4 is keyed with that block's MD5 and encrypts the salt into verifier.
				cipher.initState(block, 0, 16);
				cipher.transformBytes(salt, 0, 16, verifier, 0);
				block = new byte[64];
				System.arraycopy(salt, 0, block, 0, salt.length);
				// The salt's own MD5 uses padding at byte 16 and length 128 bits; the same cipher
				// then continues to encrypt it into verifierHash.
				block[16] = -128;
				for (int k = 17; k < 64; k++)
					block[k] = 0;

				block[56] = -128;
				byte digestOut[] = new byte[16];
				TextMeasurer.md5Update(digest, block, 0, 64);
				TextMeasurer.md5Finish(digest, digestOut, 16);
				cipher.transformBytes(digestOut, 0, 16, block, 0);
				System.arraycopy(block, 0, verifierHash, 0, 16);
				String password = source.workbookState.title;
				WriteTransform transform = new WriteTransform(1024);
				// The transform must accept the generated salt, verifier and hash for the same
				// password; otherwise writing stops with error code 8.
				if (!transform.verifyPassword(password, salt, verifier, verifierHash))
					throw new CellsException(8, "Invalid pass word.");
				output.writeTransform = transform;
				EncryptionRecord record = new EncryptionRecord();
				record.setTransform(transform);
				record.writeTo(stream);
			} else
			{
				// cryptographic provider header
				DocumentModel settings = source.workbookState;
				String password = settings.title;
				int keyLength = settings.alpha;
				byte aesVector[] = app.util.refs.ArrayUtil.randomBytes(16);
				String keyProvider = "";
				// Gap 2 and 3 each pick a provider name; any other value keeps the empty string.
				switch (settings.gap)
				{
				case 2:
					keyProvider = "Microsoft Enhanced Cryptographic Provider v1.0";
					break;
				case 3:
					keyProvider = "Microsoft Strong Cryptographic Provider";
					break;
				}
				CipherContext context = new CipherContext(password, aesVector, keyProvider, 1L, keyLength);
				byte[] salt = app.util.refs.ArrayUtil.randomBytes(16);
				context.salt = salt;
				context.verifierBuf = new byte[16];
				context.hashBuf = new byte[20];
				// Block 0's key encrypts the random vector into verifierBuf. The vector's 20-byte
				// hash is then encrypted in place into hashBuf.
				context.deriveKey(0L);
				context.cipher.transformBytes(aesVector, 0, 16, context.verifierBuf, 0);
				System.arraycopy(context.computeHash(aesVector), 0, context.hashBuf, 0, 20);
				context.cipher.transformBytes(context.hashBuf, 0, 20, context.hashBuf, 0);
				RecordHeader4 record = new EncryptionRecord();
				// The fixed part is 18 + 2 × 16 + 20 = 70 bytes, plus the length computed from the
				// provider text.
				record.dataLength = (short) (18 + context.salt.length * 2 + context.hashBuf.length);
				int len = Calculations.lengthProductSum(context.passwordText, 2, 36, 2);
				record.dataLength += len;
				record.data = new byte[record.dataLength];
				record.data[0] = 1;
				record.data[2] = 2;
				record.data[4] = 2;
				record.data[6] = 4;
				// Layout: len - 4 at byte 10, two algorithm ints at 22 and 26, spin count at 30,
				// key size at 34, provider text from 46 with two bytes after it, then salt size,
				// salt, verifier (salt-length bytes), hash size and hash.
				System.arraycopy(ByteUtil.toIntBytes(len - 4), 0, record.data, 10, 4);
				record.data[14] = 4;
				System.arraycopy(ByteUtil.toIntBytes(0x6801), 0, record.data, 22, 4);
				System.arraycopy(ByteUtil.toIntBytes(0x8004), 0, record.data, 26, 4);
				System.arraycopy(ByteUtil.toIntBytes(context.spinCount), 0, record.data, 30, 4);
				System.arraycopy(ByteUtil.toIntBytes(context.keySize), 0, record.data, 34, 4);
				byte providerBytes[] = TextCodec.getInstance().encode(context.passwordText);
				System.arraycopy(providerBytes, 0, record.data, 46, providerBytes.length);
				int pos = 46 + providerBytes.length + 2;
				System.arraycopy(ByteUtil.toIntBytes(context.salt.length), 0, record.data, pos, 4);
				pos += 4;
				System.arraycopy(context.salt, 0, record.data, pos, context.salt.length);
				pos += context.salt.length;
				System.arraycopy(context.verifierBuf, 0, record.data, pos, context.salt.length);
				pos += context.salt.length;
				System.arraycopy(ByteUtil.toIntBytes(context.hashBuf.length), 0, record.data, pos, 4);
				System.arraycopy(context.hashBuf, 0, record.data, pos + 4, context.hashBuf.length);
				record.writeTo(stream);
				output.cipherContext = context;
			}
		} else if (source.sheets.hasPartialDirty() && (source.sheets.dirtyFlags.getValidSize() & 0xffff) != 0)
		{
			output.writeTransform = WriteTransform.createDefault();
			EncryptionRecord defaultRecord = new EncryptionRecord();
			defaultRecord.setTransform(output.writeTransform);
			defaultRecord.writeTo(stream);
		}
		Limit limit = output.sheetRef;
		if (limit != null && limit.locked2)
		{
			stream.writeEmptyRecord(96);
		}
		CellState structure = source.workbookState.tooltip;
		if (structure != null && structure.isActive())
		{
			Workbook book = source;
			WorkbookProtectionRecord protectionRecord = new WorkbookProtectionRecord(book);
			protectionRecord.writeTo(stream);
		}
		DataSourceInfo customData = workbook.dataSource;
		// Stored custom records are copied byte for byte, in list order.
		if (customData != null && customData.records != null && customData.records.size() != 0)
		{
			for (int k = 0; k < workbook.dataSource.records.size(); k++)
			{
				stream.writeBytes((byte[]) workbook.dataSource.records.get(k));
			}

		}
		// CODEPAGE (66): the book's code page, 1200 (UTF-16) unless set otherwise.
		byte header[] =
		{ 66, 0, 2, 0, 0, 0 };
		// Bytes 0 to 3 hold record id 66 and length 2; bytes 4 and 5 take the book's code page
		// value.
		System.arraycopy(ByteUtil.toShortBytes(source.workbookState.delay), 0, header, 4, 2);
		stream.stream.write(header, 0, 6);
		// The two records are written only when the output file's properties already hold a
		// _VBA_PROJECT_CUR entry; 445 additionally needs bit 1 of flagBits.
		if ((workbook.hasFlag1() || workbook.chartHost != null)
				&& output.outputFile.properties.getEntry("_VBA_PROJECT_CUR") != null)
		{
			stream.writeEmptyRecord(211);
			if ((workbook.flagBits & 0xff & 2) != 0)
			{
				stream.writeEmptyRecord(445);
			}
		}
		// The id list is written only below 4113 sheets: length 2 × count, then each sheet's
		// uniqueId in sheet order.
		if (sheetCount < 4113)
		{
			stream.writeUInt16(317);
			stream.writeUInt16(sheetCount * 2);
			for (int k = 0; k < sheetCount; k++)
			{
				Worksheet sheet = workbook.getSheet(k);
				stream.writeUInt16(sheet.uniqueId);
			}

		}
		if (workbook.codeName != null)
		{
			CodeNameRecord codeNameRecord = new CodeNameRecord();
			codeNameRecord.setValue(workbook.codeName);
			codeNameRecord.writeTo(stream);
		}
		if (workbook.userData != null)
		{
			CellRect rect = workbook.userData;
			ChunkHeader2 userDataRecord = new ChunkHeader2(rect);
			userDataRecord.writeTo(stream);
		}
		// Three two-byte records follow: 25 with the primary flag, 18 with the hidden flag, 19
		// with the valid size written signed.
		if (workbook.hasPartialDirty())
		{
			ChartSourceInfo info = workbook.dirtyFlags;
			stream.writeUInt16(25);
			stream.writeUInt16(2);
			if (info.primary)
				stream.writeUInt16(1);
			else
				stream.writeUInt16(0);
			stream.writeUInt16(18);
			stream.writeUInt16(2);
			if (info.hidden)
				stream.writeUInt16(1);
			else
				stream.writeUInt16(0);
			stream.writeUInt16(19);
			int validSize = info.getValidSize();
			stream.writeUInt16(2);
			stream.writeInt16(validSize);
		}
		// Records 431 and 444 take the stored bytes with their length, or a single zero word when
		// none are stored.
		DataSourceInfo revisionData = workbook.dataSource;
		if (revisionData != null)
		{
			stream.writeUInt16(431);
			if (revisionData.revisionProtection == null)
			{
				stream.writeUInt16(2);
				stream.writeUInt16(0);
			} else
			{
				stream.writeShort((short) revisionData.revisionProtection.length);
				stream.writeBytes(revisionData.revisionProtection);
			}
			stream.writeUInt16(444);
			if (revisionData.revisionPassword == null)
			{
				stream.writeUInt16(2);
				stream.writeUInt16(0);
			} else
			{
				stream.writeShort((short) revisionData.revisionPassword.length);
				stream.writeBytes(revisionData.revisionPassword);
			}
		}
		DocumentModel model = source.workbookState;
		// Keeps the first visible tab within 10 of the active tab, e.g. active 15 and first 2
		// moves first to 5; this changes the workbook while it is being written.
		if (workbook.getActiveIndex() - workbook.getFirstVisibleIndex() > 10)
			workbook.setFirstVisibleIndex(workbook.getActiveIndex() - 10);
		for (Iterator iterator = model.pages.iterator(); iterator.hasNext();)
		{
			ViewSettings3 page = (ViewSettings3) iterator.next();
			RecordHeaderBuilder builder = new RecordHeaderBuilder(page);
			builder.writeTo(stream);
		}

		stream.writeUInt16(0x40);
		stream.writeUInt16(2);
		stream.writeUInt16(0);
		stream.writeUInt16(0x8D);
		stream.writeUInt16(2);
		// Only 1 and 2 pass through; 0 and every other value are written as 0.
		switch (model.offset)
		{
		case 0:
			stream.writeUInt16(0);
			break;
		case 1:
			stream.writeUInt16(1);
			break;
		case 2:
			stream.writeUInt16(2);
			break;
		default:
			stream.writeUInt16(0);
			break;
		}
		stream.writeUInt16(34);
		stream.writeUInt16(2);
		if (model.engine.dateSystem)
			stream.writeUInt16(1);
		else
			stream.writeUInt16(0);
		stream.writeUInt16(14);
		stream.writeUInt16(2);
		// The flag is written inverted: selected gives 0, not selected gives 1.
		if (model.selected)
			stream.writeUInt16(0);
		else
			stream.writeUInt16(1);
		stream.writeUInt16(439);
		stream.writeUInt16(2);
		stream.writeUInt16(0);
		stream.writeUInt16(218);
		stream.writeUInt16(2);
		stream.writeShort(model.styleFlags);
		PacketBuilder2 fontBuilder = new PacketBuilder2();
		HashMap fontExtensions = new HashMap();
		// writeTo runs for every font whether or not buildPacket returned extension items. Keys
		// skip 4, so font 4 is stored under 5 and font 5 under 6.
		for (int k = 0; k < workbook.styleSheet.getCount(); k++)
		{
			ItemList15 packet = fontBuilder.buildPacket(workbook.styleSheet.getFont(k));
			if (packet != null && packet.getCount() != 0)
			{
				// index 4 is skipped in the font numbering
				int key = k;
				if (k >= 4)
					key++;
				fontExtensions.put(key, packet);
			}
			fontBuilder.writeTo(stream);
		}

		StringRecord7 format;
		// The loop update writes each record right after the body assigns it.
		for (Iterator formats = workbook.sharedStrings.iterator(); formats.hasNext(); format.writeTo(stream))
			format = (StringRecord7) formats.next();

		// One buffer serves every style, since writeCellFormat clears it, while tracker
		// accumulates across all styles before its offset is read below.
		CellRecordBuffer repairBuffer = new CellRecordBuffer();
		HashMap cellExtensions = new HashMap();
		PositionTracker tracker = new PositionTracker();
		final TypeRegistry style = workbook.styleStore;
		int styleCount = style.count();
		for (int k = 0; k < styleCount; k++)
		{
			TableStyleElement te = style.getStyle(k);
			writeCellFormat(te, k, repairBuffer, tracker, fontExtensions, cellExtensions);
			repairBuffer.writeTo(stream);
		}

		// Extension records appear only if some style produced items. A summary record comes
		// first, with the style count at 14 and tracker's offset at 16. Then one record per style
		// that has items: style position at 14, item count at 18, encoded items from byte 20.
		if (cellExtensions.size() != 0)
		{
			RecordHeader4 checksumRecord = new XfCrcRecord();
			int count = workbook.styleStore.count();
			long offset = tracker.offset;
			byte checksumData[] = checksumRecord.data;
			checksumData[0] = 124;
			checksumData[1] = 8;
			System.arraycopy(ByteUtil.toShortBytes(count), 0, checksumRecord.data, 14, 2);
			System.arraycopy(ByteUtil.toIntBytes((int) offset), 0, checksumRecord.data, 16, 4);
			checksumRecord.writeTo(stream);
			for (int k = 0; k < workbook.styleStore.count(); k++)
			{
				ItemList2 extensions = (ItemList2) cellExtensions.get(k);
				if (extensions == null)
					continue;
				RecordHeader4 extensionRecord = new PacketWriter();
				extensionRecord.dataLength = (short) (20 + (short) PacketWriter.computeSize(extensions));
				extensionRecord.data = new byte[extensionRecord.dataLength];
				extensionRecord.data[0] = 125;
				extensionRecord.data[1] = 8;
				System.arraycopy(ByteUtil.toShortBytes(k), 0, extensionRecord.data, 14, 2);
				System.arraycopy(ByteUtil.toShortBytes(extensions.getCount()), 0, extensionRecord.data, 18, 2);
				PacketWriter.encodeInto(extensions, extensionRecord.data, 20);
				extensionRecord.writeTo(stream);
			}

		}
		// Palette entries start at index 8; the loop near the palette record advances this to 64.
		int paletteIndex = 8;
		writeDrawingObjects(stream);
		// Only styles with a non-empty name get a style record. The six names in
		// BUILTIN_STYLE_NAMES use setBuiltinKind. Names found in DefinedNameRecord.BUILTIN_NAMES
		// get a 4-byte record with index k | 0x8000, e.g. k = 3 gives 0x8003. Any other name is
		// written as a user style with its character count at bytes 2 and 3, flag 1 at byte 4 and
		// the encoded name from byte 5.
		for (int k = 0; k < styleCount; k++)
		{
			TableStyleElement te = style.getStyle(k);
			if (!StringUtil.isEmpty(te.name))
			{
				DefinedNameRecord styleRecord = new DefinedNameRecord();
				int builtin = WorksheetWriter.BUILTIN_STYLE_NAMES.indexOf(te.name);
				switch (builtin)
				{
				case 0:
					styleRecord.setBuiltinKind(k, (byte) 0);
					break;
				case 1:
					styleRecord.setBuiltinKind(k, (byte) 3);
					break;
				case 2:
					styleRecord.setBuiltinKind(k, (byte) 4);
					break;
				case 3:
					styleRecord.setBuiltinKind(k, (byte) 5);
					break;
				case 4:
					styleRecord.setBuiltinKind(k, (byte) 6);
					break;
				case 5:
					styleRecord.setBuiltinKind(k, (byte) 7);
					break;
				default:
					String styleName = te.name;
					int recordIndex;
					switch (DefinedNameRecord.BUILTIN_NAMES.indexOf(styleName))
					{
					case 0:
						styleRecord.data = new byte[] {0, 0, DefinedNameRecord.BUILTIN_IDS[0], (byte) 0xFF};
						recordIndex = k | 0x8000;
						break;
					case 1:
						styleRecord.data = new byte[] {0, 0, DefinedNameRecord.BUILTIN_IDS[1], (byte) 0xFF};
						recordIndex = k | 0x8000;
						break;
					case 2:
						styleRecord.data = new byte[] {0, 0, DefinedNameRecord.BUILTIN_IDS[2], (byte) 0xFF};
						recordIndex = k | 0x8000;
						break;
					case 3:
						styleRecord.data = new byte[] {0, 0, DefinedNameRecord.BUILTIN_IDS[3], (byte) 0xFF};
						recordIndex = k | 0x8000;
						break;
					case 4:
						styleRecord.data = new byte[] {0, 0, DefinedNameRecord.BUILTIN_IDS[4], (byte) 0xFF};
						recordIndex = k | 0x8000;
						break;
					case 5:
						styleRecord.data = new byte[] {0, 0, DefinedNameRecord.BUILTIN_IDS[5], (byte) 0xFF};
						recordIndex = k | 0x8000;
						break;
					case 6:
						styleRecord.data = new byte[] {0, 0, DefinedNameRecord.BUILTIN_IDS[6], (byte) 0xFF};
						recordIndex = k | 0x8000;
						break;
					case 7:
						styleRecord.data = new byte[] {0, 0, DefinedNameRecord.BUILTIN_IDS[7], (byte) 0xFF};
						recordIndex = k | 0x8000;
						break;
					default:
						byte nameBytes[] = CellsCalculations.encodeStringBytes(TextCodec.getInstance(), styleName);
						styleRecord.data = new byte[styleRecord.length = (short) (5 + nameBytes.length)];
						System.arraycopy(ByteUtil.toShortBytes(styleName.length()), 0, styleRecord.data, 2, 2);
						styleRecord.data[4] = 1;
						System.arraycopy(nameBytes, 0, styleRecord.data, 5, nameBytes.length);
						recordIndex = k;
						break;
					}
					System.arraycopy(ByteUtil.toShortBytes(recordIndex), 0, styleRecord.data, 0, 2);
					break;
				}
				styleRecord.writeTo(stream);
			}
		}

		// One summary record for all table styles, then each style's record followed by one record
		// per element in it.
		TableStyleCollection tableStyles = source.sheets.getTableStyles();
		if (tableStyles != null)
		{
			int count = tableStyles.getCount();
			if (count != 0)
			{
				CredentialRecord stylesRecord = new CredentialRecord(tableStyles);
				stylesRecord.writeTo(stream);
				for (int k = 0; k < count; k++)
				{
					ConditionList list = tableStyles.getStyleAt(k);
					ConditionRecord listRecord = new ConditionRecord(list);
					listRecord.writeTo(stream);
					int elementCount = list.items.getCount();
					for (int m = 0; m < elementCount; m++)
					{
						ParseNode node = list.items.getItem(m);
						ConditionEntryRecord entryRecord = new ConditionEntryRecord(node);
						entryRecord.writeTo(stream);
					}

				}

			}
		}
		// 56 colours, indexes 8 to 63, each 4 bytes from offset 2; byte 0 is set to 56, the same
		// as the entry count.
		RecordHeader4 paletteRecord = new ColorPaletteRecord();
		SortedArrayMap colors = workbook.getWorkbookConfig().colors;
		paletteRecord.data = new byte[paletteRecord.dataLength];
		paletteRecord.data[0] = 56;
		for (int pos = 2; paletteIndex < 64; paletteIndex++)
		{
			System.arraycopy(ByteUtil.intToBytes((Integer) colors.get2(paletteIndex)), 0, paletteRecord.data, pos, 4);
			pos += 4;
		}

		paletteRecord.writeTo(stream);
		// One record per stored properties item, then record 352 with the flagged state.
		ItemList25 extraInfo = workbook.extraInfo;
		if (extraInfo != null)
		{
			for (int k = 0; k < extraInfo.getCount(); k++)
			{
				ObjectPropertiesRecord propertiesRecord = new ObjectPropertiesRecord();
				propertiesRecord.fillFromProperties(extraInfo.getItem(k));
				propertiesRecord.writeTo(stream);
			}

			stream.writeUInt16(352);
			stream.writeUInt16(2);
			stream.writeUInt16(workbook.flagged ? 1 : 0);
		}
		ExternalLinkRelations relations[] = output.linkRelations;
		if (relations != null)
		{
			// The globals take each cache's stream id, source and header records; the cache's own
			// records go into its stream of the _SX_DB_CUR storage, named by the stream id as the
			// reader looks it up.
			ConfigTree caches = (ConfigTree) output.outputFile.entries.getEntry("_SX_DB_CUR");
			// Creates the cache storage on first use, so existing cache streams are kept and new
			// ones added beside them.
			if (caches == null)
			{
				caches = new ConfigTree();
				output.outputFile.entries.putSection("_SX_DB_CUR", caches);
			}
			for (int k = 0; k < relations.length; k++)
			{
				SheetWriter sheetWriter = new SheetWriter(relations[k]);
				sheetWriter.writeDimensions(stream);
				MemoryStream cacheStream = new MemoryStream(0);
				sheetWriter.writeTo(cacheStream);
				caches.addEntry(ColumnNameUtil.columnLetters(sheetWriter.worksheet.streamId), cacheStream);
			}

		}
		if (workbook.flagged)
		{
			stream.writeUInt16(352);
			stream.writeUInt16(2);
			stream.writeUInt16(1);
		}
		// Each slot is set before its record is written, to the position four bytes past the
		// record start. Options start from the visibility byte, and type adds 1536 for 0, 512 for
		// 2, 256 for 3 and nothing otherwise, e.g. visibility 1 with type 2 gives 513.
		for (int k = 0; k < sheetCount; k++)
		{
			offsets[k] = (int) (stream.getPosition() + 4L);
			Worksheet sheet = workbook.getSheet(k);
			String sheetName = sheet.name;
			short options = (short) (sheet.visibility & 0xff);
			switch (sheet.sheetType)
			{
			case 0:
				options += 1536;
				break;
			case 2:
				options += 512;
				break;
			case 3:
				options += 256;
				break;
			}
			PrefixedStringRecord sheetRecord = new PrefixedStringRecord(options, sheetName);
			sheetRecord.writeTo(stream);
		}

		LocaleHeader localeHeader = new LocaleHeader(source.workbookState.spacing,
				source.workbookState.engine.index);
		localeHeader.writeTo(stream);
		// For each supporting book, its header and name entries come first. A book with its own
		// workbook then writes cell blocks only for type-1 sheets with non-empty intervals. Other
		// books write their merge blocks over rows 0 to 65535 and columns 0 to 255.
		if (workbook.groupList != null && workbook.groupList.getCount() != 0)
		{
			StyleTable3 books = workbook.groupList;
			IntervalSet intervals[][] = IndexedDictionary.buildIntervals(source);
			for (int k = 0; k < books.getCount(); k++)
			{
				DefinedName book = books.getStyle(k);
				SeriesHeaderRecord bookRecord = new SeriesHeaderRecord();
				bookRecord.setup(book, sheetCount);
				bookRecord.writeTo(stream);
				for (int m = 0; m < book.entries.size(); m++)
				{
					OlePackageRecord entryRecord = new OlePackageRecord();
					entryRecord.encode((NameEntry) book.entries.get(m));
					entryRecord.writeTo(stream);
				}

				if (book.workbook != null)
				{
					if (intervals == null || intervals[k] == null)
						continue;
					IntervalSet sheetIntervals[] = intervals[k];
					for (int m = 0; m < sheetIntervals.length; m++)
					{
						if (sheetIntervals[m] == null || sheetIntervals[m].isEmpty())
							continue;
						Worksheet sheet = book.workbook.sheets.getSheet(m);
						if (sheet.sheetType == 1)
							writeRecordBlock(stream,
									new FilteredIterator(sheetIntervals[m], sheet.cells, false), m);
					}

					continue;
				}
				ArrayList cellList = book.mergeBlocks;
				if (cellList == null)
					continue;
				for (int m = 0; m < cellList.size(); m++)
				{
					SortedEntryList entries = (SortedEntryList) cellList.get(m);
					if (entries != null && entries.hasEntries())
					{
						Profile range = new RangeIterator2(entries, 0, 0, 65535, 255, false);
						writeRecordBlock(stream, range, m);
					}
				}

			}

		}
		writeExternNames(stream);
		writeNames(stream);
		// A label that does not parse as a number throws, and the record is then left out with no
		// error.
		try
		{
			int hash = HashUtil.parseInt(workbook.workbook.workbookState.label);
			DataRecord dataRecord = new DataRecord(hash);
			dataRecord.writeTo(stream);
		} catch (Exception exception)
		{
		}
		LazyModelHolder helper = workbook.auxHelper;
		// Shape records are written only when the helper's model has items.
		if (helper != null && helper.getModel().getCount() != 0)
		{
			ShapeRecordWriter shapeWriter = new ShapeRecordWriter();
			shapeWriter.shapeData = new ChunkWriter2(workbook, shapeWriter.recordHeaderSize);
			LazyModelHolder holder = workbook.auxHelper;
			shapeWriter.shapeData.build(holder);
			shapeWriter.writeSegments(stream);
		}
		if (workbook.filterHelper != null)
		{
			ChunkWriter2 filterWriter = new ChunkWriter2(workbook, 0);
			filterWriter.build(workbook.filterHelper);
			filterWriter.writeTo(stream);
		}
		NestedWriter policyWriter = new NestedWriter();
		policyWriter.setPolicy(workbook.protectionPolicy);
		policyWriter.writeTo(stream);
		ResponseHeader extras = source.workbookState.extras;
		// Stored extra bytes go straight to the underlying stream with no record framing added
		// here.
		if (extras != null && extras.length != 0)
		{
			byte extraBytes[] = extras.toBytes();
			stream.stream.write(extraBytes, 0, extraBytes.length);
		}
		DataSourceInfo trailer = workbook.dataSource;
		if (trailer != null)
			trailer.writeTrailer(stream);
		if (source.externalLinks != null)
		{
			FormatWriter linkWriter = new FormatWriter(source, chunkWriter);
			CellStyle2 link;

			// The loop update writes each link right after the body assigns it.
			for (Iterator links = source.externalLinks.iterator(); links.hasNext(); linkWriter.writeItem(link))
				link = (CellStyle2) links.next();

		}
		ColorPalette3 palette = source.calcOptions;
		ThemePart themePart = null;
		// A theme-based palette builds a full theme part; otherwise a theme index other than -1
		// writes an index-only part, and -1 writes none.
		if (palette.isThemeBased())
		{
			themePart = new ThemePart();
			themePart.buildThemePart(source, palette.themeIndex);
			themePart.writeTo(stream);
		} else if (palette.themeIndex != -1)
		{
			themePart = new ThemePart(palette.themeIndex);
			themePart.writeTo(stream);
		}
		boolean extendedFlag = workbook.workbook.workbookState.extendedFlag;
		// The closing records follow in this order: the extended-flag header, then the end record.
		RecordHeader6 trailerHeader = new RecordHeader6(0, extendedFlag);
		trailerHeader.writeTo(stream);
		DefaultSettings3 endRecord = new DefaultSettings3();
		endRecord.writeTo(stream);
	}

	// Writes one header and then groups consecutive cells sharing the same getCount value into
	// ContinuableRecords, starting a new group whenever the value changes. An iterator with no
	// first cell writes nothing. The block count in the header is patched in afterwards, since it
	// is only known at the end.
	public final void writeRecordBlock(DataStreamWriter stream, Profile cells, int rowIndex) throws Exception
	{
		if (!cells.moveNext())
		{
			return;
		}
		long start = stream.getPosition();
		// Eight bytes: record id and length 4, a count placeholder at 4 and 5, and the index at 6
		// and 7.
		byte header[] =
		{ 89, 0, 4, 0, 0, 0, 0, 0 };
		System.arraycopy(ByteUtil.toShortBytes(rowIndex), 0, header, 6, 2);
		stream.stream.write(header, 0, header.length);
		int blocks = 0;
		int key = 0;
		key = cells.getCount();
		ArrayList values = new ArrayList();
		blocks++;
		do
		{
			values.add(cells.getValueCell());
			if (!cells.moveNext())
			{
				ContinuableRecord last = new ContinuableRecord();
				last.build(key, values);
				last.writeTo(stream);
				// Seeks back to offset 4 of the header, writes the count, then returns to the end.
				// The patched value is one more than the records written, e.g. counts 5, 5, 7
				// write two records and patch 3.
				long end = stream.getPosition();
				// patch the block count into the header written above
				stream.seek(start + 4L);
				stream.writeShort((short) ++blocks);
				stream.seek(end);
				return;
			}
			if (cells.getCount() != key)
			{
				blocks++;
				ContinuableRecord record = new ContinuableRecord();
				record.build(key, values);
				record.writeTo(stream);
				values.clear();
				key = cells.getCount();
			}
		} while (true);
	}

	// Writes every defined name in collection order, each followed by a comment record when its
	// comment is non-empty.
	public final void writeNames(DataStreamWriter stream) throws Exception
	{
		DefinedNameCollection names = workbook.rowCollection;
		for (int i = 0; i < names.getCount(); i++)
		{
			DefinedName2 name = names.get(i);
			PacketEncoder4 nameRecord = new PacketEncoder4(name);
			nameRecord.writeTo(stream);
			if (!StringUtil.isEmpty(name.comment))
			{
				RecordHeader4 commentRecord = new WideStyle();
				String target = name.record.label;
				String comment = name.comment;
				// Sixteen fixed bytes, with target and comment character counts at 12 and 14. Then
				// for each string comes a flag byte and its bytes, making 16 + target + 2 +
				// comment in total.
				commentRecord.dataLength = 16;
				byte targetBytes[] = BiffStrings.encode(target);
				byte commentBytes[] = BiffStrings.encode(comment);
				commentRecord.dataLength += targetBytes.length + 2 + commentBytes.length;
				commentRecord.data = new byte[commentRecord.dataLength];
				commentRecord.data[0] = -108;
				commentRecord.data[1] = 8;
				System.arraycopy(ByteUtil.toShortBytes(target.length()), 0, commentRecord.data, 12, 2);
				System.arraycopy(ByteUtil.toShortBytes(comment.length()), 0, commentRecord.data, 14, 2);
				int j = 16;
				// Flag 0 when the encoded length equals the character count, else 1, e.g. a
				// 4-character target encoded to 8 bytes gets flag 1.
				if (targetBytes.length == target.length())
					commentRecord.data[j] = 0;
				else
					commentRecord.data[j] = 1;
				j++;
				System.arraycopy(targetBytes, 0, commentRecord.data, j, targetBytes.length);
				j += targetBytes.length;
				if (commentBytes.length == comment.length())
					commentRecord.data[j] = 0;
				else
					commentRecord.data[j] = 1;
				j++;
				System.arraycopy(commentBytes, 0, commentRecord.data, j, commentBytes.length);
				commentRecord.writeTo(stream);
			}
		}

	}

	// Writes a single IntListRecord, even for an empty table. Each entry adds three values: book
	// index, first sheet and last sheet. The first two go through recordIntValue and the last is
	// added directly.
	public final void writeExternNames(DataStreamWriter stream) throws Exception
	{
		IntListRecord writer = new IntListRecord();
		ItemList15 table = workbook.formulaTable;
		ArrayList values = writer.values;
		for (int i = 0; i < table.getCount(); i++)
		{
			CellKey entry = (CellKey) table.items.get(i);
			Calculations.recordIntValue(entry.bookIndex, values);
			Calculations.recordIntValue(entry.firstSheet, values);
			values.add(Integer.valueOf(entry.lastSheet));
		}

		writer.writeTo(stream);
	}
}
