/*
 * Moves a slide element's click action between a FormatRecord and a SoundClickAction in both
 * directions. readRun decodes letter flags packed into the record's width, a sound reference, an
 * effect type looked up through codeTable, a per-type option from fontStyle and a count from
 * alignment. writeRun encodes the same fields back. getFlag and setFlag keep the letter-to-bit
 * packing in one place. The per-type switches in the two methods are largely inverse tables, so a
 * mapping changed in one needs the matching change in the other.
 */
package app.chart2;

import app.registry.ObjectConverter;
import app.text.SystemArray;
import ppt.records.DocumentRoot;
import ppt.records.FormatRecord;
import ppt.records.SoundCollectionContainer;

public class StyleFlags2 {
	// Maps a record's border style code (the array index) to an effect type value.
	public static final int[] codeTable = new int[28];
	static {codeTable[0] = 6; codeTable[1] = 14; codeTable[2] = 1; codeTable[3] = 2; codeTable[4] = 5; codeTable[5] = 8; codeTable[6] = 9; codeTable[7] = 12; codeTable[8] = 15; codeTable[9] = 17; codeTable[10] = 20; codeTable[11] = 21; codeTable[13] = 16; codeTable[17] = 7; codeTable[18] = 11; codeTable[19] = 18; codeTable[20] = 13; codeTable[21] = 4; codeTable[22] = 10; codeTable[23] = 9; codeTable[26] = 19; codeTable[27] = 3;}
	/**
	 * Returns untouched when the slide has no header record. Otherwise the action fields are
	 * overwritten from the record, except where a case below leaves a value alone.
	 */
	public static void readRun(Slide slide) {
		SlideElement2 slideObj = slide.getSlideObject();
		SlideCache context = slide.context;
		
		IntKey effectType;
		FormatRecord record = slide.headerInfo;
		SoundClickAction action = slideObj.stateHandler;
		if (record == null) {
			return;
		}
		if (ObjectConverter.isInstanceOfType(slideObj, GroupShape.class)) {
			GroupShape container = (GroupShape)slideObj;
			// A group is hidden exactly when bit 'C' is clear.
			container.hidden = !getFlag(record, 'C');
		}
		// indexA is read as unsigned 32-bit, so a stored -1 becomes 4294967295. When flag 'K' is
		// clear the duration is 0 whatever indexA holds.
		action.duration = getFlag(record, 'K') ? record.indexA & 0xFFFFFFFFL : 0;
		action.enabled = getFlag(record, 'A');
		if (record.indexB != 0) {
			SoundCollectionContainer soundContainer = context.owner.presentation.getDocumentRoot().getSoundTable().findSound(record.indexB);
			// Position, sound and looping are set only when the found container has a sound
			// collection. Otherwise they keep their previous values.
			if (soundContainer.getSoundCollection() != null) {
				action.position.value = 0xFFFFFFFFL & record.indexB;
				action.sound = (MediaSource)context.getShape(soundContainer);
				action.looping = false;
			}
		}
		action.stopOnNext = getFlag(record, 'G');
		// Flag 'I' wins over 'E', and neither flag gives -1.
		if (getFlag(record, 'I')) {
			action.index = 1;
		}
		else if (getFlag(record, 'E')) {
			action.index = 0;
		}
		else {
			action.index = -1;
		}
		int effectCode = 0;
		// The lookup is skipped only for the pair borderStyle 0 with fontStyle 2, which yields
		// code 0. Codes at or past 28, and the unassigned table slots, also give 0. For example,
		// borderStyle 27 gives codeTable[27] = 3.
		if (((record.borderStyle & 0xFF) != 0) || ((record.fontStyle & 0xFF) != 2)) {
			effectCode = (record.borderStyle & 0xFF) < codeTable.length ? codeTable[record.borderStyle & 0xFF] : 0;
		}
		action.setPosition(effectCode);
		effectType = action.type;
		// Each case casts the type to its key class and maps the fontStyle byte to that key's
		// option. A fontStyle not listed in a case leaves the option unchanged; for example, type
		// 17 with fontStyle 5 sets direction index 3.
		switch (effectType.value) {
		case 17:
			DirectionKey directionKey = ObjectConverter.castOrNull(effectType, DirectionKey.class);
			switch (record.fontStyle) {
			case 4:
				directionKey.index = 1;
				break;
			case 5:
				directionKey.index = 3;
				break;
			case 6:
				directionKey.index = 0;
				break;
			case 7:
				directionKey.index = 2;
			}
			break;
		case 16: {
			IndexKey bitKey = ObjectConverter.castOrNull(effectType, IndexKey.class);
			switch (record.fontStyle) {
			case 0:
				bitKey.flags = 0;
				bitKey.weight = 1;
				break;
			case 1:
				bitKey.flags = 0;
				bitKey.weight = 0;
				break;
			case 2:
				bitKey.flags = 1;
				bitKey.weight = 1;
				break;
			case 3:
				bitKey.flags = 1;
				bitKey.weight = 0;
			}
			break;
		}
		case 20:
		case 13:
			IndexedValue3 indexedValue = ObjectConverter.castOrNull(effectType, IndexedValue3.class);
			switch (record.fontStyle) {
			case 0:
				indexedValue.index = 0;
				break;
			case 1:
				indexedValue.index = 1;
				break;
			case 2:
				indexedValue.index = 3;
				break;
			case 3:
				indexedValue.index = 2;
			}
			break;
		case 6:
			BooleanFlagNode boolNode = ObjectConverter.castOrNull(effectType, BooleanFlagNode.class);
			boolNode.flag = (record.fontStyle & 0xFF) == 1;
			break;
		case 12:
		case 5:
			IndexedKey indexedKey2 = ObjectConverter.castOrNull(effectType, IndexedKey.class);
			switch (record.fontStyle) {
			case 0:
				indexedKey2.index = 4;
				break;
			case 1:
				indexedKey2.index = 5;
				break;
			case 2:
				indexedKey2.index = 7;
				break;
			case 3:
				indexedKey2.index = 6;
				break;
			case 4:
				indexedKey2.index = 1;
				break;
			case 5:
				indexedKey2.index = 3;
				break;
			case 6:
				indexedKey2.index = 0;
				break;
			case 7:
				indexedKey2.index = 2;
			}
			break;
		case 21: {
				IndexedNode node = ObjectConverter.castOrNull(effectType, IndexedNode.class);
				switch (record.fontStyle) {
				case 0:
					node.index = 1;
					break;
				case 1:
					node.index = 0;
				}
				break;
			}
		case 9: {
				BooleanFlagNode boolNode2 = ObjectConverter.castOrNull(effectType, BooleanFlagNode.class);
				// This option comes from borderStyle rather than fontStyle. codeTable maps both 6
				// and 23 to type 9, so the flag records which of the two codes was used.
				boolNode2.flag = (record.borderStyle & 0xFF) == 6;
				break;
			}
		case 15:
		case 4:
		case 2: {
				TypedNode pathNodex = ObjectConverter.castOrNull(effectType, TypedNode.class);
				switch (record.fontStyle) {
				case 0:
					pathNodex.type = 0;
					break;
				case 1:
					pathNodex.type = 1;
				}
				break;
			}
		case 19: {
				LongKey longKey = ObjectConverter.castOrNull(effectType, LongKey.class);
				// Only fontStyle 1, 2, 3, 4 or 8 is copied. Other values leave value5 as it was.
				if (((record.fontStyle & 0xFF) == 1) || ((record.fontStyle & 0xFF) == 2) || ((record.fontStyle & 0xFF) == 3) || ((record.fontStyle & 0xFF) == 4) || ((record.fontStyle & 0xFF) == 8)) {
					longKey.value5 = record.fontStyle & 0xFF;
				}
				break;
			}
		case 1: {
				TypedNode pathNode = ObjectConverter.castOrNull(effectType, TypedNode.class);
				switch (record.fontStyle) {
				case 0:
					pathNode.type = 1;
					break;
				case 1:
					pathNode.type = 0;
				}
				break;
			}
		default:
			break;
		}
		// Alignment 0, 1 and 2 become count 2, 1 and 0. Any other alignment leaves count
		// unchanged.
		switch (record.alignment) {
		case 0:
			action.count = 2;
			break;
		case 1:
			action.count = 1;
			break;
		case 2:
			action.count = 0;
		}
	}
	/**
	 * Marks the document dirty and writes a group's visibility bit. The remaining record fields
	 * are written only when the action has a nonzero type or a sound, so an empty action leaves
	 * them as they were.
	 */
	public static void writeRun(DocumentState slide) {
		SlideElement2 slideObj = slide.sourceSlide;
		DocumentRoot documentRoot = (DocumentRoot)slide.getSlideDom();
		WarningLog context = slide.warningLog;
		IntKey effectType;
		SoundClickAction action = slideObj.stateHandler;
		documentRoot.markDirty(true);
		if (ObjectConverter.isInstanceOfType(slideObj, GroupShape.class)) {
			// Bit 'C' is set for a visible group and cleared for a hidden group.
			setFlag(documentRoot.getFontCollection(), 'C', !((GroupShape)slideObj).hidden);
		}
		if ((action.type.value != 0) || (action.sound != null)) {
			FormatRecord record = documentRoot.getFontCollection();
			// The cast keeps the low 32 bits, the inverse of readRun's unsigned read.
			record.indexA = (int)(action.duration);
			setFlag(record, 'K', (action.duration & 0xFFFFFFFFL) != 0);
			setFlag(record, 'A', action.enabled);
			if (action.sound != null) {
				record.indexB = MathUtil.createMediaRef(action.sound, context);
			}
			else {
				record.indexB = 0;
			}
			setFlag(record, 'G', action.stopOnNext);
			// An index other than 1, 0 or -1 leaves both bits as they were.
			switch (action.index) {
			case 1:
				setFlag(record, 'I', true);
				setFlag(record, 'E', false);
				break;
			case 0:
				setFlag(record, 'I', false);
				setFlag(record, 'E', true);
				break;
			case -1:
				setFlag(record, 'I', false);
				setFlag(record, 'E', false);
				break;
			default:
				break;
			}
			// The border style is a position in codeTable holding the type value, and type 0
			// writes -1. Type 9 sits at both 6 and 23, so case 9 below sets borderStyle itself
			// from its flag.
			record.borderStyle = action.type.value != 0 ? (byte)SystemArray.indexOf(SystemArray.wrap(codeTable), action.type.value): -1;
			effectType = action.type;
			// Inverse of readRun's option switch: each key option is turned back into the
			// fontStyle byte that readRun maps to it.
			switch (effectType.value) {
			case 17: {
				DirectionKey directionKey = ObjectConverter.castOrNull(effectType, DirectionKey.class);
				switch (directionKey.index) {
				case 1:
					record.fontStyle = 4;
					break;
				case 3:
					record.fontStyle = 5;
					break;
				case 0:
					record.fontStyle = 6;
					break;
				case 2:
					record.fontStyle = 7;
				}
				break;
			}
			case 16: {
				IndexKey bitKey = ObjectConverter.castOrNull(effectType, IndexKey.class);
				if (bitKey.flags == 0) {
					if (bitKey.weight == 0) {
						record.fontStyle = 1;
					}
					else {
						record.fontStyle = 0;
					}
				}
				else if (bitKey.weight == 0) {
					record.fontStyle = 3;
				}
				else {
					record.fontStyle = 2;
				}
				break;
			}
			case 20:
			case 13:
				IndexedValue3 indexedValue = ObjectConverter.castOrNull(effectType, IndexedValue3.class);
				switch (indexedValue.index) {
				case 2:
					record.fontStyle = 3;
					break;
				case 3:
					record.fontStyle = 2;
					break;
				case 1:
					record.fontStyle = 1;
					break;
				case 0:
					record.fontStyle = 0;
				}
				break;
			case 6:
				BooleanFlagNode boolNode = ObjectConverter.castOrNull(effectType, BooleanFlagNode.class);
				record.fontStyle = (byte)(boolNode.flag ? 1 : 0);
				break;
			case 12:
			case 5:
				IndexedKey indexedKey2 = ObjectConverter.castOrNull(effectType, IndexedKey.class);
				switch (indexedKey2.index) {
				case 1:
					record.fontStyle = 4;
					break;
				case 3:
					record.fontStyle = 5;
					break;
				case 0:
					record.fontStyle = 6;
					break;
				case 7:
					record.fontStyle = 2;
					break;
				case 6:
					record.fontStyle = 3;
					break;
				case 4:
					record.fontStyle = 0;
					break;
				case 5:
					record.fontStyle = 1;
					break;
				case 2:
					record.fontStyle = 7;
				}
				break;
			case 21: {
					IndexedNode node = ObjectConverter.castOrNull(effectType, IndexedNode.class);
					record.fontStyle = (byte)(node.index == 0 ? 1 : 0);
				}
				break;
			case 9: {
					BooleanFlagNode boolNode2 = ObjectConverter.castOrNull(effectType, BooleanFlagNode.class);
					// The flag picks which of the two codes mapping to type 9 is written, matching
					// the check in readRun.
					record.borderStyle = (byte)(boolNode2.flag ? 6 : 23);
					record.fontStyle = 0;
					break;
				}
			case 15:
			case 4:
			case 2: {
					TypedNode pathNodex = ObjectConverter.castOrNull(effectType, TypedNode.class);
					record.fontStyle = (byte)(pathNodex.type == 1 ? 1 : 0);
				}
				break;
			case 19: {
					LongKey longKey = ObjectConverter.castOrNull(effectType, LongKey.class);
					// value5 is narrowed to a byte, and readRun restores it only when it is 1, 2,
					// 3, 4 or 8.
					record.fontStyle = (byte)((int)(longKey.value5));
					break;
				}
			case 1: {
					TypedNode pathNode = ObjectConverter.castOrNull(effectType, TypedNode.class);
					record.fontStyle = (byte)(pathNode.type == 0 ? 1 : 0);
				}
				break;
			default:
				break;
			}
			// Inverse of readRun's alignment mapping. A count other than 0, 1 or 2 leaves
			// alignment as it was.
			switch (action.count) {
			case 2:
				record.alignment = 0;
				break;
			case 1:
				record.alignment = 1;
				break;
			case 0:
				record.alignment = 2;
			}
			// These border styles always clear the option value.
			if ((record.borderStyle == 1) || (record.borderStyle == 5) || (record.borderStyle == 6) || (record.borderStyle == 27) || (record.borderStyle == 17) || (record.borderStyle == 18) || (record.borderStyle == 19) || (record.borderStyle == 22) || (record.borderStyle == 23)) {
				record.fontStyle = 0;
			}
			// These border styles only keep option values 0 and 1.
			else if (((record.borderStyle == 0) || (record.borderStyle == 2) || (record.borderStyle == 3) || (record.borderStyle == 8) || (record.borderStyle == 11) || (record.borderStyle == 21)) && ((record.fontStyle & 0xFF) > 1)) {
				record.fontStyle = 0;
			}
		}
	}
	// Each flag letter is one bit, starting with 'A' at bit 0.
	public static void setFlag(FormatRecord record, char code, boolean value) {
		// For example, 'C' gives shift 2 and mask 4. Setting ORs the mask into width, clearing
		// ANDs width with its complement, and the result is kept to 16 bits.
		int mask = (1 << (code - 65)) & 0xFFFF;
		int width = value ? ((mask & 0xFFFF) | (record.width & 0xFFFF)) : (~(mask & 0xFFFF) & (record.width & 0xFFFF));
		record.width = width & 0xFFFF;
	}
	public static boolean getFlag(FormatRecord record, char code) {
		// Only the low 16 bits of width are tested, the same range setFlag writes.
		return (record.width & 0xFFFF & (1 << (code - 65))) != 0;
	}
}
