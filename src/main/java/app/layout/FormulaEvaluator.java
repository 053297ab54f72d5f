/*
 * Converts a shape's formula entries into NumericExpression objects, stores each in a GlyphList
 * under a numeric id, and names operands that refer to other formulas "T" plus that id. expand is
 * the entry point: it reads an entry through entryAt, rewrites operations 14 and 15 into simpler
 * entries kept in the slots overlay, resolves literal and shape-property operands, and recurses
 * into referenced formulas before fixing its own id. idMap records which formula index already has
 * an id, so a shared or cyclic reference is only named, not rebuilt, and nextId supplies fresh
 * ids.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.DisposableList;
import app.codec2.FontUtils;
import app.codec2.GlyphList;
import app.codec2.IntHashMap;
import app.codec2.NumberFormats;
import app.codec2.StringUtils2;

public final class FormulaEvaluator {
    /**
     * nextId is the first id to hand out; count starts at the number of original entries, so
     * helper entries appended by expand get indices past them.
     */
    public FormulaEvaluator(DrawingShape source, int nextId) {
        super();
        this.nextId = nextId;
        this.entries = source.getFormulas();
        this.source = source;
        this.idMap = new IntHashMap();
        this.slots = new DisposableList<ColorSetting>(0);
        ColorSetting[] entries = this.entries;
        this.count = entries != null ? entries.length : 0;
    }

    /**
     * An entry placed in slots under the same index wins over the original array; expand relies on
     * this to replace an entry in place while the array stays untouched.
     */
    public final ColorSetting entryAt(int index) {
        return (this.slots.indexOfKey(index) >= 0) ? this.slots.get(index) : this.entries[index];
    }

    // Values outside 1024..1151 are not references to other formulas.
    public static boolean isVariable(int value) {
        return value < 1024 || value > 1151;
    }

    /**
     * With isReference set, a formula reference becomes an entry index, e.g. 1030 gives 6.
     * Otherwise the value is a shape-property code: 320 and 321 give the centre of the bounds,
     * e.g. left 100 and width 50 give 125; 322 and 323 give the bounds size; and 327..334 give
     * adjustment values 1..8, e.g. 330 reads getAdjustmentValue(4).
     */
    public final int resolve(int value, boolean isReference) {
        if (isReference) {
            return value - 1024;
        } else {
            switch (value) {
                case 320: {
                    return this.source.getBoundsLeft() + this.source.getBoundsWidth() / 2;
                }
                case 321: {
                    return this.source.getBoundsTop() + this.source.getBoundsHeight() / 2;
                }
                case 322: {
                    return this.source.getBoundsWidth();
                }
                case 323: {
                    return this.source.getBoundsHeight();
                }
                case 327:
                case 328:
                case 329:
                case 330:
                case 331:
                case 332:
                case 333:
                case 334: {
                    return this.source.getAdjustmentValue(value - 327 + 1);
                }
                case 339: {
                    return this.source.getVerticalAlign();
                }
                case 340: {
                    return this.source.getTextDirection();
                }
                case 508: {
                    return this.source.hasSoftEdges() ? 1 : 0;
                }
                // Codes 1271 to 1279 read the soft-edge radius, width or height through FontUtils
                // conversions; 1278 and 1279 use half the width or height.
                case 1271: {
                    return (int) FontUtils.emuToFloat((int) this.source.getSoftEdgeRadius());
                }
                case 1272: {
                    return (int) FontUtils.pointsToPixels(this.source.getWidth());
                }
                case 1273: {
                    return (int) FontUtils.pointsToPixels(this.source.getHeight());
                }
                case 1276: {
                    return FontUtils.toEmuInt(this.source.getWidth());
                }
                case 1277: {
                    return FontUtils.toEmuInt(this.source.getHeight());
                }
                case 1278: {
                    return FontUtils.toEmuInt(this.source.getWidth() * 0.5);
                }
                case 1279: {
                    return FontUtils.toEmuInt(this.source.getHeight() * 0.5);
                }
                // Any other code logs a warning through the document settings and yields 0, so
                // expansion goes on.
                default: {
                    ChartXmlWriter.writeOptional(
                            this.source.getDocument().settings,
                            65536,
                            4,
                            "Calculated parameter of an unexpected type was replaced with value."
                    );
                    return 0;
                }
            }
        }
    }

    /**
     * Copies operand fromOperand's flag from one entry to operand toOperand of another, as bit 32,
     * 64 or 128 for toOperand 1, 2 or 3. Bits are only ORed in, never cleared, and a toOperand
     * outside 1..3 does nothing. With a null source the bit is always set, which expand uses to
     * force an operand to count as a reference.
     */
    public static void setFlag(ColorSetting from, int fromOperand, ColorSetting to, int toOperand) {
        switch (toOperand) {
            case 1: {
                to.flags |= (checkFlag(from, fromOperand)) ? 32 : 0;
                break;
            }
            case 2: {
                to.flags |= (checkFlag(from, fromOperand)) ? 64 : 0;
                break;
            }
            case 3: {
                to.flags |= (checkFlag(from, fromOperand)) ? 128 : 0;
                break;
            }
        }
    }

    /**
     * A null entry counts as flagged for operands 1 to 3; any other operand number gives false.
     */
    public static boolean checkFlag(ColorSetting entry, int operand) {
        switch (operand) {
            case 1: {
                return entry == null || entry.isFirstRef();
            }
            case 2: {
                return entry == null || entry.isSecondRef();
            }
            case 3: {
                return entry == null || entry.isThirdRef();
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Wraps a literal into 0..65536: non-negative values keep value mod 65536, e.g. 70000 gives
     * 4464, while negatives count down from 65536, e.g. -1 gives 65535. A negative multiple of
     * 65536 yields 65536 itself.
     */
    public static int makeGuidIndex(int value) {
        int remainder = Math.abs(value) % 65536;
        return (value < 0) ? 65536 - remainder : remainder;
    }

    /**
     * Slot 0 is an unused null, so operand n sits at slot n. Only first set gives length 2; first
     * and second set with no third gives length 3; every other combination, including a null
     * first, gives length 4.
     */
    public static String[] operands(String first, String second, String third) {
        String[] args = first != null && second == null && third == null ? new String[]{null, first} : (first == null || second == null || third != null ? new String[]{null, first, second, third} : new String[]{null, first, second});
        return args;
    }

    /**
     * Sets no flags; callers add reference bits afterwards with setFlag.
     */
    public static ColorSetting makeEntry(int operator, int first, int second, int third) {
        ColorSetting entry = new ColorSetting();
        entry.operation = operator;
        entry.first = first;
        entry.second = second;
        entry.third = third;
        return entry;
    }

    /**
     * Builds the expression for the entry at index, stores it in glyphList and names operand
     * number operand of target after it; with a null target nothing is named.
     */
    public final void expand(NumericExpression target, GlyphList<NumericExpression> glyphList, int index, int operand) {
        int[] indices;
        ColorSetting entry = this.entryAt(index);
        // Operation 15 becomes five entries: two appended operation-1 entries, each using one
        // original operand twice over 1; an operation-0 entry over those two; an operation-13
        // entry over that; and, replacing the entry at index, an operation-1 entry of third, that
        // result and second. Each reference is written as count + 1024 - k just after count moves,
        // so it points at the entries just appended. With count 10 the new entries land at 10..13,
        // the operation-0 entry refers to 1034 and 1035, and index ends up referring to 1037.
        if (entry.operation == 15) {
            indices = new int[5];
            // Each copy takes the reference flag of the operand it duplicates, so a reference
            // stays a reference and a literal stays a literal.
            ColorSetting secondCopy = makeEntry(1, entry.second, entry.second, 1);
            setFlag(entry, 2, secondCopy, 1);
            setFlag(entry, 2, secondCopy, 2);
            this.slots.insert(this.count, secondCopy, false);
            indices[0] = this.count++;
            ColorSetting firstCopy = makeEntry(1, entry.first, entry.first, 1);
            setFlag(entry, 1, firstCopy, 1);
            setFlag(entry, 1, firstCopy, 2);
            this.slots.insert(this.count, firstCopy, false);
            indices[1] = this.count++;
            ColorSetting sum = makeEntry(0, 0, this.count + 1024 - 2, this.count + 1024 - 1);
            // Operands that point at appended entries are forced to be references by passing a
            // null source.
            setFlag(null, 1, sum, 2);
            setFlag(null, 1, sum, 3);
            this.slots.insert(this.count, sum, false);
            indices[2] = this.count++;
            ColorSetting root = makeEntry(13, this.count + 1024 - 1, 0, 0);
            setFlag(null, 1, root, 1);
            this.slots.insert(this.count, root, false);
            indices[3] = this.count++;
            ColorSetting scaled = makeEntry(1, entry.third, this.count + 1024 - 1, entry.second);
            setFlag(entry, 3, scaled, 1);
            setFlag(null, 1, scaled, 2);
            setFlag(entry, 2, scaled, 3);
            // Storing the replacement under the original index makes entryAt return it from now
            // on, so the loop below and any later expand of index see an operation-1 entry, and
            // this rewrite happens only once.
            this.slots.insert(index, scaled, false);
            indices[4] = index;
        } else if (entry.operation == 14) {
            indices = new int[3];
            ColorSetting secondScaled = makeEntry(1, entry.second, 255, 1);
            setFlag(entry, 2, secondScaled, 1);
            this.slots.insert(this.count, secondScaled, false);
            indices[0] = this.count++;
            ColorSetting thirdScaled = makeEntry(1, entry.third, 255, 1);
            setFlag(entry, 3, thirdScaled, 1);
            this.slots.insert(this.count, thirdScaled, false);
            indices[1] = this.count++;
            ColorSetting sum = makeEntry(0, entry.first, this.count + 1024 - 2, this.count + 1024 - 1);
            setFlag(entry, 1, sum, 1);
            setFlag(null, 1, sum, 2);
            setFlag(null, 1, sum, 3);
            this.slots.insert(index, sum, false);
            indices[2] = index;
        } else {
            indices = new int[]{index};
        }
        // Helper entries come first and index comes last. The helpers are then already in idMap
        // when the final entry refers to them, so they are named rather than rebuilt. Every pass
        // names the same operand of target, so target keeps the last name written, the one for
        // index.
        for (int i = 0; i < indices.length; ++i) {
            index = indices[i];
            // The index is already expanded, or is being expanded further up the recursion with id
            // -1; only the name is needed, and this stops reference cycles from recursing forever.
            if (this.idMap.containsKey(index)) {
                this.assignName(target, index, operand);
            } else {
                entry = this.entryAt(index);
                int firstValue = entry.first;
                int secondValue = entry.second;
                int thirdValue = entry.third;
                // A flagged operand outside the formula range is a shape-property code and is
                // replaced by its resolved value; a flagged operand inside the range keeps its raw
                // value here because the recursion below gives that operand its T name.
                if (entry.isFirstRef() && isVariable(entry.first)) {
                    firstValue = this.resolve(entry.first, false);
                }

                if (entry.isSecondRef() && isVariable(entry.second)) {
                    secondValue = this.resolve(entry.second, false);
                }

                if (entry.isThirdRef() && isVariable(entry.third)) {
                    thirdValue = this.resolve(entry.third, false);
                }

                // Unflagged operands are literals, wrapped by makeGuidIndex into 0..65536 before
                // they become text.
                if (!entry.isFirstRef()) {
                    firstValue = makeGuidIndex(firstValue);
                }

                if (!entry.isSecondRef()) {
                    secondValue = makeGuidIndex(secondValue);
                }

                if (!entry.isThirdRef()) {
                    thirdValue = makeGuidIndex(thirdValue);
                }

                String firstText = NumberFormats.toDecimalString(firstValue);
                String secondText = Integer.toString(secondValue);
                String thirdText = Integer.toString(thirdValue);
                NumericExpression expression;
                // The expression class follows the operand count: FormulaExpression for one,
                // ArithmeticFormula for two, FormulaCell for three. The label's {n} placeholders
                // are filled in after the names are known.
                switch (entry.operation) {
                    case 0: {
                        String[] args = operands(firstText, secondText, thirdText);
                        expression = new FormulaCell(args, new PlusMinusFunction());
                        expression.label = "+- {0} {1} {2}";
                        break;
                    }
                    case 1: {
                        String[] args = operands(firstText, secondText, thirdText);
                        // A zero third operand is replaced: slots 2 and 3 become 0 and 1, e.g.
                        // operands 7, 5, 0 turn into 7, 0, 1. args has length 4 here because
                        // thirdText is never null.
                        if (NumberFormats.parseIntTrimmed(thirdText) == 0) {
                            args[2] = "0";
                            args[3] = "1";
                        }
                        expression = new FormulaCell(args, new Ratio());
                        expression.label = "*/ {0} {1} {2}";
                        break;
                    }
                    case 2: {
                        // The third operand is fixed at 2, whatever the entry holds.
                        String[] args = operands(firstText, secondText, "2");
                        expression = new FormulaCell(args, new AverageOperator());
                        expression.label = "+/ {0} {1} {2}";
                        break;
                    }
                    case 3: {
                        String[] args = operands(firstText, null, null);
                        expression = new FormulaExpression(args, new AbsoluteValueFunction());
                        expression.label = "abs {0}";
                        break;
                    }
                    case 4: {
                        String[] args = operands(firstText, secondText, null);
                        expression = new ArithmeticFormula(args, new MinimumOperator());
                        expression.label = "min {0} {1}";
                        break;
                    }
                    case 5: {
                        String[] args = operands(firstText, secondText, null);
                        expression = new ArithmeticFormula(args, new MaxFunction());
                        expression.label = "max {0} {1}";
                        break;
                    }
                    case 6: {
                        String[] args = operands(firstText, secondText, thirdText);
                        expression = new FormulaCell(args, new ConditionalSelector());
                        expression.label = "?: {0} {1} {2}";
                        break;
                    }
                    case 7: {
                        String[] args = operands(firstText, secondText, thirdText);
                        expression = new FormulaCell(args, new DistanceCalculator());
                        expression.label = "mod {0} {1} {2}";
                        break;
                    }
                    case 8: {
                        String[] args = operands(firstText, secondText, null);
                        expression = new ArithmeticFormula(args, new Angle2DFunction());
                        expression.label = "at2 {0} {1}";
                        break;
                    }
                    case 9: {
                        String[] args = operands(firstText, secondText, null);
                        expression = new ArithmeticFormula(args, new SineFunction());
                        expression.label = "sin {0} {1}";
                        break;
                    }
                    case 10: {
                        String[] args = operands(firstText, secondText, null);
                        expression = new ArithmeticFormula(args, new CosineOperator());
                        expression.label = "cos {0} {1}";
                        break;
                    }
                    case 11: {
                        String[] args = operands(firstText, secondText, thirdText);
                        expression = new FormulaCell(args, new InverseFunction());
                        expression.label = "cat2 {0} {1} {2}";
                        break;
                    }
                    case 12: {
                        String[] args = operands(firstText, secondText, thirdText);
                        expression = new FormulaCell(args, new SineWave());
                        expression.label = "sat2 {0} {1} {2}";
                        break;
                    }
                    case 13: {
                        String[] args = operands(firstText, null, null);
                        expression = new FormulaExpression(args, new SquareRootFunction());
                        expression.label = "sqrt {0}";
                        break;
                    }
                    case 16: {
                        String[] args = operands(firstText, secondText, null);
                        expression = new ArithmeticFormula(args, new TanFunction());
                        expression.label = "tan {0} {1}";
                        break;
                    }
                    // Unknown operations become the constant 0, after a logged warning.
                    default: {
                        String[] args = operands("0", null, null);
                        ChartXmlWriter.writeOptional(
                                this.source.getDocument().settings,
                                65536,
                                4,
                                "Formula of an unexpected type was replaced to value."
                        );
                        expression = new FormulaExpression(args, new IdentityFunction());
                        expression.label = "val {0}";
                    }
                }

                // Marking index with -1 before recursing lets a reference cycle back to it be
                // caught by containsKey above. assignName then reserves an id for it, and the
                // lookup below picks that id up, so the expression is stored under the same id its
                // name uses.
                this.idMap.insert(index, -1, false);
                if (entry.isFirstRef() && !isVariable(entry.first)) {
                    this.expand(expression, glyphList, this.resolve(entry.first, true), 1);
                }

                if (entry.isSecondRef() && !isVariable(entry.second)) {
                    this.expand(expression, glyphList, this.resolve(entry.second, true), 2);
                }

                if (entry.isThirdRef() && !isVariable(entry.third)) {
                    this.expand(expression, glyphList, this.resolve(entry.third, true), 3);
                }

                // Referenced formulas finish first: with nextId 5, an entry referring to one other
                // formula stores that formula as 5 (named T5) and itself as 6.
                int id = this.idMap.get(index);
                if (id < 0) {
                    id = this.nextId++;
                }

                glyphList.put(id, expression);
                this.idMap.insert(index, id, false);
                this.assignName(target, index, operand);
                // Labels are formatted only now, after the recursion has set the operand names,
                // e.g. "min {0} {1}" with left and right operands T5 and 12 becomes "min T5 12".
                FormulaExpression functionFormula = expression instanceof FormulaExpression ? (FormulaExpression) expression : null;
                if (functionFormula != null) {
                    expression.label = StringUtils2.format(expression.label, functionFormula.partName);
                }

                ArithmeticFormula arithmeticFormula = expression instanceof ArithmeticFormula ? (ArithmeticFormula) expression : null;
                if (arithmeticFormula != null) {
                    expression.label = StringUtils2.format(expression.label, arithmeticFormula.leftOperand, arithmeticFormula.rightOperand);
                }

                FormulaCell formulaCell = expression instanceof FormulaCell ? (FormulaCell) expression : null;
                if (formulaCell != null) {
                    expression.label = StringUtils2.format(expression.label, formulaCell.first, formulaCell.second, formulaCell.third);
                }
            }
        }
    }

    /**
     * Names only operands 1..3: FormulaExpression takes operand 1, ArithmeticFormula takes 1 and 2,
     * and FormulaCell takes 1 to 3. Other operands or a null target leave everything unchanged.
     */
    public final void assignName(NumericExpression target, int index, int operand) {
        if (operand <= 3 && operand > 0) {
            if (target != null) {
                int id = this.idMap.get(index);
                // An index still marked -1 gets nextId reserved here, so when its own expansion
                // finishes it is stored under this same number.
                if (id < 0) {
                    id = this.nextId;
                    this.idMap.insert(index, this.nextId++, false);
                }

                String name = formatTemp(id);
                FormulaExpression functionFormula = target instanceof FormulaExpression ? (FormulaExpression) target : null;
                if (functionFormula != null && operand == 1) {
                    functionFormula.partName = name;
                }

                ArithmeticFormula arithmeticFormula = target instanceof ArithmeticFormula ? (ArithmeticFormula) target : null;
                if (arithmeticFormula != null) {
                    if (operand == 1) {
                        arithmeticFormula.leftOperand = name;
                    } else if (operand == 2) {
                        arithmeticFormula.rightOperand = name;
                    }
                }

                FormulaCell formulaCell = target instanceof FormulaCell ? (FormulaCell) target : null;
                if (formulaCell != null) {
                    if (operand == 1) {
                        formulaCell.first = name;
                        return;
                    }

                    if (operand == 2) {
                        formulaCell.second = name;
                        return;
                    }

                    if (operand == 3) {
                        formulaCell.third = name;
                    }
                }
            }
        }
    }

    /**
     * Builds a temporary name from the id, e.g. T5 for id 5.
     */
    public static String formatTemp(int id) {
        return StringUtils2.format("T{0}", id);
    }

    /**
     * Next id to hand out; it grows with every expression stored and every id reserved by
     * assignName.
     */
    public int nextId;
    public ColorSetting[] entries;
    public DrawingShape source;
    /**
     * Maps a formula index to its id; -1 means expansion of that index has started but no id is
     * fixed yet.
     */
    public IntHashMap idMap;
    /**
     * Overlay of replaced and appended entries keyed by index, read before the original array by
     * entryAt.
     */
    public DisposableList<ColorSetting> slots;
    /**
     * Index that the next appended helper entry will take.
     */
    public int count;
}
