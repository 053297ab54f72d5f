/*
 * Applies binary formatting modifiers from a DOC record to a property set and a
 * character-properties object. parseData stores the targets in properties and currentProps, then
 * hands the bytes to dataParser, which is built with this object as its RangeCallback, so accept
 * receives each modifier with its tag, kind, length and stream. accept reads the operand for the
 * tag and writes it under a numeric attribute key, or into currentProps when that is set.
 * Unsupported tags are reported and skipped, unknown ones reported and rejected, and parseData
 * ends by passing the layout to clearEmptyRecord.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.ChartXmlWriter;
import app.codec2.DateTime;
import app.codec2.FontHelper;
import app.helpers.Calculations;

public final class SprmApplier extends DocStructureReader implements RangeCallback {
	public SprmDecoder dataParser;
	/**
	 * Null when no character properties are being filled; the cases that target it then do
	 * nothing.
	 */
	public app.layout.CharProps currentProps;
	// Attribute keys removed when modifier 18992 is read.
	public static int[] knownSprmCodes;

	static {
		// All keys but 10010 are ones accept also sets, e.g. 132 from tag 2065 and 400 from tag
		// 10351.
		int[] codes = new int[10];
		codes[0] = 10;
		codes[1] = 12;
		codes[2] = 14;
		codes[3] = 20;
		codes[4] = 30;
		codes[5] = 40;
		codes[6] = 132;
		codes[7] = 265;
		codes[8] = 400;
		codes[9] = 10010;

		knownSprmCodes = codes;
	}

	public SprmApplier(StyleContext2 ctx) throws Exception {
		super(ctx);
		// The decoder gets this object as its callback and the context's indent value.
		this.dataParser = new SprmDecoder(this, null, ctx.indent);
	}

	/**
	 * Resolves a font index to a name and stores it as a FontReference under key. While a style is
	 * being applied the name comes from FontTable2.fonts, with "Times New Roman" passed as the
	 * default; otherwise it comes from docContext.spacing.
	 */
	public final void addFontName(int key, int fontRef) {
		String fontName = this.applyingStyle ? FontTable2.fonts.getNameOrDefault(fontRef, "Times New Roman") : this.docContext.spacing.getNameAt(fontRef);
		this.properties.setAttribute(key, new FontReference(fontName));
	}

	/**
	 * Decodes one modifier. Returns true for handled, ignored and unsupported tags, and false only
	 * for tags reported as unknown. Most cases read a byte, short or int operand and store it,
	 * masked to unsigned, under an attribute key chosen by the tag; paired tags such as 68 and
	 * 27139 share one handler.
	 */
	@Override
	public final boolean accept(int tag, int kind, int len, BinaryReader2 stream) throws Exception {
		int val;
		int idx;
		val = 0;
		// Only kind 2 modifiers are decoded; others are accepted without touching the stream.
		if (kind != 2) {
			return true;
		}
		// Kept in the shared reader field so every case below reads its operand from this stream.
		this.reader = stream;

		switch (tag) {
		// Tags 0 and 18539 are accepted with their operand left unread.
		case 0:
		case 18539:
			break;
		case 68:
		case 27139:
			if (this.currentProps != null) {
				this.currentProps.value = this.reader.readInt();
				this.currentProps.flagA = true;
			}
			break;
		case 74:
		case 27145:
			if (this.currentProps != null) {
				// The font index is a 16-bit unsigned value; the mask keeps e.g. a raw -1 as
				// 65535.
				this.currentProps.fontName = this.docContext.spacing.getNameAt(this.reader.readShort() & '\uffff');
				// 27145 stores the character as a word, 74 as a byte.
				this.currentProps.charCode = (char) (tag == 27145 ? this.reader.readShort() & '\uffff' : this.reader.readByte() & 255);
				// Characters in fonts that need mapping are translated right after reading, so
				// charCode holds the mapped value.
				if (FontHelper.needsMapping(this.currentProps.fontName)) {
					this.currentProps.charCode = FontHelper.mapChar(this.currentProps.charCode);
				}
				this.currentProps.flagA = true;
			}
			break;
		case 79:
		case 2138:
			// Masking turns a signed byte such as -127 into 129 before toBoolEx maps it.
			idx = this.reader.readByte();
			this.properties.setAttribute(265, this.toBoolEx(idx & 255));
			break;
		// One font index sets both keys 230 and 240.
		case 93: {
			int fontRef = this.reader.readShort();
			this.addFontName(230, fontRef);
			this.addFontName(240, fontRef);
			break;
		}
		case 111:
		case 2140:
			idx = this.reader.readByte();
			this.properties.setAttribute(250, this.toBoolEx(idx & 255));
			break;
		case 113:
		case 19038:
			this.addFontName(270, this.reader.readShort());
			break;
		case 116:
		case 19041:
			this.properties.setAttribute(350, this.reader.readShort() & '\uffff');
			break;
		case 2048:
			// A zero byte leaves key 12 unchanged; any other value sets it to 1. The cast requires
			// properties to be a ChartDefaults2.
			val = this.reader.readByte();
			if ((val & 255) == 0) {
				break;
			}
			((ChartDefaults2)this.properties).setAttribute(12, new NumberHolder(1));
			break;
		case 2049:
			val = this.reader.readByte();
			if ((val & 255) == 0) {
				break;
			}
			((ChartDefaults2)this.properties).setAttribute(14, new NumberHolder(0));
			break;
		case 2050:
			if (this.currentProps != null) {
				idx = this.reader.readByte();
				this.currentProps.boolValue = this.toBoolEx(idx & 255);
			}
			break;
		case 2054:
			if (this.currentProps != null) {
				// Only a byte of exactly 1 sets the flag; 2 or -1 give false.
				this.currentProps.flagB = this.reader.readByte() == 1;
			}
			break;
		case 2058:
			if (this.currentProps != null) {
				this.currentProps.flagD = this.reader.readByte() == 1;
			}
			break;
		case 2065:
			idx = this.reader.readByte();
			this.properties.setAttribute(132, this.toBoolEx(idx & 255));
			break;
		case 2072:
			idx = this.reader.readByte();
			this.properties.setAttribute(10, this.toBoolEx(idx & 255));
			break;
		case 2101:
			idx = this.reader.readByte();
			this.properties.setAttribute(60, this.toBoolEx(idx & 255));
			break;
		case 2102:
			idx = this.reader.readByte();
			this.properties.setAttribute(70, this.toBoolEx(idx & 255));
			break;
		case 2103:
			idx = this.reader.readByte();
			this.properties.setAttribute(80, this.toBoolEx(idx & 255));
			break;
		case 2104:
			idx = this.reader.readByte();
			this.properties.setAttribute(90, this.toBoolEx(idx & 255));
			break;
		case 2105:
			idx = this.reader.readByte();
			this.properties.setAttribute(100, this.toBoolEx(idx & 255));
			break;
		case 2106:
			idx = this.reader.readByte();
			this.properties.setAttribute(110, this.toBoolEx(idx & 255));
			break;
		case 2107:
			idx = this.reader.readByte();
			this.properties.setAttribute(120, this.toBoolEx(idx & 255));
			break;
		case 2108:
			idx = this.reader.readByte();
			this.properties.setAttribute(130, this.toBoolEx(idx & 255));
			break;
		case 2132:
			idx = this.reader.readByte();
			this.properties.setAttribute(180, this.toBoolEx(idx & 255));
			break;
		case 2133:
			if (this.currentProps != null) {
				this.currentProps.flagA = this.reader.readByte() == 1;
			}
			break;
		case 2134:
			if (this.currentProps != null) {
				this.currentProps.flagC = this.reader.readByte() == 1;
			}
			break;
		case 2136:
			idx = this.reader.readByte();
			this.properties.setAttribute(170, this.toBoolEx(idx & 255));
			break;
		case 2141:
			idx = this.reader.readByte();
			this.properties.setAttribute(260, this.toBoolEx(idx & 255));
			break;
		case 2152:
			idx = this.reader.readByte();
			this.properties.setAttribute(330, this.toBoolEx(idx & 255));
			break;
		case 2165:
			idx = this.reader.readByte();
			this.properties.setAttribute(440, this.toBoolEx(idx & 255));
			break;
		case 2178:
			idx = this.reader.readByte();
			this.properties.setAttribute(268, this.toBoolEx(idx & 255));
			break;
		case 10329:
			idx = this.reader.readByte();
			this.properties.setAttribute(310, idx & 255);
			break;
		case 10351:
			idx = this.reader.readByte();
			val = idx & 255;
			// Values other than 0, 1, 2 and 255 are dropped without a message.
			if (val == 0 || val == 1 || val == 2 || val == 255) {
				this.properties.setAttribute(400, val);
			}
			break;
		case 10361:
			idx = this.reader.readByte();
			this.properties.setAttribute(45, idx & 255);
			break;
		case 10764:
			idx = this.reader.readByte();
			this.properties.setAttribute(20, ColorPalette.paletteColor(idx & 255));
			break;
		case 10804:
			idx = this.reader.readByte();
			this.properties.setAttribute(770, idx & 255);
			break;
		case 10814:
			idx = this.reader.readByte() & 255;
			// Unknown underline types fall back to 0.
			switch (idx) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 6:
			case 7:
			case 9:
			case 10:
			case 11:
			case 20:
			case 23:
			case 25:
			case 26:
			case 27:
			case 39:
			case 43:
			case 55:
				val = idx;
				break;
			default:
				ChartXmlWriter.reportMessage(this.docContext.pageFormat, 0x1000000, 10, "Invalid underline type read, used defaults.", new Object[0]);
			}
			this.properties.setAttribute(140, val);
			break;
		case 10818:
			idx = this.reader.readByte();
			this.properties.setAttribute(160, ColorPalette.paletteColor(idx & 255));
			break;
		case 10824:
			idx = this.reader.readByte();
			this.properties.setAttribute(210, idx & 255);
			break;
		case 10835:
			idx = this.reader.readByte();
			this.properties.setAttribute(300, this.toBoolEx(idx & 255));
			break;
		case 10883:
			// The operand is read only to step past it.
			this.reader.readByte();
			break;
		case 26629: {
			// The int is consumed even when there is no first value to receive the date.
			PropertyValue first = ((ChartDefaults2)this.properties).getFirstValue();
			DateTime date = ChartXmlWriter.decodeDateTime(this.reader.readInt());
			if (first != null) {
				first.date = date;
			}
			break;
		}
		case 26638:
			if (this.currentProps != null) {
				this.currentProps.value = this.reader.readInt();
			}
			break;
		case 26645:
			this.properties.setAttribute(30, this.reader.readInt());
			break;
		case 26646:
			this.properties.setAttribute(40, this.reader.readInt());
			break;
		case 26724: {
			PropertyValue second = ((ChartDefaults2)this.properties).getSecondValue();
			DateTime date = ChartXmlWriter.decodeDateTime(this.reader.readInt());
			if (second != null) {
				second.date = date;
			}
			break;
		}
		case 26736:
			// Key 160 is also set by tag 10818, there from a palette index instead of a full ARGB
			// int.
			this.properties.setAttribute(160, ColorPalette.argbToColor(this.reader.readInt()));
			break;
		case 26743:
			this.properties.setAttribute(450, ColorPalette.argbToColor(this.reader.readInt()));
			break;
		case 26759:
			this.properties.setAttribute(480, this.reader.readInt());
			break;
		case 26725:
			this.readLineStyle(360, 2);
			break;
		case 51826:
			this.readLineStyle(360, 3);
			break;
		case 51825:
			this.applyStyleSetting(370);
			break;
		case 51830: {
			// Both ints are always read; the pair is stored only when width is positive.
			int width = this.reader.readInt();
			int height = this.reader.readInt();
			if (width > 0) {
				this.properties.setAttribute(880, new IntPair4(width, height));
			}
			break;
		}
		case 51832: {
			RenderFlags2 flags = new RenderFlags2();
			// Example: bits 0x1103 gives visible and locked true, count 1 from (0x100 & 0x500) >>
			// 8, and compatible true; count can only be 0, 1, 4 or 5.
			int bits = this.reader.readShort() & '\uffff';
			flags.visible = (bits & 1) != 0;
			flags.locked = (bits & 2) != 0;
			flags.count = (bits & 1280) >> 8;
			flags.compatible = (bits & 4096) != 0;
			flags.mode = this.reader.readInt();
			this.properties.setAttribute(780, flags);
			break;
		}
		case 51845:
			// Passes len, the modifier's stated length, unlike the fixed-size cases.
			this.readConditionalFormat(this, this.reader, len, 0);
			break;
		case 51849:
			this.readDrawingObject(new ChartDefaults2(), true);
			break;
		case 18534: {
			// The current own value of key 370 is passed as the base for the style read here.
			InheritableStyle inherited = (InheritableStyle)this.properties.getOwnValue(370);
			this.properties.setAttribute(370, NodeUtil.readStyle(this.reader, inherited));
			break;
		}
		case 18501:
			WordCalculations.writeLongAsInt(this.reader, this.properties, 200);
			break;
		case 18507:
			this.properties.setAttribute(220, this.reader.readShort() & '\uffff');
			break;
		case 18510:
			this.properties.setAttribute(460, this.reader.readByte() & 255);
			this.properties.setAttribute(470, this.reader.readByte() & 255);
			break;
		case 18514:
			this.properties.setAttribute(290, this.reader.readShort() & '\uffff');
			break;
		case 18527:
			this.properties.setAttribute(340, this.reader.readShort() & '\uffff');
			break;
		case 18547:
			this.properties.setAttribute(380, this.reader.readShort() & '\uffff');
			break;
		case 18548:
			this.properties.setAttribute(390, this.reader.readShort() & '\uffff');
			break;
		case 18568:
			WordCalculations.writeLongAsInt(this.reader, this.properties, 490);
			break;
		case 19011:
		case 51785:
			this.properties.setAttribute(190, this.reader.readShort() & '\uffff');
			break;
		case 18436: {
			PropertyValue first = ((ChartDefaults2)this.properties).getFirstValue();
			int styleRef = this.reader.readShort();
			if (first != null) {
				// The author name is looked up in docContext.border; the short is read even when
				// there is no first value.
				first.author = this.docContext.border.nameAt(styleRef);
			}
			break;
		}
		case 18531: {
			PropertyValue second = ((ChartDefaults2)this.properties).getSecondValue();
			int styleRef = this.reader.readShort();
			if (second != null) {
				second.author = this.docContext.border.nameAt(styleRef);
			}
			break;
		}
		case 18541:
			idx = this.reader.readShort();
			// A value of 1024 leaves key 380 unchanged; tag 18542 applies the same rule to key
			// 390.
			if ((idx & '\uffff') != 1024) {
				this.properties.setAttribute(380, idx & '\uffff');
			}
			break;
		case 18542:
			idx = this.reader.readShort();
			if ((idx & '\uffff') != 1024) {
				this.properties.setAttribute(390, idx & '\uffff');
			}
			break;
		case 18992:
			// The listed keys are cleared before key 50 is written.
			this.properties.removeValues(SprmApplier.knownSprmCodes);
			WordCalculations.writeLongAsInt(this.reader, this.properties, 50);
			break;
		case 19005: {
			// One font index is stored under four keys: 230, 270, 235 and 240.
			int fontRef = this.reader.readShort();
			this.addFontName(230, fontRef);
			this.addFontName(270, fontRef);
			this.addFontName(235, fontRef);
			this.addFontName(240, fontRef);
			break;
		}
		case 19009:
			// One value sets keys 380, 340 and 390 together.
			idx = this.reader.readShort() & '\uffff';
			this.properties.setAttribute(380, idx);
			this.properties.setAttribute(340, idx);
			this.properties.setAttribute(390, idx);
			break;
		case 19023:
			this.addFontName(230, this.reader.readShort());
			break;
		case 19024:
			this.addFontName(235, this.reader.readShort());
			break;
		case 19025:
			this.addFontName(240, this.reader.readShort());
			break;
		case 34880:
			WordCalculations.writeLongAsInt(this.reader, this.properties, 150);
			break;
		case 10896:
		case 18439:
		case 19040:
		case 51810:
		case 51226:
		case 51783:
		case 51788:
		case 51799: {
			// These tags are reported as unsupported but still return true, without reading an
			// operand.
			ChartXmlWriter.reportMessage(this.docContext.pageFormat, 1, 10, "Text formatting modifier 0x{0:x4} is not supported for DOC format by Aspose.Words.", new Object[]{tag});
			break;
		}
		case 18535:
			ChartXmlWriter.reportMessage(this.docContext.pageFormat, 1, 10, "Text formatting modifier 0x{0:x4} is not supported for DOC format by Aspose.Words.", new Object[] { tag });
			break;
		case 26647:
			ChartXmlWriter.reportMessage(this.docContext.pageFormat, 1, 10, "Text formatting modifier 0x{0:x4} is not supported for DOC format by Aspose.Words.", new Object[] { tag });
			break;
		case 10886:
			ChartXmlWriter.reportMessage(this.docContext.pageFormat, 1, 10, "Text formatting modifier 0x{0:x4} is not supported for DOC format by Aspose.Words.", new Object[] { tag });
			break;
		default:
			// The only path that returns false.
			ChartXmlWriter.reportMessage(this.docContext.pageFormat, 0x1000000, 10, "Unknown formatting modifier 0x{0:x4} occurred while reading DOC file.", new Object[] { tag });
			return false;
		}
		return true;
	}

	/**
	 * Maps a BoolEx byte: 0 to FALSE_VALUE, 1 to TRUE_VALUE, 128 to NULL_VALUE, 129 to REF_VALUE.
	 * Any other value, e.g. 2, is reported and read as TRUE_VALUE.
	 */
	public final BoolExpression toBoolEx(int boolValue) {
		switch (boolValue) {
		case 0:
			return BoolExpression.FALSE_VALUE;
		case 1:
			return BoolExpression.TRUE_VALUE;
		case 128:
			return BoolExpression.NULL_VALUE;
		case 129:
			return BoolExpression.REF_VALUE;
		default:
			ChartXmlWriter.reportMessage(this.docContext.pageFormat, 0x1000000, 10, "Invalid BoolEx value occurred, ignored.", new Object[0]);
			return BoolExpression.TRUE_VALUE;
		}
	}

	// Applies the modifiers in data to layout and props unless the context is active.
	public final void parseData(byte[] data, ChartDefaults2 layout, CharProps props) throws Exception {
		if (!this.docContext.isActive())
		{
			// The targets are set before processSprms because accept writes through properties and
			// currentProps; they keep these values after the call.
			this.properties = layout;
			this.currentProps = props;
			this.dataParser.processSprms(data);
			DocStructureReader.clearEmptyRecord(layout);
		}
	}
}
