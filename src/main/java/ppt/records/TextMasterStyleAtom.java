/*
 * Holds one style record as a list of per-level paragraph and character property sets, and moves
 * that list to and from a binary stream. readData fills the list from a 16-bit count followed by
 * each level, writeData emits the same layout from the current list, and getDataSize predicts that
 * layout's byte length. All three add a 16-bit level number per entry only when the header
 * instance is 5 or more, so any change to the layout must be made in all three together.
 * applyPreset rebuilds the list from built-in defaults chosen by preset number and a master flag,
 * then numbers the levels by position. The dirty flag starts true, is cleared by a read and is set
 * again by a preset.
 */
package ppt.records;

import app.collections2.ResizableArray;
import app.encoding.TextBuilder;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.text.Nullable2;
import app.text.PlatformPaths;
import app.text.StringUtils;

/**
 * Defines the list of TextMasterStyleLevel structures that make up a TextMasterStyle.
 */
public class TextMasterStyleAtom extends Record {
	/**
	 * Builds an atom with instance 4 and no levels, and applies no preset, so writeData would emit
	 * only a 2-byte zero count until levels are added through getLevels or read from a stream.
	 */
	public TextMasterStyleAtom() {
		// Both constructors write the same type and version, and nothing else in this class
		// changes them.
		this.header.type = 4003;
		this.header.version = 0;
		// Instance 4 is below 5, so levels of an atom built this way carry no level-number field
		// in getDataSize, readData or writeData.
		this.header.instance = 4;
	}
	
	/**
	 * Builds an atom whose instance and levels come from the master defaults of the given preset;
	 * for example, preset 7 yields instance 7 and five levels numbered 0 to 4.
	 */
	public TextMasterStyleAtom(int preset) {
		this.header.type = 4003;
		this.header.version = 0;
		// The header instance is left for applyPreset to set, so a preset with no case, such as 3,
		// still becomes the instance but leaves the level list empty.
		applyPreset(preset, true);
	}

	/*
	 * Flag indicating whether the record data is dirty and must be saved.
	 */
	public boolean dirty = true;

	/*
	 * The number of TextMasterStyleLevels read from the record data.
	 */
	public int levelCount = 0xFFFF;

	/*
	 * The collection of TextMasterStyleLevel that defines the text style.
	 */
	public final ResizableArray<TextMasterStyleLevel> levels = new ResizableArray<TextMasterStyleLevel>();
	
	/**
	 * Returns the byte length writeData will produce for the current list, not for the last count
	 * read. It adds up the same pieces writeData emits. Example: at instance 5, two levels whose
	 * paragraph and character parts take P1, C1, P2 and C2 bytes give 2 + (2 + P1 + C1) + (2 + P2
	 * + C2).
	 */
	@Override
	public int getDataSize() {

		// Starts at 2 for the 16-bit level count that writeData always emits, so an atom with no
		// levels reports 2.
		int psize = 2;
		// The list size is captured once before the loop, so the list must not change while the
		// size is being computed.
		for (int ix = 0, length = getLevels().size; ix < length; ix++) {

			TextMasterStyleLevel l = getLevels().getAt(ix);
			// Adds 2 bytes per level for the level number only at instance 5 or above, mirroring
			// the same test in readData and writeData. Changing the threshold in one of the three
			// places without the others would make the predicted size disagree with the bytes
			// actually written.
			psize += (this.header.instance >= 5) ? 2 : 0;
			// Both property sizes are asked of the level's own objects on every call, so edits
			// made through getParagraphProps or getCharacterProps are counted without any stored
			// total to refresh.
			psize += l.getParagraphProps().getSize();
			psize += l.getCharacterProps().getSize();
		}
		return psize;
	}

	/*
	 * Reads the data portion of the record
	 * 
	 * @param reader The source BinaryReader
	 */
	@Override
	public void readData(BinaryReader reader) {
		// The count is read as an unsigned 16-bit value and kept in levelCount. It records what
		// the stream held, while later writes and size calculations use the actual list size
		// instead.
		this.levelCount = reader.readUInt16();
		// Clearing first means a second read replaces the list rather than appending to it.
		getLevels().clear();
		// Masking to 16 bits keeps the loop bound between 0 and 65535. A count of 0 reads nothing
		// after the count itself.
		for (int ix = 0; ix < (this.levelCount & 0xFFFF); ix++) {
			TextMasterStyleLevel l = new TextMasterStyleLevel();
			// The per-level number exists in the stream only for instance 5 or higher, so the
			// header instance must already hold the stream's value before readData runs. For lower
			// instances, each level keeps whatever number a new TextMasterStyleLevel starts with.
			if (this.header.instance >= 5) {
				l.setLevel(reader.readUInt16());
			}
			// Paragraph properties are read before character properties in each level, and
			// writeData uses the same order; swapping either side would misparse every byte that
			// follows.
			l.getParagraphProps().readFrom(reader);
			l.getCharacterProps().read(reader);
			// Levels are appended in stream order, so list index i is the i-th level read.
			getLevels().appendItem(l);
		}
		// Clearing dirty marks the list as matching the bytes just read; applyPreset sets it
		// again.
		this.dirty = false;
	}
	
	/**
	 * Emits the layout that readData parses and getDataSize measures: a 16-bit count, then for
	 * each level an optional 16-bit level number, its paragraph properties and its character
	 * properties.
	 */
	@Override
	public void writeData(BinaryWriter writer) {
		// The count comes from the current list, not from levelCount, so levels added or removed
		// through getLevels are reflected in the output without updating levelCount.
		int lvlCount = getLevels().size;
		// The cast keeps the low 16 bits, so any count up to 65535 reads back unchanged through
		// readData's unsigned read. For example, 40000 is written as the short -25536 and read
		// back as 40000.
		writer.writeInt16((short) lvlCount);

		for (int ix = 0; ix < lvlCount; ix++) {
			TextMasterStyleLevel l = getLevels().getAt(ix);
			// The stored level number is written only at instance 5 or higher. applyPreset numbers
			// levels 0, 1, 2 and so on, so after a preset the written values equal the list
			// positions.
			if (this.header.instance >= 5) {
				writer.writeInt16((short) l.getLevel());
			}
			// Paragraph properties are written before character properties, matching the order
			// readData expects.
			l.getParagraphProps().writeTo(writer);
			l.getCharacterProps().write(writer);
		}
	}
	
	/**
	 * Produces a multi-line dump. The first line gives the instance and the level count, then each
	 * level gets a line with its index, a colon and the level's own text. Every line after the
	 * first is indented by two spaces.
	 */
	@Override
	public String toString() {
		TextBuilder tb = new TextBuilder(null);

		// For a master preset-4 atom this header line reads: TextMasterStyleAtom: Header.Instance:
		// 4; Levels count: 5.
		tb.appendString(StringUtils.format("TextMasterStyleAtom: Header.Instance: {0}; Levels count: {1}",
				this.header.instance, getLevels().size));
		for (int ix = 0; ix < getLevels().size; ix++) {

			// A platform line separator comes before each level rather than after it, so the text
			// ends without a trailing line break and an atom with no levels yields the header line
			// alone.
			tb.appendString(PlatformPaths.NEW_LINE);
			tb.appendString(StringUtils.format("{0}: {1}", ix, getLevels().getAt(ix)));
		}

		// Replacing each \n with \n plus two spaces indents every later line, including extra
		// lines inside a level's own text. A separator that contains \n, such as \r\n, is indented
		// the same way.
		String text = StringUtils.replace(tb.toString(), "\n", "\n  ");
		return text;
	}
	
	/*
	 * Replaces the levels with the default style of the given preset; master styles
	 * use a different set of defaults than the others.
	 */
	public final void applyPreset(int preset, boolean isMaster) {
		// Each boxed value is created once, named after the number it holds, and handed to the
		// Nullable2 constructors below instead of boxing a literal at every call.
		Short wShort0 = (short) 0, wShort12 = (short) 12, wShort16 = (short) 16, wShort18 = (short) 18,
				wShort20 = (short) 20, wShort24 = (short) 24, wShort28 = (short) 28, wShort30 = (short) 30,
				wShort32 = (short) 32, wShort44 = (short) 44, wShort100 = (short) 100, wShort187 = (short) 187,
				wShort216 = (short) 216, wShort288 = (short) 288, wShort468 = (short) 468, wShort576 = (short) 576,
				wShort720 = (short) 720, wShort864 = (short) 864, wShort1008 = (short) 1008,
				wShort1152 = (short) 1152, wShort1296 = (short) 1296, wShort8211 = (short) 8211,
				wShort8226 = (short) 8226;
		// nInt holds 1 and nInt0 holds 0, and the line-spacing calls pick between them per preset.
		// nInt65535 supplies the 65535 used for the three font references and, in non-master
		// preset 4, for the mask.
		Integer nInt65535 = 65535, nInt = 1, nInt0 = 0;

		// The preset number becomes the header instance, which also decides whether getDataSize,
		// readData and writeData include per-level numbers. Presets 5 to 8 therefore serialize
		// those numbers and presets 0 to 4 do not.
		this.header.instance = (short) preset;

		// Any previous levels, whether read or built, are discarded before the defaults are added.
		getLevels().clear();

		// The master flag picks between two separate default tables. In this class only the preset
		// constructor calls applyPreset, always passing true, so the non-master table is reached
		// only by calling applyPreset directly.
		if (isMaster) {
			// Master presets 0, 1, 2, 5, 6 and 8 produce a single fully specified level, while 4
			// and 7 add four sparser levels after it. Any other preset, including 3, matches no
			// case and leaves the list empty.
			switch (preset) {
			// The l declared under case 0 is in scope for the rest of the switch block, so later
			// cases assign to it without redeclaring it. Moving case 0 below another case would
			// stop the earlier cases from compiling.
			case 0:
				// Level 1
				TextMasterStyleLevel l = new TextMasterStyleLevel();
				// Level 1 of master preset 0 matches non-master preset 0 and master preset 6 field
				// for field, and it sets no character mask. Editing one copy leaves the others
				// unchanged.
				l.getParagraphProps().setFlagOne((byte) 0);
				l.getParagraphProps().setFlagThree((byte) 1);
				l.getParagraphProps().setFlagFour((byte) 1);
				l.getParagraphProps().setFlagSeven((byte) 1);
				l.getParagraphProps().setBulletFlags(new Nullable2<Short>(wShort8226));
				l.getParagraphProps().setBulletSize(new Nullable2<Integer>(nInt0));
				l.getParagraphProps().setTextAlignment(new Nullable2<Short>(wShort100));
				l.getParagraphProps().setBulletInfo(new BulletInfo(4278190080L));
				l.getParagraphProps().setLineSpacing(new Nullable2<Integer>(nInt));
				l.getParagraphProps().setWrapMode(new Nullable2<Short>(wShort100));
				l.getParagraphProps().setFontSize(new Nullable2<Short>(wShort0));
				l.getParagraphProps().setIndentSpecial(new Nullable2<Short>(wShort0));
				l.getParagraphProps().setLeftMargin(new Nullable2<Short>(wShort0));
				l.getParagraphProps().setSpaceBefore(new Nullable2<Short>(wShort0));
				l.getParagraphProps().setSpaceAfter(new Nullable2<Short>(wShort576));
				l.getParagraphProps().setHyperlink(new TabStopCollection());
				l.getParagraphProps().setDefaultTabSize(new Nullable2<Integer>(nInt0));
				l.getParagraphProps().setFlagTwo((byte) 1);
				l.getParagraphProps().setFlagSix((byte) 1);
				l.getParagraphProps().setFlagFive((byte) 1);
				l.getParagraphProps().setTextDirection(new Nullable2<Integer>(nInt0));
				l.getCharacterProps().setFlagOne((byte) 0);
				l.getCharacterProps().setFlagTwo((byte) 0);
				l.getCharacterProps().setFlagThree((byte) 0);
				l.getCharacterProps().setFlagFour((byte) 0);
				l.getCharacterProps().setFlagFive((byte) 0);
				l.getCharacterProps().setFlagSix((byte) 0);
				l.getCharacterProps().setFlagSeven((byte) 0);
				l.getCharacterProps().setFontRef(new Nullable2<Integer>(nInt65535));
				l.getCharacterProps().setAnsiFontRef(new Nullable2<Integer>(nInt65535));
				l.getCharacterProps().setSymbolFontRef(new Nullable2<Integer>(nInt65535));
				l.getCharacterProps().setFontSize(new Nullable2<Short>(wShort44));
				l.getCharacterProps().setBulletInfo(new BulletInfo(50331648L));
				l.getCharacterProps().setIndentLevel(new Nullable2<Short>(wShort0));
				getLevels().appendItem(l);
				break;
			// This is the only master first level that sets none of the three font references and
			// no mask, so those fields keep their new-object values. Its character font size is
			// 32.
			case 1:
				// Level 1
				l = new TextMasterStyleLevel();
				l.getParagraphProps().setFlagOne((byte) 1);
				l.getParagraphProps().setFlagThree((byte) 1);
				l.getParagraphProps().setFlagFour((byte) 1);
				l.getParagraphProps().setFlagSeven((byte) 1);
				l.getParagraphProps().setBulletFlags(new Nullable2<Short>(wShort8226));
				l.getParagraphProps().setBulletSize(new Nullable2<Integer>(nInt0));
				l.getParagraphProps().setTextAlignment(new Nullable2<Short>(wShort100));
				l.getParagraphProps().setBulletInfo(new BulletInfo(4278190080L));
				l.getParagraphProps().setLineSpacing(new Nullable2<Integer>(nInt0));
				l.getParagraphProps().setWrapMode(new Nullable2<Short>(wShort100));
				l.getParagraphProps().setFontSize(new Nullable2<Short>(wShort20));
				l.getParagraphProps().setIndentSpecial(new Nullable2<Short>(wShort0));
				l.getParagraphProps().setLeftMargin(new Nullable2<Short>(wShort216));
				l.getParagraphProps().setSpaceBefore(new Nullable2<Short>(wShort0));
				l.getParagraphProps().setSpaceAfter(new Nullable2<Short>(wShort576));
				l.getParagraphProps().setHyperlink(new TabStopCollection());
				l.getParagraphProps().setDefaultTabSize(new Nullable2<Integer>(nInt0));
				l.getParagraphProps().setFlagTwo((byte) 1);
				l.getParagraphProps().setFlagSix((byte) 1);
				l.getParagraphProps().setFlagFive((byte) 1);
				l.getParagraphProps().setTextDirection(new Nullable2<Integer>(nInt0));
				l.getCharacterProps().setFlagOne((byte) 0);
				l.getCharacterProps().setFlagTwo((byte) 0);
				l.getCharacterProps().setFlagThree((byte) 0);
				l.getCharacterProps().setFlagFour((byte) 0);
				l.getCharacterProps().setFlagFive((byte) 0);
				l.getCharacterProps().setFlagSix((byte) 0);
				l.getCharacterProps().setFlagSeven((byte) 0);
				l.getCharacterProps().setFontSize(new Nullable2<Short>(wShort32));
				l.getCharacterProps().setBulletInfo(new BulletInfo(16777216L));
				l.getCharacterProps().setIndentLevel(new Nullable2<Short>(wShort0));
				getLevels().appendItem(l);
				break;
			// Paragraph font size is 30 and character font size is 12 here. The setMask call with
			// 0 appears in master presets 2, 4, 7 and 8 but not in 0, 1, 5 or 6.
			case 2:
				// Level 1
				l = new TextMasterStyleLevel();
				l.getParagraphProps().setFlagOne((byte) 1);
				l.getParagraphProps().setFlagThree((byte) 1);
				l.getParagraphProps().setFlagFour((byte) 1);
				l.getParagraphProps().setFlagSeven((byte) 1);
				l.getParagraphProps().setBulletFlags(new Nullable2<Short>(wShort8226));
				l.getParagraphProps().setBulletSize(new Nullable2<Integer>(nInt0));
				l.getParagraphProps().setTextAlignment(new Nullable2<Short>(wShort100));
				l.getParagraphProps().setBulletInfo(new BulletInfo(4278190080L));
				l.getParagraphProps().setLineSpacing(new Nullable2<Integer>(nInt0));
				l.getParagraphProps().setWrapMode(new Nullable2<Short>(wShort100));
				l.getParagraphProps().setFontSize(new Nullable2<Short>(wShort30));
				l.getParagraphProps().setIndentSpecial(new Nullable2<Short>(wShort0));
				l.getParagraphProps().setLeftMargin(new Nullable2<Short>(wShort0));
				l.getParagraphProps().setSpaceBefore(new Nullable2<Short>(wShort0));
				l.getParagraphProps().setSpaceAfter(new Nullable2<Short>(wShort576));
				l.getParagraphProps().setHyperlink(new TabStopCollection());
				l.getParagraphProps().setDefaultTabSize(new Nullable2<Integer>(nInt0));
				l.getParagraphProps().setFlagTwo((byte) 1);
				l.getParagraphProps().setFlagSix((byte) 1);
				l.getParagraphProps().setFlagFive((byte) 1);
				l.getParagraphProps().setTextDirection(new Nullable2<Integer>(nInt0));
				l.getCharacterProps().setFlagOne((byte) 0);
				l.getCharacterProps().setFlagTwo((byte) 0);
				l.getCharacterProps().setFlagThree((byte) 0);
				l.getCharacterProps().setFlagFour((byte) 0);
				l.getCharacterProps().setFlagFive((byte) 0);
				l.getCharacterProps().setFlagSix((byte) 0);
				l.getCharacterProps().setFlagSeven((byte) 0);
				l.getCharacterProps().setMask(new Nullable2<Integer>(nInt0));
				l.getCharacterProps().setFontRef(new Nullable2<Integer>(nInt65535));
				l.getCharacterProps().setAnsiFontRef(new Nullable2<Integer>(nInt65535));
				l.getCharacterProps().setSymbolFontRef(new Nullable2<Integer>(nInt65535));
				l.getCharacterProps().setFontSize(new Nullable2<Short>(wShort12));
				l.getCharacterProps().setBulletInfo(new BulletInfo(16777216L));
				l.getCharacterProps().setIndentLevel(new Nullable2<Short>(wShort0));
				getLevels().appendItem(l);
				break;
			// Level 1 is fully specified with character font size 18. The four following levels
			// set only left margin and space before, each 288 larger than the last (288, 576, 864,
			// 1152), and leave every other field as a new TextMasterStyleLevel has it.
			case 4:
				// Level 1
				l = new TextMasterStyleLevel();
				l.getParagraphProps().setFlagOne((byte) 0);
				l.getParagraphProps().setFlagThree((byte) 1);
				l.getParagraphProps().setFlagFour((byte) 1);
				l.getParagraphProps().setFlagSeven((byte) 1);
				l.getParagraphProps().setBulletFlags(new Nullable2<Short>(wShort8226));
				l.getParagraphProps().setBulletSize(new Nullable2<Integer>(nInt0));
				l.getParagraphProps().setTextAlignment(new Nullable2<Short>(wShort100));
				l.getParagraphProps().setBulletInfo(new BulletInfo(4278190080L));
				l.getParagraphProps().setLineSpacing(new Nullable2<Integer>(nInt0));
				l.getParagraphProps().setWrapMode(new Nullable2<Short>(wShort100));
				l.getParagraphProps().setFontSize(new Nullable2<Short>(wShort0));
				l.getParagraphProps().setIndentSpecial(new Nullable2<Short>(wShort0));
				l.getParagraphProps().setLeftMargin(new Nullable2<Short>(wShort0));
				l.getParagraphProps().setSpaceBefore(new Nullable2<Short>(wShort0));
				l.getParagraphProps().setSpaceAfter(new Nullable2<Short>(wShort576));
				l.getParagraphProps().setHyperlink(new TabStopCollection());
				l.getParagraphProps().setDefaultTabSize(new Nullable2<Integer>(nInt0));
				l.getParagraphProps().setFlagTwo((byte) 1);
				l.getParagraphProps().setFlagSix((byte) 1);
				l.getParagraphProps().setFlagFive((byte) 1);
				l.getParagraphProps().setTextDirection(new Nullable2<Integer>(nInt0));
				l.getCharacterProps().setFlagOne((byte) 0);
				l.getCharacterProps().setFlagTwo((byte) 0);
				l.getCharacterProps().setFlagThree((byte) 0);
				l.getCharacterProps().setFlagFour((byte) 0);
				l.getCharacterProps().setFlagFive((byte) 0);
				l.getCharacterProps().setFlagSix((byte) 0);
				l.getCharacterProps().setFlagSeven((byte) 0);
				l.getCharacterProps().setMask(new Nullable2<Integer>(nInt0));
				l.getCharacterProps().setFontRef(new Nullable2<Integer>(nInt65535));
				l.getCharacterProps().setAnsiFontRef(new Nullable2<Integer>(nInt65535));
				l.getCharacterProps().setSymbolFontRef(new Nullable2<Integer>(nInt65535));
				l.getCharacterProps().setFontSize(new Nullable2<Short>(wShort18));
				l.getCharacterProps().setBulletInfo(new BulletInfo(16777216L));
				l.getCharacterProps().setIndentLevel(new Nullable2<Short>(wShort0));
				getLevels().appendItem(l);

				// Level 2
				l = new TextMasterStyleLevel();
				// From level 2 on, left margin and space before are given equal values. Instance 4
				// is below 5, so the level numbers assigned at the end of applyPreset are not
				// serialized for this preset.
				l.getParagraphProps().setLeftMargin(new Nullable2<Short>(wShort288));
				l.getParagraphProps().setSpaceBefore(new Nullable2<Short>(wShort288));
				getLevels().appendItem(l);
				
				// Level 3
				l = new TextMasterStyleLevel();
				l.getParagraphProps().setLeftMargin(new Nullable2<Short>(wShort576));
				l.getParagraphProps().setSpaceBefore(new Nullable2<Short>(wShort576));
				getLevels().appendItem(l);

				// Level 4
				l = new TextMasterStyleLevel();
				l.getParagraphProps().setLeftMargin(new Nullable2<Short>(wShort864));
				l.getParagraphProps().setSpaceBefore(new Nullable2<Short>(wShort864));
				getLevels().appendItem(l);

				// Level 5
				l = new TextMasterStyleLevel();
				l.getParagraphProps().setLeftMargin(new Nullable2<Short>(wShort1152));
				l.getParagraphProps().setSpaceBefore(new Nullable2<Short>(wShort1152));
				getLevels().appendItem(l);
				break;
			// This is the same level as master preset 0 except for paragraph font size 20 instead
			// of 0 and character font size 32 instead of 44.
			case 5:
				// Level 1
				l = new TextMasterStyleLevel();
				l.getParagraphProps().setFlagOne((byte) 0);
				l.getParagraphProps().setFlagThree((byte) 1);
				l.getParagraphProps().setFlagFour((byte) 1);
				l.getParagraphProps().setFlagSeven((byte) 1);
				l.getParagraphProps().setBulletFlags(new Nullable2<Short>(wShort8226));
				l.getParagraphProps().setBulletSize(new Nullable2<Integer>(nInt0));
				l.getParagraphProps().setTextAlignment(new Nullable2<Short>(wShort100));
				l.getParagraphProps().setBulletInfo(new BulletInfo(4278190080L));
				l.getParagraphProps().setLineSpacing(new Nullable2<Integer>(nInt));
				l.getParagraphProps().setWrapMode(new Nullable2<Short>(wShort100));
				l.getParagraphProps().setFontSize(new Nullable2<Short>(wShort20));
				l.getParagraphProps().setIndentSpecial(new Nullable2<Short>(wShort0));
				l.getParagraphProps().setLeftMargin(new Nullable2<Short>(wShort0));
				l.getParagraphProps().setSpaceBefore(new Nullable2<Short>(wShort0));
				l.getParagraphProps().setSpaceAfter(new Nullable2<Short>(wShort576));
				l.getParagraphProps().setHyperlink(new TabStopCollection());
				l.getParagraphProps().setDefaultTabSize(new Nullable2<Integer>(nInt0));
				l.getParagraphProps().setFlagTwo((byte) 1);
				l.getParagraphProps().setFlagSix((byte) 1);
				l.getParagraphProps().setFlagFive((byte) 1);
				l.getParagraphProps().setTextDirection(new Nullable2<Integer>(nInt0));
				l.getCharacterProps().setFlagOne((byte) 0);
				l.getCharacterProps().setFlagTwo((byte) 0);
				l.getCharacterProps().setFlagThree((byte) 0);
				l.getCharacterProps().setFlagFour((byte) 0);
				l.getCharacterProps().setFlagFive((byte) 0);
				l.getCharacterProps().setFlagSix((byte) 0);
				l.getCharacterProps().setFlagSeven((byte) 0);
				l.getCharacterProps().setFontRef(new Nullable2<Integer>(nInt65535));
				l.getCharacterProps().setAnsiFontRef(new Nullable2<Integer>(nInt65535));
				l.getCharacterProps().setSymbolFontRef(new Nullable2<Integer>(nInt65535));
				l.getCharacterProps().setFontSize(new Nullable2<Short>(wShort32));
				l.getCharacterProps().setBulletInfo(new BulletInfo(50331648L));
				l.getCharacterProps().setIndentLevel(new Nullable2<Short>(wShort0));
				getLevels().appendItem(l);
				break;
			// This is field for field the same single level as master preset 0. The two presets
			// differ only in the instance they store, and for 6 that adds a level number to the
			// stream.
			case 6:
				// Level 1
				l = new TextMasterStyleLevel();
				l.getParagraphProps().setFlagOne((byte) 0);
				l.getParagraphProps().setFlagThree((byte) 1);
				l.getParagraphProps().setFlagFour((byte) 1);
				l.getParagraphProps().setFlagSeven((byte) 1);
				l.getParagraphProps().setBulletFlags(new Nullable2<Short>(wShort8226));
				l.getParagraphProps().setBulletSize(new Nullable2<Integer>(nInt0));
				l.getParagraphProps().setTextAlignment(new Nullable2<Short>(wShort100));
				l.getParagraphProps().setBulletInfo(new BulletInfo(4278190080L));
				l.getParagraphProps().setLineSpacing(new Nullable2<Integer>(nInt));
				l.getParagraphProps().setWrapMode(new Nullable2<Short>(wShort100));
				l.getParagraphProps().setFontSize(new Nullable2<Short>(wShort0));
				l.getParagraphProps().setIndentSpecial(new Nullable2<Short>(wShort0));
				l.getParagraphProps().setLeftMargin(new Nullable2<Short>(wShort0));
				l.getParagraphProps().setSpaceBefore(new Nullable2<Short>(wShort0));
				l.getParagraphProps().setSpaceAfter(new Nullable2<Short>(wShort576));
				l.getParagraphProps().setHyperlink(new TabStopCollection());
				l.getParagraphProps().setDefaultTabSize(new Nullable2<Integer>(nInt0));
				l.getParagraphProps().setFlagTwo((byte) 1);
				l.getParagraphProps().setFlagSix((byte) 1);
				l.getParagraphProps().setFlagFive((byte) 1);
				l.getParagraphProps().setTextDirection(new Nullable2<Integer>(nInt0));
				l.getCharacterProps().setFlagOne((byte) 0);
				l.getCharacterProps().setFlagTwo((byte) 0);
				l.getCharacterProps().setFlagThree((byte) 0);
				l.getCharacterProps().setFlagFour((byte) 0);
				l.getCharacterProps().setFlagFive((byte) 0);
				l.getCharacterProps().setFlagSix((byte) 0);
				l.getCharacterProps().setFlagSeven((byte) 0);
				l.getCharacterProps().setFontRef(new Nullable2<Integer>(nInt65535));
				l.getCharacterProps().setAnsiFontRef(new Nullable2<Integer>(nInt65535));
				l.getCharacterProps().setSymbolFontRef(new Nullable2<Integer>(nInt65535));
				l.getCharacterProps().setFontSize(new Nullable2<Short>(wShort44));
				l.getCharacterProps().setBulletInfo(new BulletInfo(50331648L));
				l.getCharacterProps().setIndentLevel(new Nullable2<Short>(wShort0));
				getLevels().appendItem(l);
				break;
			// Level 1 here matches master preset 8's level except for character font size 28
			// instead of 24. Levels 2 to 5 then set only bullet flags, left margin, space before
			// and character font size.
			case 7:
				// Level 1
				l = new TextMasterStyleLevel();
				l.getParagraphProps().setFlagOne((byte) 1);
				l.getParagraphProps().setFlagThree((byte) 1);
				l.getParagraphProps().setFlagFour((byte) 1);
				l.getParagraphProps().setFlagSeven((byte) 1);
				l.getParagraphProps().setBulletFlags(new Nullable2<Short>(wShort8226));
				l.getParagraphProps().setBulletSize(new Nullable2<Integer>(nInt0));
				l.getParagraphProps().setTextAlignment(new Nullable2<Short>(wShort100));
				l.getParagraphProps().setBulletInfo(new BulletInfo(4278190080L));
				l.getParagraphProps().setLineSpacing(new Nullable2<Integer>(nInt0));
				l.getParagraphProps().setWrapMode(new Nullable2<Short>(wShort100));
				l.getParagraphProps().setFontSize(new Nullable2<Short>(wShort20));
				l.getParagraphProps().setIndentSpecial(new Nullable2<Short>(wShort0));
				l.getParagraphProps().setLeftMargin(new Nullable2<Short>(wShort216));
				l.getParagraphProps().setSpaceBefore(new Nullable2<Short>(wShort0));
				l.getParagraphProps().setSpaceAfter(new Nullable2<Short>(wShort576));
				l.getParagraphProps().setHyperlink(new TabStopCollection());
				l.getParagraphProps().setDefaultTabSize(new Nullable2<Integer>(nInt0));
				l.getParagraphProps().setFlagTwo((byte) 1);
				l.getParagraphProps().setFlagSix((byte) 1);
				l.getParagraphProps().setFlagFive((byte) 1);
				l.getParagraphProps().setTextDirection(new Nullable2<Integer>(nInt0));
				l.getCharacterProps().setFlagOne((byte) 0);
				l.getCharacterProps().setFlagTwo((byte) 0);
				l.getCharacterProps().setFlagThree((byte) 0);
				l.getCharacterProps().setFlagFour((byte) 0);
				l.getCharacterProps().setFlagFive((byte) 0);
				l.getCharacterProps().setFlagSix((byte) 0);
				l.getCharacterProps().setFlagSeven((byte) 0);
				l.getCharacterProps().setMask(new Nullable2<Integer>(nInt0));
				l.getCharacterProps().setFontRef(new Nullable2<Integer>(nInt65535));
				l.getCharacterProps().setAnsiFontRef(new Nullable2<Integer>(nInt65535));
				l.getCharacterProps().setSymbolFontRef(new Nullable2<Integer>(nInt65535));
				l.getCharacterProps().setFontSize(new Nullable2<Short>(wShort28));
				l.getCharacterProps().setBulletInfo(new BulletInfo(16777216L));
				l.getCharacterProps().setIndentLevel(new Nullable2<Short>(wShort0));
				getLevels().appendItem(l);
				
				// Level 2
				l = new TextMasterStyleLevel();
				// Across levels 2 to 5, bullet flags go 8211, 8226, 8211, 187 and character font
				// sizes fall 24, 20, 18, 18. Left margins run 468, 720, 1008, 1296, while space
				// before rises from 288 to 1152 in steps of 288.
				l.getParagraphProps().setBulletFlags(new Nullable2<Short>(wShort8211));
				l.getParagraphProps().setLeftMargin(new Nullable2<Short>(wShort468));
				l.getParagraphProps().setSpaceBefore(new Nullable2<Short>(wShort288));
				l.getCharacterProps().setFontSize(new Nullable2<Short>(wShort24));
				getLevels().appendItem(l);

				// Level 3
				l = new TextMasterStyleLevel();
				l.getParagraphProps().setBulletFlags(new Nullable2<Short>(wShort8226));
				l.getParagraphProps().setLeftMargin(new Nullable2<Short>(wShort720));
				l.getParagraphProps().setSpaceBefore(new Nullable2<Short>(wShort576));
				l.getCharacterProps().setFontSize(new Nullable2<Short>(wShort20));
				getLevels().appendItem(l);

				// Level 4
				l = new TextMasterStyleLevel();
				l.getParagraphProps().setBulletFlags(new Nullable2<Short>(wShort8211));
				l.getParagraphProps().setLeftMargin(new Nullable2<Short>(wShort1008));
				l.getParagraphProps().setSpaceBefore(new Nullable2<Short>(wShort864));
				l.getCharacterProps().setFontSize(new Nullable2<Short>(wShort18));
				getLevels().appendItem(l);

				// Level 5
				l = new TextMasterStyleLevel();
				l.getParagraphProps().setBulletFlags(new Nullable2<Short>(wShort187));
				l.getParagraphProps().setLeftMargin(new Nullable2<Short>(wShort1296));
				l.getParagraphProps().setSpaceBefore(new Nullable2<Short>(wShort1152));
				l.getCharacterProps().setFontSize(new Nullable2<Short>(wShort18));
				getLevels().appendItem(l);
				break;
			// This single level is identical to master preset 7's first level except for character
			// font size 24. Unlike non-master preset 8, no lower levels are added.
			case 8:
				// Level 1
				l = new TextMasterStyleLevel();
				l.getParagraphProps().setFlagOne((byte) 1);
				l.getParagraphProps().setFlagThree((byte) 1);
				l.getParagraphProps().setFlagFour((byte) 1);
				l.getParagraphProps().setFlagSeven((byte) 1);
				l.getParagraphProps().setBulletFlags(new Nullable2<Short>(wShort8226));
				l.getParagraphProps().setBulletSize(new Nullable2<Integer>(nInt0));
				l.getParagraphProps().setTextAlignment(new Nullable2<Short>(wShort100));
				l.getParagraphProps().setBulletInfo(new BulletInfo(4278190080L));
				l.getParagraphProps().setLineSpacing(new Nullable2<Integer>(nInt0));
				l.getParagraphProps().setWrapMode(new Nullable2<Short>(wShort100));
				l.getParagraphProps().setFontSize(new Nullable2<Short>(wShort20));
				l.getParagraphProps().setIndentSpecial(new Nullable2<Short>(wShort0));
				l.getParagraphProps().setLeftMargin(new Nullable2<Short>(wShort216));
				l.getParagraphProps().setSpaceBefore(new Nullable2<Short>(wShort0));
				l.getParagraphProps().setSpaceAfter(new Nullable2<Short>(wShort576));
				l.getParagraphProps().setHyperlink(new TabStopCollection());
				l.getParagraphProps().setDefaultTabSize(new Nullable2<Integer>(nInt0));
				l.getParagraphProps().setFlagTwo((byte) 1);
				l.getParagraphProps().setFlagSix((byte) 1);
				l.getParagraphProps().setFlagFive((byte) 1);
				l.getParagraphProps().setTextDirection(new Nullable2<Integer>(nInt0));
				l.getCharacterProps().setFlagOne((byte) 0);
				l.getCharacterProps().setFlagTwo((byte) 0);
				l.getCharacterProps().setFlagThree((byte) 0);
				l.getCharacterProps().setFlagFour((byte) 0);
				l.getCharacterProps().setFlagFive((byte) 0);
				l.getCharacterProps().setFlagSix((byte) 0);
				l.getCharacterProps().setFlagSeven((byte) 0);
				l.getCharacterProps().setMask(new Nullable2<Integer>(nInt0));
				l.getCharacterProps().setFontRef(new Nullable2<Integer>(nInt65535));
				l.getCharacterProps().setAnsiFontRef(new Nullable2<Integer>(nInt65535));
				l.getCharacterProps().setSymbolFontRef(new Nullable2<Integer>(nInt65535));
				l.getCharacterProps().setFontSize(new Nullable2<Short>(wShort24));
				l.getCharacterProps().setBulletInfo(new BulletInfo(16777216L));
				l.getCharacterProps().setIndentLevel(new Nullable2<Short>(wShort0));
				getLevels().appendItem(l);
				break;
			}
		} else {
			// Non-master presets 0 and 6 give one level, and presets 1, 2, 4, 5, 7 and 8 give
			// five. As in the master table, preset 3 or any unlisted value leaves the list empty.
			switch (preset) {
			case 0:
				// The variable is declared without an initializer at the top of the switch block
				// so every later case can assign it. Each case assigns it before use, which
				// satisfies Java's definite-assignment check.
				TextMasterStyleLevel l;
				// Level 1
				l = new TextMasterStyleLevel();
				// Level 1 of non-master preset 0 matches master presets 0 and 6 field for field;
				// editing one table leaves the other unchanged.
				l.getParagraphProps().setFlagOne((byte) 0);
				l.getParagraphProps().setFlagThree((byte) 1);
				l.getParagraphProps().setFlagFour((byte) 1);
				l.getParagraphProps().setFlagSeven((byte) 1);
				l.getParagraphProps().setBulletFlags(new Nullable2<Short>(wShort8226));
				l.getParagraphProps().setBulletSize(new Nullable2<Integer>(nInt0));
				l.getParagraphProps().setTextAlignment(new Nullable2<Short>(wShort100));
				l.getParagraphProps().setBulletInfo(new BulletInfo(4278190080L));
				l.getParagraphProps().setLineSpacing(new Nullable2<Integer>(nInt));
				l.getParagraphProps().setWrapMode(new Nullable2<Short>(wShort100));
				l.getParagraphProps().setFontSize(new Nullable2<Short>(wShort0));
				l.getParagraphProps().setIndentSpecial(new Nullable2<Short>(wShort0));
				l.getParagraphProps().setLeftMargin(new Nullable2<Short>(wShort0));
				l.getParagraphProps().setSpaceBefore(new Nullable2<Short>(wShort0));
				l.getParagraphProps().setSpaceAfter(new Nullable2<Short>(wShort576));
				l.getParagraphProps().setHyperlink(new TabStopCollection());
				l.getParagraphProps().setDefaultTabSize(new Nullable2<Integer>(nInt0));
				l.getParagraphProps().setFlagTwo((byte) 1);
				l.getParagraphProps().setFlagSix((byte) 1);
				l.getParagraphProps().setFlagFive((byte) 1);
				l.getParagraphProps().setTextDirection(new Nullable2<Integer>(nInt0));
				l.getCharacterProps().setFlagOne((byte) 0);
				l.getCharacterProps().setFlagTwo((byte) 0);
				l.getCharacterProps().setFlagThree((byte) 0);
				l.getCharacterProps().setFlagFour((byte) 0);
				l.getCharacterProps().setFlagFive((byte) 0);
				l.getCharacterProps().setFlagSix((byte) 0);
				l.getCharacterProps().setFlagSeven((byte) 0);
				l.getCharacterProps().setFontRef(new Nullable2<Integer>(nInt65535));
				l.getCharacterProps().setAnsiFontRef(new Nullable2<Integer>(nInt65535));
				l.getCharacterProps().setSymbolFontRef(new Nullable2<Integer>(nInt65535));
				l.getCharacterProps().setFontSize(new Nullable2<Short>(wShort44));
				l.getCharacterProps().setBulletInfo(new BulletInfo(50331648L));
				l.getCharacterProps().setIndentLevel(new Nullable2<Short>(wShort0));
				getLevels().appendItem(l);
				break;
			// Level 1 equals master preset 7's first level except for character font size 32
			// instead of 28. The lower levels reuse that preset's bullet flags, margins and
			// spacing, with font sizes 28, 24 and 20 and none at level 5.
			case 1:
				// Level 1
				l = new TextMasterStyleLevel();
				l.getParagraphProps().setFlagOne((byte) 1);
				l.getParagraphProps().setFlagThree((byte) 1);
				l.getParagraphProps().setFlagFour((byte) 1);
				l.getParagraphProps().setFlagSeven((byte) 1);
				l.getParagraphProps().setBulletFlags(new Nullable2<Short>(wShort8226));
				l.getParagraphProps().setBulletSize(new Nullable2<Integer>(nInt0));
				l.getParagraphProps().setTextAlignment(new Nullable2<Short>(wShort100));
				l.getParagraphProps().setBulletInfo(new BulletInfo(4278190080L));
				l.getParagraphProps().setLineSpacing(new Nullable2<Integer>(nInt0));
				l.getParagraphProps().setWrapMode(new Nullable2<Short>(wShort100));
				l.getParagraphProps().setFontSize(new Nullable2<Short>(wShort20));
				l.getParagraphProps().setIndentSpecial(new Nullable2<Short>(wShort0));
				l.getParagraphProps().setLeftMargin(new Nullable2<Short>(wShort216));
				l.getParagraphProps().setSpaceBefore(new Nullable2<Short>(wShort0));
				l.getParagraphProps().setSpaceAfter(new Nullable2<Short>(wShort576));
				l.getParagraphProps().setHyperlink(new TabStopCollection());
				l.getParagraphProps().setDefaultTabSize(new Nullable2<Integer>(nInt0));
				l.getParagraphProps().setFlagTwo((byte) 1);
				l.getParagraphProps().setFlagSix((byte) 1);
				l.getParagraphProps().setFlagFive((byte) 1);
				l.getParagraphProps().setTextDirection(new Nullable2<Integer>(nInt0));
				l.getCharacterProps().setFlagOne((byte) 0);
				l.getCharacterProps().setFlagTwo((byte) 0);
				l.getCharacterProps().setFlagThree((byte) 0);
				l.getCharacterProps().setFlagFour((byte) 0);
				l.getCharacterProps().setFlagFive((byte) 0);
				l.getCharacterProps().setFlagSix((byte) 0);
				l.getCharacterProps().setFlagSeven((byte) 0);
				l.getCharacterProps().setMask(new Nullable2<Integer>(nInt0));
				l.getCharacterProps().setFontRef(new Nullable2<Integer>(nInt65535));
				l.getCharacterProps().setAnsiFontRef(new Nullable2<Integer>(nInt65535));
				l.getCharacterProps().setSymbolFontRef(new Nullable2<Integer>(nInt65535));
				l.getCharacterProps().setFontSize(new Nullable2<Short>(wShort32));
				l.getCharacterProps().setBulletInfo(new BulletInfo(16777216L));
				l.getCharacterProps().setIndentLevel(new Nullable2<Short>(wShort0));
				getLevels().appendItem(l);

				// Level 2
				l = new TextMasterStyleLevel();
				l.getParagraphProps().setBulletFlags(new Nullable2<Short>(wShort8211));
				l.getParagraphProps().setLeftMargin(new Nullable2<Short>(wShort468));
				l.getParagraphProps().setSpaceBefore(new Nullable2<Short>(wShort288));
				l.getCharacterProps().setFontSize(new Nullable2<Short>(wShort28));
				getLevels().appendItem(l);
				
				// Level 3
				l = new TextMasterStyleLevel();
				l.getParagraphProps().setBulletFlags(new Nullable2<Short>(wShort8226));
				l.getParagraphProps().setLeftMargin(new Nullable2<Short>(wShort720));
				l.getParagraphProps().setSpaceBefore(new Nullable2<Short>(wShort576));
				l.getCharacterProps().setFontSize(new Nullable2<Short>(wShort24));
				getLevels().appendItem(l);

				// Level 4
				l = new TextMasterStyleLevel();
				l.getParagraphProps().setBulletFlags(new Nullable2<Short>(wShort8211));
				l.getParagraphProps().setLeftMargin(new Nullable2<Short>(wShort1008));
				l.getParagraphProps().setSpaceBefore(new Nullable2<Short>(wShort864));
				l.getCharacterProps().setFontSize(new Nullable2<Short>(wShort20));
				getLevels().appendItem(l);

				// Level 5
				l = new TextMasterStyleLevel();
				// Level 5 sets no character font size, so it keeps whatever a new level holds
				// instead of continuing the 28, 24, 20 sequence.
				l.getParagraphProps().setBulletFlags(new Nullable2<Short>(wShort187));
				l.getParagraphProps().setLeftMargin(new Nullable2<Short>(wShort1296));
				l.getParagraphProps().setSpaceBefore(new Nullable2<Short>(wShort1152));
				getLevels().appendItem(l);
				break;
			// This differs from master preset 2 in that paragraph flags one, two, three, four,
			// five and seven are all 0 and space after is 288 instead of 576. Flag six stays 1,
			// and four margin-only levels follow.
			case 2:
				// Level 1
				l = new TextMasterStyleLevel();
				l.getParagraphProps().setFlagOne((byte) 0);
				l.getParagraphProps().setFlagThree((byte) 0);
				l.getParagraphProps().setFlagFour((byte) 0);
				l.getParagraphProps().setFlagSeven((byte) 0);
				l.getParagraphProps().setBulletFlags(new Nullable2<Short>(wShort8226));
				l.getParagraphProps().setBulletSize(new Nullable2<Integer>(nInt0));
				l.getParagraphProps().setTextAlignment(new Nullable2<Short>(wShort100));
				l.getParagraphProps().setBulletInfo(new BulletInfo(4278190080L));
				l.getParagraphProps().setLineSpacing(new Nullable2<Integer>(nInt0));
				l.getParagraphProps().setWrapMode(new Nullable2<Short>(wShort100));
				l.getParagraphProps().setFontSize(new Nullable2<Short>(wShort30));
				l.getParagraphProps().setIndentSpecial(new Nullable2<Short>(wShort0));
				l.getParagraphProps().setLeftMargin(new Nullable2<Short>(wShort0));
				l.getParagraphProps().setSpaceBefore(new Nullable2<Short>(wShort0));
				l.getParagraphProps().setSpaceAfter(new Nullable2<Short>(wShort288));
				l.getParagraphProps().setHyperlink(new TabStopCollection());
				l.getParagraphProps().setDefaultTabSize(new Nullable2<Integer>(nInt0));
				l.getParagraphProps().setFlagTwo((byte) 0);
				l.getParagraphProps().setFlagSix((byte) 1);
				l.getParagraphProps().setFlagFive((byte) 0);
				l.getParagraphProps().setTextDirection(new Nullable2<Integer>(nInt0));
				l.getCharacterProps().setFlagOne((byte) 0);
				l.getCharacterProps().setFlagTwo((byte) 0);
				l.getCharacterProps().setFlagThree((byte) 0);
				l.getCharacterProps().setFlagFour((byte) 0);
				l.getCharacterProps().setFlagFive((byte) 0);
				l.getCharacterProps().setFlagSix((byte) 0);
				l.getCharacterProps().setFlagSeven((byte) 0);
				l.getCharacterProps().setMask(new Nullable2<Integer>(nInt0));
				l.getCharacterProps().setFontRef(new Nullable2<Integer>(nInt65535));
				l.getCharacterProps().setAnsiFontRef(new Nullable2<Integer>(nInt65535));
				l.getCharacterProps().setSymbolFontRef(new Nullable2<Integer>(nInt65535));
				l.getCharacterProps().setFontSize(new Nullable2<Short>(wShort12));
				l.getCharacterProps().setBulletInfo(new BulletInfo(16777216L));
				l.getCharacterProps().setIndentLevel(new Nullable2<Short>(wShort0));
				getLevels().appendItem(l);

				// Level 2
				l = new TextMasterStyleLevel();
				// Levels 2 to 5 here repeat master preset 4's margin and spacing steps of 288,
				// from 288 up to 1152.
				l.getParagraphProps().setLeftMargin(new Nullable2<Short>(wShort288));
				l.getParagraphProps().setSpaceBefore(new Nullable2<Short>(wShort288));
				getLevels().appendItem(l);

				// Level 3
				l = new TextMasterStyleLevel();
				l.getParagraphProps().setLeftMargin(new Nullable2<Short>(wShort576));
				l.getParagraphProps().setSpaceBefore(new Nullable2<Short>(wShort576));
				getLevels().appendItem(l);

				// Level 4
				l = new TextMasterStyleLevel();
				l.getParagraphProps().setLeftMargin(new Nullable2<Short>(wShort864));
				l.getParagraphProps().setSpaceBefore(new Nullable2<Short>(wShort864));
				getLevels().appendItem(l);

				// Level 5
				l = new TextMasterStyleLevel();
				l.getParagraphProps().setLeftMargin(new Nullable2<Short>(wShort1152));
				l.getParagraphProps().setSpaceBefore(new Nullable2<Short>(wShort1152));
				getLevels().appendItem(l);
				break;
			// All five levels match master preset 4 except that level 1's character mask is set to
			// 65535 instead of 0.
			case 4:
				// Level 1
				l = new TextMasterStyleLevel();
				l.getParagraphProps().setFlagOne((byte) 0);
				l.getParagraphProps().setFlagThree((byte) 1);
				l.getParagraphProps().setFlagFour((byte) 1);
				l.getParagraphProps().setFlagSeven((byte) 1);
				l.getParagraphProps().setBulletFlags(new Nullable2<Short>(wShort8226));
				l.getParagraphProps().setBulletSize(new Nullable2<Integer>(nInt0));
				l.getParagraphProps().setTextAlignment(new Nullable2<Short>(wShort100));
				l.getParagraphProps().setBulletInfo(new BulletInfo(4278190080L));
				l.getParagraphProps().setLineSpacing(new Nullable2<Integer>(nInt0));
				l.getParagraphProps().setWrapMode(new Nullable2<Short>(wShort100));
				l.getParagraphProps().setFontSize(new Nullable2<Short>(wShort0));
				l.getParagraphProps().setIndentSpecial(new Nullable2<Short>(wShort0));
				l.getParagraphProps().setLeftMargin(new Nullable2<Short>(wShort0));
				l.getParagraphProps().setSpaceBefore(new Nullable2<Short>(wShort0));
				l.getParagraphProps().setSpaceAfter(new Nullable2<Short>(wShort576));
				l.getParagraphProps().setHyperlink(new TabStopCollection());
				l.getParagraphProps().setDefaultTabSize(new Nullable2<Integer>(nInt0));
				l.getParagraphProps().setFlagTwo((byte) 1);
				l.getParagraphProps().setFlagSix((byte) 1);
				l.getParagraphProps().setFlagFive((byte) 1);
				l.getParagraphProps().setTextDirection(new Nullable2<Integer>(nInt0));
				l.getCharacterProps().setFlagOne((byte) 0);
				l.getCharacterProps().setFlagTwo((byte) 0);
				l.getCharacterProps().setFlagThree((byte) 0);
				l.getCharacterProps().setFlagFour((byte) 0);
				l.getCharacterProps().setFlagFive((byte) 0);
				l.getCharacterProps().setFlagSix((byte) 0);
				l.getCharacterProps().setFlagSeven((byte) 0);
				l.getCharacterProps().setMask(new Nullable2<Integer>(nInt65535));
				l.getCharacterProps().setFontRef(new Nullable2<Integer>(nInt65535));
				l.getCharacterProps().setAnsiFontRef(new Nullable2<Integer>(nInt65535));
				l.getCharacterProps().setSymbolFontRef(new Nullable2<Integer>(nInt65535));
				l.getCharacterProps().setFontSize(new Nullable2<Short>(wShort18));
				l.getCharacterProps().setBulletInfo(new BulletInfo(16777216L));
				l.getCharacterProps().setIndentLevel(new Nullable2<Short>(wShort0));
				getLevels().appendItem(l);

				// Level 2
				l = new TextMasterStyleLevel();
				l.getParagraphProps().setLeftMargin(new Nullable2<Short>(wShort288));
				l.getParagraphProps().setSpaceBefore(new Nullable2<Short>(wShort288));
				getLevels().appendItem(l);

				// Level 3
				l = new TextMasterStyleLevel();
				l.getParagraphProps().setLeftMargin(new Nullable2<Short>(wShort576));
				l.getParagraphProps().setSpaceBefore(new Nullable2<Short>(wShort576));
				getLevels().appendItem(l);

				// Level 4
				l = new TextMasterStyleLevel();
				l.getParagraphProps().setLeftMargin(new Nullable2<Short>(wShort864));
				l.getParagraphProps().setSpaceBefore(new Nullable2<Short>(wShort864));
				getLevels().appendItem(l);

				// Level 5
				l = new TextMasterStyleLevel();
				l.getParagraphProps().setLeftMargin(new Nullable2<Short>(wShort1152));
				l.getParagraphProps().setSpaceBefore(new Nullable2<Short>(wShort1152));
				getLevels().appendItem(l);
				break;
			// Only paragraph flags, line spacing and left margin are set here. Every level uses
			// nInt for line spacing and margins go 0, 288, 576, 864, 1152. Levels 1, 3, 4 and 5
			// clear flags one, three, four and seven, while level 2 leaves them untouched.
			case 5:
				// Level 1
				l = new TextMasterStyleLevel();
				l.getParagraphProps().setFlagOne((byte) 0);
				l.getParagraphProps().setFlagThree((byte) 0);
				l.getParagraphProps().setFlagFour((byte) 0);
				l.getParagraphProps().setFlagSeven((byte) 0);
				l.getParagraphProps().setLineSpacing(new Nullable2<Integer>(nInt));
				l.getParagraphProps().setLeftMargin(new Nullable2<Short>(wShort0));
				getLevels().appendItem(l);

				// Level 2
				l = new TextMasterStyleLevel();
				l.getParagraphProps().setLineSpacing(new Nullable2<Integer>(nInt));
				l.getParagraphProps().setLeftMargin(new Nullable2<Short>(wShort288));
				getLevels().appendItem(l);

				// Level 3
				l = new TextMasterStyleLevel();
				l.getParagraphProps().setFlagOne((byte) 0);
				l.getParagraphProps().setFlagThree((byte) 0);
				l.getParagraphProps().setFlagFour((byte) 0);
				l.getParagraphProps().setFlagSeven((byte) 0);
				l.getParagraphProps().setLineSpacing(new Nullable2<Integer>(nInt));
				l.getParagraphProps().setLeftMargin(new Nullable2<Short>(wShort576));
				getLevels().appendItem(l);

				// Level 4
				l = new TextMasterStyleLevel();
				l.getParagraphProps().setFlagOne((byte) 0);
				l.getParagraphProps().setFlagThree((byte) 0);
				l.getParagraphProps().setFlagFour((byte) 0);
				l.getParagraphProps().setFlagSeven((byte) 0);
				l.getParagraphProps().setLineSpacing(new Nullable2<Integer>(nInt));
				l.getParagraphProps().setLeftMargin(new Nullable2<Short>(wShort864));
				getLevels().appendItem(l);

				// Level 5
				l = new TextMasterStyleLevel();
				l.getParagraphProps().setFlagOne((byte) 0);
				l.getParagraphProps().setFlagThree((byte) 0);
				l.getParagraphProps().setFlagFour((byte) 0);
				l.getParagraphProps().setFlagSeven((byte) 0);
				l.getParagraphProps().setLineSpacing(new Nullable2<Integer>(nInt));
				l.getParagraphProps().setLeftMargin(new Nullable2<Short>(wShort1152));
				getLevels().appendItem(l);
				break;
			// Appends one level with nothing set, so every field keeps its new-object value. At
			// instance 6, that level's number 0 is still serialized.
			case 6:
				// Level 1
				l = new TextMasterStyleLevel();
				getLevels().appendItem(l);
				break;
			// These five levels set only character font size, at 28, 24, 20, 18 and 18, the same
			// sizes master preset 7 gives its levels.
			case 7:
				// Level 1
				l = new TextMasterStyleLevel();
				l.getCharacterProps().setFontSize(new Nullable2<Short>(wShort28));
				getLevels().appendItem(l);
				
				// Level 2
				l = new TextMasterStyleLevel();
				l.getCharacterProps().setFontSize(new Nullable2<Short>(wShort24));
				getLevels().appendItem(l);

				// Level 3
				l = new TextMasterStyleLevel();
				l.getCharacterProps().setFontSize(new Nullable2<Short>(wShort20));
				getLevels().appendItem(l);

				// Level 4
				l = new TextMasterStyleLevel();
				l.getCharacterProps().setFontSize(new Nullable2<Short>(wShort18));
				getLevels().appendItem(l);

				// Level 5
				l = new TextMasterStyleLevel();
				l.getCharacterProps().setFontSize(new Nullable2<Short>(wShort18));
				getLevels().appendItem(l);
				break;
			// These levels set only font sizes: 24, 20, 18, 16 and 16. Level 1 uses the same 24
			// that master preset 8's single level uses.
			case 8:
				// Level 1
				l = new TextMasterStyleLevel();
				l.getCharacterProps().setFontSize(new Nullable2<Short>(wShort24));
				getLevels().appendItem(l);
				
				// Level 2
				l = new TextMasterStyleLevel();
				l.getCharacterProps().setFontSize(new Nullable2<Short>(wShort20));
				getLevels().appendItem(l);

				// Level 3
				l = new TextMasterStyleLevel();
				l.getCharacterProps().setFontSize(new Nullable2<Short>(wShort18));
				getLevels().appendItem(l);

				// Level 4
				l = new TextMasterStyleLevel();
				l.getCharacterProps().setFontSize(new Nullable2<Short>(wShort16));
				getLevels().appendItem(l);

				// Level 5
				l = new TextMasterStyleLevel();
				l.getCharacterProps().setFontSize(new Nullable2<Short>(wShort16));
				getLevels().appendItem(l);
				break;
			}
		}

		// Update level accounting
		for (int i = 0; i < getLevels().size(); i++)
			getLevels().getAt(i).setLevel((i & 0xFFFF));
		// By this point each level's number equals its list position, counting from 0, set by the
		// loop above; the 0xFFFF mask only matters beyond 65535 levels, which no preset reaches.
		// Dirty is set even when the preset matched no case and the list is empty.
		this.dirty = true;
	}
	
	/**
	 * Returns the live list rather than a copy, so a caller's edits change what getDataSize,
	 * writeData and toString see but do not set dirty.
	 */
	public final ResizableArray<TextMasterStyleLevel> getLevels() {
		return levels;
	}
}
