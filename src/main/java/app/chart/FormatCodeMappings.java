/*
 * Static lookup tables that turn integer and string codes from one numbering into another when
 * spreadsheet formatting is read or written: conditional formats, pattern, line and border styles,
 * table style elements, pivot filter types, calendar names and built-in style names. Most methods
 * are one switch that maps a known input to its partner and sends anything else to a fixed default
 * or a CellsException with code 6. Many come in pairs that undo each other over their known range,
 * for example toLineStyleCode and fromLineStyleCode, or toFunctionCodeForward and
 * toFunctionCodeReverse. readFormatCondition is the one method that changes an object; it fills
 * the FormatCondition it is given, partly from fields of a raw byte record. The final
 * BUILTIN_STYLE_NAMES list is the only state, so no order of calls matters.
 */
package app.chart;

import app.helpers.Calculations;
import f.g.a.mc.draw.ByteUtil;
import app.registry.AttributeNames;
import com.aspose.cells.CellsException;

/**
 * Every member is static and the only field is final, so these methods can be called from any
 * thread, in any order, without setup.
 */
public class FormatCodeMappings {

    /**
     * Holds 24 names at positions 0 to 23 in this order; isHeadingStyleName depends on these
     * positions, so inserting or reordering an entry changes its answers.
     */
    public static final AttributeNames BUILTIN_STYLE_NAMES = new AttributeNames
            ("Normal", "RowLevel", "ColLevel", "Comma", "Currency", "Percent",
                    "Comma [0]", "Currency [0]", "Hyperlink", "Followed Hyperlink", "Note", "Warning Text",
                    "Title", "Head 1", "Head 2", "Head 3", "Head 4", "#NULL!", "#DIV/0!", "#VALUE!", "#REF!",
                    "#NAME?", "#NUM!", "#N/A");


    /**
     * Decodes a conditional-format record: typeCode picks the broad condition type, subCode
     * refines typeCode 2, colStart refines subCode 8, and data supplies the numeric fields a few
     * cases need. Each successful path calls setConditionType exactly once; an unknown typeCode
     * throws before anything is set.
     */
    public static void readFormatCondition(byte[] data, int typeCode, int subCode, int colStart, FormatCondition cond) {
        switch (typeCode) {
            case 1:
                cond.setConditionType(0);
                break;
            case 2:
                // Only typeCode 2 looks at subCode; an unlisted subCode such as 13, 14 or 28 falls
                // to the default and gives condition type 1, with no exception.
                switch (subCode) {
                    case 7:
                        cond.setConditionType(6);
                        break;
                    case 8:
                        // colStart 0 to 3 picks types 8 to 11 in order, so colStart 2 gives 10;
                        // any other value, negative included, falls back to 8, the same result as
                        // colStart 0.
                        if (colStart == 0) {
                            cond.setConditionType(8);
                        } else if (colStart == 1) {
                            cond.setConditionType(9);
                        } else if (colStart == 2) {
                            cond.setConditionType(10);
                        } else if (colStart == 3) {
                            cond.setConditionType(11);
                        } else {
                            cond.setConditionType(8);
                        }
                        break;
                    case 9:
                        cond.setConditionType(12);
                        break;
                    case 10:
                        cond.setConditionType(13);
                        break;
                    case 11:
                        cond.setConditionType(14);
                        break;
                    case 12:
                        cond.setConditionType(15);
                        break;
                    // Sub codes 15 to 24 all give condition type 16 and differ only in the
                    // operator they store, which is set before the type: 15→0, 16→2, 17→1, 18→3,
                    // 19→5, 20→6, 21→7, 22→9, 23→8, 24→4. The operator numbering is therefore not
                    // subCode minus 15.
                    case 15:
                        cond.operator = 0;
                        cond.setConditionType(16);
                        break;
                    case 16:
                        cond.operator = 2;
                        cond.setConditionType(16);
                        break;
                    case 17:
                        cond.operator = 1;
                        cond.setConditionType(16);
                        break;
                    case 18:
                        cond.operator = 3;
                        cond.setConditionType(16);
                        break;
                    case 19:
                        cond.operator = 5;
                        cond.setConditionType(16);
                        break;
                    case 20:
                        cond.operator = 6;
                        cond.setConditionType(16);
                        break;
                    case 21:
                        cond.operator = 7;
                        cond.setConditionType(16);
                        break;
                    case 22:
                        cond.operator = 9;
                        cond.setConditionType(16);
                        break;
                    case 23:
                        cond.operator = 8;
                        cond.setConditionType(16);
                        break;
                    case 24:
                        cond.operator = 4;
                        cond.setConditionType(16);
                        break;
                    // Case 27 is listed ahead of 25 but is matched on its value, so the source
                    // order of these cases has no effect.
                    case 27:
                        cond.setConditionType(7);
                        break;
                    // Sub codes 25, 26, 29 and 30 all give condition type 17 and set the outline's
                    // visibility and collapsed state as a truth table: 25 visible and expanded, 26
                    // hidden and expanded, 29 visible and collapsed, 30 hidden and collapsed.
                    case 25:
                        cond.setConditionType(17);
                        cond.getOutline().visible = true;
                        cond.getOutline().setCollapsed(false);
                        // The outline level is read with ByteUtil.readInt at byte offset 16 of the
                        // record, the same offset that typeCode 5 reads its rule value from.
                        cond.getOutline().setLevel(ByteUtil.readInt(data, 16));
                        break;
                    case 26:
                        cond.setConditionType(17);
                        cond.getOutline().visible = false;
                        cond.getOutline().setCollapsed(false);
                        cond.getOutline().setLevel(ByteUtil.readInt(data, 16));
                        break;
                    case 29:
                        cond.setConditionType(17);
                        cond.getOutline().visible = true;
                        cond.getOutline().setCollapsed(true);
                        cond.getOutline().setLevel(ByteUtil.readInt(data, 16));
                        break;
                    case 30:
                        cond.setConditionType(17);
                        cond.getOutline().visible = false;
                        cond.getOutline().setCollapsed(true);
                        cond.getOutline().setLevel(ByteUtil.readInt(data, 16));
                        break;
                    default:
                        cond.setConditionType(1);
                        break;
                }
                break;
            case 3:
                cond.setConditionType(2);
                break;
            case 4:
                cond.setConditionType(3);
                break;
            case 5:
                cond.setConditionType(5);
                // typeCode 5 is the only path that creates a ConditionRule2; it replaces whatever
                // cond.value held, so calling this twice on one condition leaves only the second
                // rule attached.
                ConditionRule2 conditionValue = new ConditionRule2();
                cond.value = conditionValue;
                // Two flags come from single bits of byte 28: 0x08 sets locked and 0x10 sets
                // extendedRange. For example 0x18 sets both, 0x08 only locked, and 0x00 neither.
                // Because data[28] is indexed directly, data must hold at least 29 bytes on this
                // path or Java throws ArrayIndexOutOfBoundsException.
                conditionValue.locked = ((data[28] & 0xFF & 8) != 0);
                conditionValue.extendedRange = ((data[28] & 0xFF & 16) != 0);
                conditionValue.setValue(ByteUtil.readInt(data, 16));
                break;
            case 6:
                cond.setConditionType(4);
                break;
            // Codes outside 1 to 6, including 0 and negatives, throw CellsException code 6, and
            // cond is left unchanged because no branch has run.
            default:
                throw new CellsException(6, "Invalid FormatConditionType string val");
        }
    }

    /**
     * Keeps 1 and 2 as they are and moves 3 and 4 to 33 and 34; everything else becomes 0.
     * toTemplateTypeCode performs the reverse, so for 0 to 4 a round trip returns the original
     * value.
     */
    public static int toRuleTypeCode(int val) {
        switch (val) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 33;
            case 4:
                return 34;
            default:
                return 0;
        }
    }

    /**
     * Byte 1 gives "major", 2 gives "minor", and any other byte gives null rather than an empty
     * string; parseMajorMinor maps those two names back to 1 and 2.
     */
    public static String toMajorMinorName(byte val) {
        if (val == 1) {
            return "major";
        }
        if (val == 2) {
            return "minor";
        }
        return null;
    }

    /**
     * Known inputs 0 to 4 map to 9, 1, 0, 6 and 3; fromPatternCode undoes each of these, so
     * to(3)=6 and from(6)=3. Unknown inputs return 1, the same as input 1, so they come back as 1
     * after a round trip.
     */
    public static int toPatternCode(int val) {
        switch (val) {
            case 0:
                return 9;
            case 1:
                return 1;
            case 2:
                return 0;
            case 3:
                return 6;
            case 4:
                return 3;
            default:
                return 1;
        }
    }

    /**
     * The inverse of toPatternCode over its outputs 0, 1, 3, 6 and 9; any other code, such as 2,
     * falls back to 1.
     */
    public static int fromPatternCode(int val) {
        switch (val) {
            case 0:
                return 2;
            case 1:
                return 1;
            case 3:
                return 4;
            case 6:
                return 3;
            case 9:
                return 0;
            default:
                return 1;
        }
    }

    /**
     * Maps 1 to 7 onto 7, 1, 8, 4, 6, 2 and 3, and sends everything else, 0 included, to 5.
     * fromLineStyleCode returns 5 to 0, so every value from 0 to 7 survives a round trip.
     */
    public static int toLineStyleCode(int val) {
        switch (val) {
            case 1:
                return 7;
            case 2:
                return 1;
            case 3:
                return 8;
            case 4:
                return 4;
            case 5:
                return 6;
            case 6:
                return 2;
            case 7:
                return 3;
            default:
                return 5;
        }
    }

    /**
     * Reverses toLineStyleCode: 7→1, 1→2, 8→3, 4→4, 6→5, 2→6, 3→7. Code 5 and any unlisted code
     * land on the default 0, the value whose forward image is 5.
     */
    public static int fromLineStyleCode(int val) {
        switch (val) {
            case 1:
                return 2;
            case 2:
                return 6;
            case 3:
                return 7;
            case 4:
                return 4;
            case 6:
                return 5;
            case 7:
                return 1;
            case 8:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Passes 1 and 2 through and turns anything else into 0. It gives the same answers as
     * toDirectionFlag.
     */
    public static int toDirectionCode(int val) {
        switch (val) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Passes 1 and 2 through and turns anything else into 0, so out-of-range input such as 3 or -1
     * is silently treated as 0.
     */
    public static int toDirectionFlag(int val) {
        switch (val) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Clamps to the range 1 to 13: those values return unchanged and everything else, including 14
     * and negatives, becomes 0.
     */
    public static int normalizeColorIndex(int val) {
        switch (val) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            case 8:
                return 8;
            case 9:
                return 9;
            case 10:
                return 10;
            case 11:
                return 11;
            case 12:
                return 12;
            case 13:
                return 13;
            default:
                return 0;
        }
    }

    /**
     * Passes 1 to 13 through unchanged; anything outside that range becomes 0.
     */
    public static int normalizeIconSet(int val) {
        switch (val) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            case 8:
                return 8;
            case 9:
                return 9;
            case 10:
                return 10;
            case 11:
                return 11;
            case 12:
                return 12;
            case 13:
                return 13;
            default:
                return 0;
        }
    }

    /**
     * Passes 1 to 18 through unchanged; anything outside that range, for example 19, becomes 0.
     */
    public static int normalizeOperator(int val) {
        switch (val) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            case 8:
                return 8;
            case 9:
                return 9;
            case 10:
                return 10;
            case 11:
                return 11;
            case 12:
                return 12;
            case 13:
                return 13;
            case 14:
                return 14;
            case 15:
                return 15;
            case 16:
                return 16;
            case 17:
                return 17;
            case 18:
                return 18;
            default:
                return 0;
        }
    }

    /**
     * Passes 1 to 18 through unchanged; anything outside that range becomes 0.
     */
    public static int normalizeFormulaType(int val) {
        switch (val) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            case 8:
                return 8;
            case 9:
                return 9;
            case 10:
                return 10;
            case 11:
                return 11;
            case 12:
                return 12;
            case 13:
                return 13;
            case 14:
                return 14;
            case 15:
                return 15;
            case 16:
                return 16;
            case 17:
                return 17;
            case 18:
                return 18;
            default:
                return 0;
        }
    }

    /**
     * Most ids keep their value, but 3 to 7 are rotated (3→6, 4→7, 5→3, 6→4, 7→5) and the pairs
     * 10/11, 15/16 and 18/19 are swapped. mapBiffToFunctionId reverses every one of these, so -1
     * to 19 all round-trip.
     */
    public static int mapFunctionIdToBiff(int id) {
        switch (id) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 6;
            case 4:
                return 7;
            case 5:
                return 3;
            case 6:
                return 4;
            case 7:
                return 5;
            case 8:
                return 8;
            case 9:
                return 9;
            case 10:
                return 11;
            case 11:
                return 10;
            case 12:
                return 12;
            case 13:
                return 13;
            case 14:
                return 14;
            case 15:
                return 16;
            case 16:
                return 15;
            case 17:
                return 17;
            case 18:
                return 19;
            case 19:
                return 18;
            // -1 is the only negative input with a mapping; it becomes 20, which
            // mapBiffToFunctionId does not list and so turns back into -1 through its default. Ids
            // of 20 and above map to 0.
            case -1:
                return 20;
            default:
                return 0;
        }
    }

    /**
     * Inverse of mapFunctionIdToBiff over 0 to 19: 3→5, 4→6, 5→7, 6→3, 7→4, and 10/11, 15/16,
     * 18/19 swapped back. Because 0 is listed explicitly, an input of 0 gives 0, which is distinct
     * from the -1 returned for unknown codes.
     */
    public static int mapBiffToFunctionId(int func) {
        switch (func) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 5;
            case 4:
                return 6;
            case 5:
                return 7;
            case 6:
                return 3;
            case 7:
                return 4;
            case 8:
                return 8;
            case 9:
                return 9;
            case 10:
                return 11;
            case 11:
                return 10;
            case 12:
                return 12;
            case 13:
                return 13;
            case 14:
                return 14;
            case 15:
                return 16;
            case 16:
                return 15;
            case 17:
                return 17;
            case 18:
                return 19;
            case 19:
                return 18;
            default:
                return -1;
        }
    }

    /**
     * Indices 1 to 12 select a calendar name; 0, negatives and anything above 12 give the string
     * "none", never null.
     */
    public static String calendarTypeName(int idx) {
        switch (idx) {
            case 1:
                return "gregorian";
            case 2:
                return "gregorianUs";
            case 3:
                return "japan";
            case 4:
                return "taiwan";
            case 5:
                return "korea";
            case 6:
                return "hijri";
            case 7:
                return "thai";
            case 8:
                return "hebrew";
            case 9:
                return "gregorianMeFrench";
            case 10:
                return "gregorianArabic";
            case 11:
                return "gregorianXlitEnglish";
            case 12:
                return "gregorianXlitFrench";
            default:
                return "none";
        }
    }

    /**
     * Translates a style id 0 to 34 into another numbering whose used values are 1, 2 and 8 to 39.
     * mapCellStyleIndexReverse undoes every listed pair, for example 6→28→6 and 31→9→31.
     */
    public static int mapCellStyleIndex(int id) {
        switch (id) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 16;
            case 3:
                return 19;
            case 4:
                return 13;
            case 5:
                return 22;
            case 6:
                return 28;
            case 7:
                return 37;
            case 8:
                return 38;
            case 9:
                return 39;
            case 10:
                return 29;
            case 11:
                return 30;
            case 12:
                return 31;
            case 13:
                return 32;
            case 14:
                return 33;
            case 15:
                return 34;
            case 16:
                return 35;
            case 17:
                return 36;
            case 18:
                return 14;
            case 19:
                return 17;
            case 20:
                return 11;
            case 21:
                return 20;
            // The default sits among the cases but is still taken only when no case matches. It
            // covers id 22 and every id outside 0 to 34, and because the reverse method maps 0
            // back to 22, id 22 also round-trips.
            default:
                return 0;
            case 23:
                return 24;
            case 24:
                return 25;
            case 25:
                return 26;
            case 26:
                return 27;
            case 27:
                return 15;
            case 28:
                return 18;
            case 29:
                return 12;
            case 30:
                return 21;
            case 31:
                return 9;
            case 32:
                return 8;
            case 33:
                return 23;
            case 34:
                return 10;
        }
    }

    /**
     * Inverse of mapCellStyleIndex: each listed value returns the id that produced it, for example
     * 37→7 and 13→4.
     */
    public static int mapCellStyleIndexReverse(int id) {
        switch (id) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 8:
                return 32;
            case 9:
                return 31;
            case 10:
                return 34;
            case 11:
                return 20;
            case 12:
                return 29;
            case 13:
                return 4;
            case 14:
                return 18;
            case 15:
                return 27;
            case 16:
                return 2;
            case 17:
                return 19;
            case 18:
                return 28;
            case 19:
                return 3;
            case 20:
                return 21;
            case 21:
                return 30;
            case 22:
                return 5;
            case 23:
                return 33;
            case 24:
                return 23;
            case 25:
                return 24;
            case 26:
                return 25;
            case 27:
                return 26;
            case 28:
                return 6;
            case 29:
                return 10;
            case 30:
                return 11;
            case 31:
                return 12;
            case 32:
                return 13;
            case 33:
                return 14;
            case 34:
                return 15;
            case 35:
                return 16;
            case 36:
                return 17;
            case 37:
                return 7;
            case 38:
                return 8;
            case 39:
                return 9;
            // Unlisted values, 0 among them, return 22, which mapCellStyleIndex sends back to 0.
            default:
                return 22;
        }
    }

    /**
     * Reverses toPatternTypeByte: 3→0, 1→1, 4→3, 5→4, 6→5. Byte 2 and any unknown byte, 0
     * included, return the default 2.
     */
    public static int fromPatternTypeByte(int val) {
        switch (val) {
            case 1:
                return 1;
            case 3:
                return 0;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            default:
                return 2;
        }
    }

    /**
     * Maps 0 to 5 onto 3, 1, 2, 4, 5 and 6; anything else gives 0. fromPatternTypeByte turns that
     * 0 into 2, so an unknown input does not come back unchanged after a round trip.
     */
    public static byte toPatternTypeByte(int val) {
        switch (val) {
            case 0:
                return 3;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            default:
                return 0;
        }
    }

    /**
     * A bijection from 0 to 5 onto 2, 3, 4, 1, 5 and 0. The default is -1 rather than a valid
     * code, so callers can tell an unknown order apart from the input 5, which yields 0.
     */
    public static int toSortOrderCode(int val) {
        switch (val) {
            case 0:
                return 2;
            case 1:
                return 3;
            case 2:
                return 4;
            case 3:
                return 1;
            case 4:
                return 5;
            case 5:
                return 0;
            default:
                return -1;
        }
    }

    /**
     * Accepts only 1 to 5 and 7 to 9, giving outputs 0 to 7: 1 and 3 swap, 2, 4 and 5 stay, 7→0,
     * 9→6, 8→7. toTypeCodeFromRule reverses each pair. Inputs 0 and 6, like every other unlisted
     * value, throw.
     */
    public static int toFormatConditionTypeCode(int val) {
        switch (val) {
            case 2:
                return 2;
            case 1:
                return 3;
            case 3:
                return 1;
            case 4:
                return 4;
            case 5:
                return 5;
            case 7:
                return 0;
            case 9:
                return 6;
            case 8:
                return 7;
            default:
                throw new CellsException(6, "Invalid FormatConditionType val");
        }
    }

    /**
     * Inverse of toFormatConditionTypeCode over 0 to 7, for example 0→7 and 6→9; any other value
     * throws CellsException code 6.
     */
    public static int toTypeCodeFromRule(int val) {
        switch (val) {
            case 0:
                return 7;
            case 1:
                return 3;
            case 2:
                return 2;
            case 3:
                return 1;
            case 4:
                return 4;
            case 6:
                return 9;
            case 7:
                return 8;
            case 5:
                return 5;
            default:
                throw new CellsException(6, "Invalid FormatConditionType val");
        }
    }

    /**
     * Keeps 1 to 3 and reduces every other scope value to 0.
     */
    public static int toSheetScopeCode(int scope) {
        switch (scope) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Keeps 1 to 3 and reduces every other visibility value to 0.
     */
    public static int toSheetVisibilityCode(int v) {
        switch (v) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Passes 1 to 9 through unchanged; anything else becomes 0.
     */
    public static int normalizeBorderStyle(int style) {
        switch (style) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            case 8:
                return 8;
            case 9:
                return 9;
            default:
                return 0;
        }
    }

    /**
     * Passes 1 to 9 through unchanged; anything else becomes 0.
     */
    public static int normalizeFillStyle(int val) {
        switch (val) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            case 8:
                return 8;
            case 9:
                return 9;
            default:
                return 0;
        }
    }

    /**
     * A permutation of 0 to 29; fromTableStyleElementTypeCode undoes each pair, for example 1→9→1
     * and 26→1→26. Values 0, 5, 6, 28 and 29 map to themselves.
     */
    public static int toTableStyleElementTypeCode(int val) {
        switch (val) {
            case 0:
                return 0;
            case 1:
                return 9;
            case 2:
                return 10;
            case 3:
                return 8;
            case 4:
                return 7;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 3;
            case 8:
                return 4;
            case 9:
                return 11;
            case 10:
                return 12;
            case 11:
                return 13;
            case 12:
                return 14;
            case 13:
                return 15;
            case 14:
                return 16;
            case 15:
                return 17;
            case 16:
                return 19;
            case 17:
                return 20;
            case 18:
                return 21;
            case 19:
                return 18;
            case 20:
                return 22;
            case 21:
                return 23;
            case 22:
                return 24;
            case 23:
                return 25;
            case 24:
                return 26;
            case 25:
                return 27;
            case 26:
                return 1;
            case 27:
                return 2;
            case 28:
                return 28;
            case 29:
                return 29;
            // Unlike most methods here, this one has no fallback: a value outside 0 to 29 throws
            // CellsException code 6.
            default:
                throw new CellsException(6, "Error TableStyleElementType value");
        }
    }

    /**
     * Inverse of toTableStyleElementTypeCode over 0 to 29, for example 19→16 and 18→19; anything
     * else throws the same exception.
     */
    public static int fromTableStyleElementTypeCode(int val) {
        switch (val) {
            case 0:
                return 0;
            case 1:
                return 26;
            case 2:
                return 27;
            case 3:
                return 7;
            case 4:
                return 8;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 4;
            case 8:
                return 3;
            case 9:
                return 1;
            case 10:
                return 2;
            case 11:
                return 9;
            case 12:
                return 10;
            case 13:
                return 11;
            case 14:
                return 12;
            case 15:
                return 13;
            case 16:
                return 14;
            case 17:
                return 15;
            case 18:
                return 19;
            case 19:
                return 16;
            case 20:
                return 17;
            case 21:
                return 18;
            case 22:
                return 20;
            case 23:
                return 21;
            case 24:
                return 22;
            case 25:
                return 23;
            case 26:
                return 24;
            case 27:
                return 25;
            case 28:
                return 28;
            case 29:
                return 29;
            default:
                throw new CellsException(6, "Error TableStyleElementType value");
        }
    }

    /**
     * Expects a single power-of-two flag from 2 to 2048 and returns a small code from 2 to 12, for
     * example 4→8 and 128→3. toBiffBorderFlags reverses each pair.
     */
    public static byte toBorderFlagBits(int val) {
        switch (val) {
            case 2:
                return 2;
            case 4:
                return 8;
            case 8:
                return 4;
            case 16:
                return 5;
            case 32:
                return 6;
            case 64:
                return 7;
            case 128:
                return 3;
            case 256:
                return 9;
            case 512:
                return 10;
            case 1024:
                return 11;
            case 2048:
                return 12;
            // Combined flags are not split apart: 6 (2|4) matches no case and returns 1, the same
            // code as flag 1 or 0.
            default:
                return 1;
        }
    }

    /**
     * Maps 1, 2 and 3 to the bits 2, 4 and 8, and anything else to 1. toFlagIndex turns these bits
     * back into 1, 2, 3 and 0.
     */
    public static byte toDirectionBits(int val) {
        switch (val) {
            case 1:
                return 2;
            case 2:
                return 4;
            case 3:
                return 8;
            default:
                return 1;
        }
    }

    /**
     * Whether a pivot filter type (as toFunctionCodeForward gives it) filters by the data values:
     * the top count, percent and sum (14, 43, 48) and the value comparisons (56 to 63). The others
     * filter by the items' captions or dates.
     */
    public static boolean isValueFilter(int type) {
        // Only forward inputs 1, 2, 3 and 18 to 25 produce these values (14, 43, 48 and 56 to 63),
        // so for example toFunctionCodeForward(18)=57 passes. The forward default 55 fails. Since
        // && binds tighter than ||, the range test needs no extra parentheses.
        return type == 14 || type == 43 || type == 48 || type >= 56 && type <= 63;
    }

    /**
     * A one-to-one map from 1 to 65 onto 0 to 65 minus 55, for example 1→14, 6→0 and 18→57. Every
     * input outside 1 to 65 gives 55, the one output no known input produces.
     */
    public static int toFunctionCodeForward(int code) {
        switch (code) {
            case 1:
                return 14;
            case 2:
                return 43;
            case 3:
                return 48;
            case 4:
                return 4;
            case 5:
                return 13;
            case 6:
                return 0;
            case 7:
                return 9;
            case 8:
                return 3;
            case 9:
                return 12;
            case 10:
                return 2;
            case 11:
                return 11;
            case 12:
                return 5;
            case 13:
                return 6;
            case 14:
                return 7;
            case 15:
                return 8;
            case 16:
                return 1;
            case 17:
                return 10;
            case 18:
                return 57;
            case 19:
                return 63;
            case 20:
                return 58;
            case 21:
                return 59;
            case 22:
                return 60;
            case 23:
                return 61;
            case 24:
                return 56;
            case 25:
                return 62;
            case 26:
                return 16;
            case 27:
                return 21;
            case 28:
                return 17;
            case 29:
                return 15;
            case 30:
                return 54;
            case 31:
                return 53;
            case 32:
                return 65;
            case 33:
                return 41;
            case 34:
                return 51;
            case 35:
                return 25;
            case 36:
                return 39;
            case 37:
                return 49;
            case 38:
                return 23;
            case 39:
                return 40;
            case 40:
                return 50;
            case 41:
                return 24;
            case 42:
                return 42;
            case 43:
                return 52;
            case 44:
                return 26;
            case 45:
                return 64;
            case 46:
                return 44;
            case 47:
                return 45;
            case 48:
                return 46;
            case 49:
                return 47;
            case 50:
                return 27;
            case 51:
                return 28;
            case 52:
                return 29;
            case 53:
                return 30;
            case 54:
                return 31;
            case 55:
                return 32;
            case 56:
                return 33;
            case 57:
                return 34;
            case 58:
                return 35;
            case 59:
                return 36;
            case 60:
                return 37;
            case 61:
                return 38;
            case 62:
                return 20;
            case 63:
                return 22;
            case 64:
                return 18;
            case 65:
                return 19;
            // toFunctionCodeReverse sends 55 to -1, so an unknown code passed forward and then
            // back ends as -1 instead of its original value.
            default:
                return 55;
        }
    }

    /**
     * Undoes toFunctionCodeForward for every value it can produce, for example 57→18 and 0→6; the
     * default sits among the cases but still applies only when nothing matches.
     */
    public static int toFunctionCodeReverse(int code) {
        switch (code) {
            case 0:
                return 6;
            case 1:
                return 16;
            case 2:
                return 10;
            case 3:
                return 8;
            case 4:
                return 4;
            case 5:
                return 12;
            case 6:
                return 13;
            case 7:
                return 14;
            case 8:
                return 15;
            case 9:
                return 7;
            case 10:
                return 17;
            case 11:
                return 11;
            case 12:
                return 9;
            case 13:
                return 5;
            case 14:
                return 1;
            case 15:
                return 29;
            case 16:
                return 26;
            case 17:
                return 28;
            case 18:
                return 64;
            case 19:
                return 65;
            case 20:
                return 62;
            case 21:
                return 27;
            case 22:
                return 63;
            case 23:
                return 38;
            case 24:
                return 41;
            case 25:
                return 35;
            case 26:
                return 44;
            case 27:
                return 50;
            case 28:
                return 51;
            case 29:
                return 52;
            case 30:
                return 53;
            case 31:
                return 54;
            case 32:
                return 55;
            case 33:
                return 56;
            case 34:
                return 57;
            case 35:
                return 58;
            case 36:
                return 59;
            case 37:
                return 60;
            case 38:
                return 61;
            case 39:
                return 36;
            case 40:
                return 39;
            case 41:
                return 33;
            case 42:
                return 42;
            case 43:
                return 2;
            case 44:
                return 46;
            case 45:
                return 47;
            case 46:
                return 48;
            case 47:
                return 49;
            case 48:
                return 3;
            case 49:
                return 37;
            case 50:
                return 40;
            case 51:
                return 34;
            case 52:
                return 43;
            case 53:
                return 31;
            case 54:
                return 30;
            // 55 and anything outside 0 to 65 give -1, a value toFunctionCodeForward never
            // returns.
            default:
                return -1;
            case 56:
                return 24;
            case 57:
                return 18;
            case 58:
                return 20;
            case 59:
                return 21;
            case 60:
                return 22;
            case 61:
                return 23;
            case 62:
                return 25;
            case 63:
                return 19;
            case 64:
                return 45;
            case 65:
                return 32;
        }
    }

    /**
     * Maps 1→0 and 2→1; every other mode, 0 included, gives 2.
     */
    public static int toCalcModeCode(int mode) {
        switch (mode) {
            case 1:
                return 0;
            case 2:
                return 1;
            default:
                return 2;
        }
    }

    /**
     * Shifts 0 and 1 up to 1 and 2, so 0 is left free to mean an unknown direction.
     */
    public static int toSortDirectionCode(int dir) {
        switch (dir) {
            case 0:
                return 1;
            case 1:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Passes 1 to 7 through unchanged; anything else becomes 0.
     */
    public static int normalizeIconIndex(int val) {
        switch (val) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            default:
                return 0;
        }
    }

    /**
     * Passes 1 to 7 through unchanged; anything else becomes 0.
     */
    public static int normalizeDataBarIndex(int val) {
        switch (val) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            default:
                return 0;
        }
    }

    /**
     * Passes 1 to 10 through unchanged; anything else becomes 0.
     */
    public static int normalizeTextOperator(int val) {
        switch (val) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            case 8:
                return 8;
            case 9:
                return 9;
            case 10:
                return 10;
            default:
                return 0;
        }
    }

    /**
     * Builds a display name from a style code. overlineLevel is used only for codes 1 and 2, where
     * it is appended to a fixed prefix through Calculations.concatStringNumber. Codes 12 to 14
     * fall to the default and return null, like any code above 19.
     */
    public static String styleNameFor(int code, int overlineLevel) {
        switch (code) {
            case 0:
                return "Normal";
            case 1:
                return Calculations.concatStringNumber("RowLevel_", overlineLevel);
            case 2:
                return Calculations.concatStringNumber("ColLevel_", overlineLevel);
            case 3:
                return "Comma";
            case 4:
                return "Currency";
            case 5:
                return "Percent";
            case 6:
                return "Comma [0]";
            case 7:
                return "Currency [0]";
            case 8:
                return "Hyperlink";
            case 9:
                return "Followed Hyperlink";
            case 10:
                return "Note";
            case 11:
                return "Warning Text";
            case 15:
                return "Title";
            case 16:
            case 17:
            case 18:
            case 19:
                // Codes 16 to 19 share this branch and compute their number as code minus 15,
                // giving "Head 1" to "Head 4"; for example code 18 gives "Head 3".
                return Calculations.newBuilderFrom("Head ").append(code - 15).toString();
            default:
                return null;
        }
    }

    /**
     * Anything that is not a String, null included, returns false before the list is searched.
     */
    public static boolean isHeadingStyleName(Object s) {
        if (!(s instanceof String)) {
            return false;
        }
        String name = (String) s;
        // Returns true for positions 17 to 23 of BUILTIN_STYLE_NAMES, which hold "#NULL!" through
        // "#N/A"; a name at any other position, such as "Title" at 12 or "Head 1" at 13, returns
        // false.
        switch (BUILTIN_STYLE_NAMES.indexOf(name)) {
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                return true;
            default:
                return false;
        }
    }

    /**
     * Parses the two names made by toMajorMinorName; null and every other string, including
     * differently cased ones such as "Major", return 0, because equals is case-sensitive.
     */
    public static byte parseMajorMinor(String v) {
        if (v != null) {
            if ("major".equals(v)) {
                return 1;
            }
            if ("minor".equals(v)) {
                return 2;
            }
            return 0;
        }
        return 0;
    }

    /**
     * Inverse of toBorderFlagBits: codes 2 to 12 give their power-of-two flag, for example 3→128
     * and 8→4, and every other code returns 1.
     */
    public static int toBiffBorderFlags(byte code) {
        switch (code) {
            case 2:
                return 2;
            case 3:
                return 128;
            case 4:
                return 8;
            case 5:
                return 16;
            case 6:
                return 32;
            case 7:
                return 64;
            case 8:
                return 4;
            case 9:
                return 256;
            case 10:
                return 512;
            case 11:
                return 1024;
            case 12:
                return 2048;
            default:
                return 1;
        }
    }

    /**
     * Inverse of toDirectionBits for the bits 2, 4 and 8; combined bits such as 6 return 0, the
     * same result as 1 or 0.
     */
    public static int toFlagIndex(byte code) {
        switch (code) {
            case 2:
                return 1;
            case 4:
                return 2;
            case 8:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Maps 0 to 5 and 7 to 8 onto 1 to 8, each used once; 6 is not listed and, like every unknown
     * value, returns 0.
     */
    public static int toFontSchemeCode(int val) {
        switch (val) {
            case 0:
                return 1;
            case 1:
                return 3;
            case 2:
                return 5;
            case 3:
                return 7;
            case 4:
                return 6;
            case 5:
                return 8;
            case 7:
                return 2;
            case 8:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Widens the major/minor byte, keeping 1 and 2 and reducing everything else to 0;
     * parseMajorMinor produces the same values from the names.
     */
    public static int majorMinorToInt(byte v) {
        if (v == 1) {
            return 1;
        }
        if (v == 2) {
            return 2;
        }
        return 0;
    }

    /**
     * Maps 1 to 8 onto 0, 7, 1, 8, 2, 4, 3 and 5; the default 6 is the only output left, so 0 and
     * every unknown value also get a distinct result.
     */
    public static int toHorizontalAlignmentCode(int ha) {
        switch (ha) {
            case 1:
                return 0;
            case 2:
                return 7;
            case 3:
                return 1;
            case 4:
                return 8;
            case 5:
                return 2;
            case 6:
                return 4;
            case 7:
                return 3;
            case 8:
                return 5;
            default:
                return 6;
        }
    }

    /**
     * Reverses toRuleTypeCode: 33 and 34 go back to 3 and 4, 1 and 2 stay, and anything else
     * becomes 0.
     */
    public static int toTemplateTypeCode(int type) {
        switch (type) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 33:
                return 3;
            case 34:
                return 4;
            default:
                return 0;
        }
    }
}
