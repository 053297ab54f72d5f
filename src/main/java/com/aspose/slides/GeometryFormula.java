package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import app.media.chunks.NameTable2;
import app.media.chunks.NameTable2;
import app.encoding.TextBuilder;
import app.text.StringUtils;

/**
 * Represents a geometry formula with operator and operands.
 */
final class GeometryFormula
{
    /**
     * Position here is the stored opcode. Keep this list, operandCounts and operatorLookup in the
     * same order, or parsing and formatting disagree.
     */
    static final NameTable2 operatorNames = new NameTable2(new String[] { "*/", "+-", "+/", "?:", "abs", "at2", "cat2", "cos", "max", "min", "mod", "pin", "sat2", "sin", "sqrt", "tan", "val" });
    // Number of operands taken by each operator, in the order of operatorNames.
    static final int[] operandCounts =
                    {
                            3, 3, 3, 3, 1, 2, 3, 2, 2, 2, 3, 3, 3, 2, 1, 2, 1
                    };
    /**
     * Same names in the same order, so each switch case in toFormulaString equals the index in
     * operatorNames.
     */
    private static final NameTable2 operatorLookup = new NameTable2("*/", "+-", "+/", "?:", "abs", "at2", "cat2", "cos", "max", "min", "mod", "pin", "sat2", "sin", "sqrt", "tan", "val");

    String name;

    private byte opcode;

    private long operand1;

    private long operand2;

    private long operand3;

    /**
     * Initializes a new instance of the GeometryFormula class.
     *  @param name The name of the formula.
     *  @param op The opcode of the formula.
     *  @param op1 The first operand of the formula.
     *  @param op2 The second operand of the formula.
     *  @param op3 The third operand of the formula.
     */
    public GeometryFormula(String name, byte op, long op1, long op2, long op3)
    {
        this.name = name;
        opcode = op;
        operand1 = op1;
        operand2 = op2;
        operand3 = op3;
    }

    private boolean flagged;

    /**
     * Same as the five-argument constructor, but also records the flag returned by isFlagged.
     */
    public GeometryFormula(String name, byte op, long op1, long op2, long op3, boolean flagged)
    {
        this(name, op, op1, op2, op3);
        this.flagged = flagged;
    }

    /**
     * Initializes a new instance of the GeometryFormula class from a string definition.
     *
     * @param name The name of the formula.
     * @param definition The definition of the formula.
     * @param mapDict The dictionary of mappings from strings to their corresponding values.
     * @param formulas The list of formulas.
     */
    public GeometryFormula(String name, String definition, Dictionary<String, Integer> mapDict, List<GeometryFormula> formulas)
    {
        this.name = name;
        // Single-element arrays act as out parameters. parseDefinition overwrites all three
        // operands, so their starting values do not matter.
        byte[] opRef = { opcode };
        int[] setCountRef = { 0 };
        long[] op1Ref = { operand1 };
        long[] op2Ref = { operand2 };
        long[] op3Ref = { operand3 };

        parseDefinition(definition, mapDict, formulas, opRef, setCountRef, op1Ref, op2Ref, op3Ref);
        opcode = opRef[0];
        int setCount = setCountRef[0];
        operand1 = op1Ref[0];
        operand2 = op2Ref[0];
        operand3 = op3Ref[0];
    }

    /**
     * Extracts a single operand value from an operand field.
     *
     * @param operandField The operand field string.
     * @param mapDict The dictionary of mappings from strings to their corresponding values.
     * @param formulas The list of formulas.
     * @param pos The current parse position; advanced past the operand.
     *
     * @return The extracted operand value.
     */
    private static long parseOperand(String operandField, Dictionary<String, Integer> mapDict, List<GeometryFormula> formulas, int [] pos)
    {
        int fieldLength = operandField.length();
        // Leading spaces are skipped, so several spaces between tokens are accepted.
        while (pos[0] < fieldLength && operandField.charAt(pos[0]) == ' ')
        {
            pos[0]++;
        }

        int startPos = pos[0];
        // The position stops on the space after the token, not past it. The next call skips that
        // space.
        while (pos[0] < fieldLength && operandField.charAt(pos[0]) != ' ')
        {
            pos[0]++;
        }

        // If the definition ends early, the token is empty and is passed on as is.
        String argValue = StringUtils.substring(operandField, startPos, pos[0] - startPos);
        return Geometry2DPPTXUnsupportedProps.resolveOperand(argValue, mapDict, formulas);
    }

    /**
     * Extracts the operands from a string definition of a formula.
     *
     * @param definition The string definition of the formula.
     * @param mapDict The dictionary of mappings from strings to their corresponding values.
     * @param formulas The list of formulas.
     * @param opcode The opcode of the formula.
     * @param setCount The count of operands set.
     * @param op1 The first operand.
     * @param op2 The second operand.
     * @param op3 The third operand.
     */
    static void parseDefinition(String definition, Dictionary<String, Integer> mapDict, List<GeometryFormula> formulas, byte[] opcode, int[] setCount, long[] op1, long[] op2, long[] op3)
    {
        int dLength = definition.length();
        int pos = 0;

        // Advance pos to the first space encountered or the end of the definition.
        while ((pos < dLength) && (definition.charAt(pos) != ' '))
            pos++;

        // Get the operator and its operand count from the definition.
        int pin = operatorNames.indexOf(StringUtils.substring(definition, 0, pos));
        // The index is stored as a byte. All 17 indices fit, and toFormulaString masks with 0xFF
        // when reading it back.
        opcode[0] = (byte) pin;
        // The operand count decides how many operands are read. Tokens after that count are
        // ignored.
        setCount[0] = operandCounts[(int) pin];

        // Extract the first operand from the definition.
        int[] posRef = { pos };
        op1[0] = parseOperand(definition, mapDict, formulas, posRef);

        pos = posRef[0];

        // If the operation has more than one operand, extract the second operand.
        if (setCount[0] > 1)
        {
            posRef[0] = pos;
            op2[0] = parseOperand(definition, mapDict, formulas, posRef);

            pos = posRef[0];
            // If the operation has more than two operands, extract the third operand.
            if (setCount[0] > 2)
            {
                posRef[0] = pos;
                op3[0] = parseOperand(definition, mapDict, formulas, posRef);

                pos = posRef[0];
            }
            else
            {
                // Operands beyond the operator's count are always zeroed, so an earlier value
                // never survives a reparse.
                op3[0] = 0;
            }
        }
        else
        {
            op3[0] = 0;
            op2[0] = 0;
        }
    }

    /**
     * Gets the name of the formula.
     *
     * @return The name of the formula.
     */
    public final String getName()
    {
        return name;
    }

    /**
     * Converts the formula to a string representation.
     *
     * @param formulas An array of GeometryFormula.
     * @param adjVals An array of AdjustValue.
     * @param base Strings passed on when formatting the operands.
     *
     * @return The string representation of the formula.
     */
    public final String toFormulaString(GeometryFormula[] formulas, AdjustValue[] adjVals, String[] base)
    {
        TextBuilder string = new TextBuilder(32);

        // Masking turns the signed byte back into a non-negative table index.
        switch (operatorLookup.indexOf(operatorNames.nameAt(opcode & 0xFF)))
        {
            case 0:
            {
                string.appendFormat("{0}*{1}/{2}", Geometry2DPPTXUnsupportedProps.formatOperand(operand1, formulas, adjVals, base), Geometry2DPPTXUnsupportedProps.formatOperand(operand2, formulas, adjVals, base), Geometry2DPPTXUnsupportedProps.formatOperand(operand3, formulas, adjVals, base));
                break;
            }

            case 1:
            {
                string.appendFormat("{0}+{1}-{2}", Geometry2DPPTXUnsupportedProps.formatOperand(operand1, formulas, adjVals, base), Geometry2DPPTXUnsupportedProps.formatOperand(operand2, formulas, adjVals, base), Geometry2DPPTXUnsupportedProps.formatOperand(operand3, formulas, adjVals, base));
                break;
            }

            case 2:
            {
                string.appendFormat("{0}+{1}/{2}", Geometry2DPPTXUnsupportedProps.formatOperand(operand1, formulas, adjVals, base), Geometry2DPPTXUnsupportedProps.formatOperand(operand2, formulas, adjVals, base), Geometry2DPPTXUnsupportedProps.formatOperand(operand3, formulas, adjVals, base));
                break;
            }

            case 3:
            {
                string.appendFormat("if({0},{1},{2})", Geometry2DPPTXUnsupportedProps.formatOperand(operand1, formulas, adjVals, base), Geometry2DPPTXUnsupportedProps.formatOperand(operand2, formulas, adjVals, base), Geometry2DPPTXUnsupportedProps.formatOperand(operand3, formulas, adjVals, base));
                break;
            }

            case 4:
            {
                string.appendFormat("abs({0})", Geometry2DPPTXUnsupportedProps.formatOperand(operand1, formulas, adjVals, base));
                break;
            }

            case 5:
            {
                string.appendFormat("atan2({0},{1})", Geometry2DPPTXUnsupportedProps.formatOperand(operand1, formulas, adjVals, base), Geometry2DPPTXUnsupportedProps.formatOperand(operand2, formulas, adjVals, base));
                break;
            }

            case 6:
            {
                // The ratio inside atan is operand 3 over operand 2, the reverse of their order.
                // The same holds for sat2.
                string.appendFormat("{0}*(cos(atan({2} / {1})))", Geometry2DPPTXUnsupportedProps.formatOperand(operand1, formulas, adjVals, base), Geometry2DPPTXUnsupportedProps.formatOperand(operand2, formulas, adjVals, base), Geometry2DPPTXUnsupportedProps.formatOperand(operand3, formulas, adjVals, base));
                break;
            }

            case 7:
            {
                string.appendFormat("{0}*cos({1})", Geometry2DPPTXUnsupportedProps.formatOperand(operand1, formulas, adjVals, base), Geometry2DPPTXUnsupportedProps.formatOperand(operand2, formulas, adjVals, base));
                break;
            }

            case 8:
            {
                string.appendFormat("max({0},{1})", Geometry2DPPTXUnsupportedProps.formatOperand(operand1, formulas, adjVals, base), Geometry2DPPTXUnsupportedProps.formatOperand(operand2, formulas, adjVals, base));
                break;
            }

            case 9:
            {
                string.appendFormat("min({0},{1})", Geometry2DPPTXUnsupportedProps.formatOperand(operand1, formulas, adjVals, base), Geometry2DPPTXUnsupportedProps.formatOperand(operand2, formulas, adjVals, base));
                break;
            }

            case 10:
            {
                // mod is written out as the length of the vector of its three operands.
                string.appendFormat("sqrt({0}*{0} + {1}*{1} + {2}*{2})", Geometry2DPPTXUnsupportedProps.formatOperand(operand1, formulas, adjVals, base), Geometry2DPPTXUnsupportedProps.formatOperand(operand2, formulas, adjVals, base), Geometry2DPPTXUnsupportedProps.formatOperand(operand3, formulas, adjVals, base));
                break;
            }

            case 11:
            {
                string.appendFormat("max({0},min({1},{2}))", Geometry2DPPTXUnsupportedProps.formatOperand(operand1, formulas, adjVals, base), Geometry2DPPTXUnsupportedProps.formatOperand(operand2, formulas, adjVals, base), Geometry2DPPTXUnsupportedProps.formatOperand(operand3, formulas, adjVals, base));
                break;
            }

            case 12:
            {
                string.appendFormat("{0}*(sin(atan({2} / {1})))", Geometry2DPPTXUnsupportedProps.formatOperand(operand1, formulas, adjVals, base), Geometry2DPPTXUnsupportedProps.formatOperand(operand2, formulas, adjVals, base), Geometry2DPPTXUnsupportedProps.formatOperand(operand3, formulas, adjVals, base));
                break;
            }

            case 13:
            {
                string.appendFormat("{0}*sin({1})", Geometry2DPPTXUnsupportedProps.formatOperand(operand1, formulas, adjVals, base), Geometry2DPPTXUnsupportedProps.formatOperand(operand2, formulas, adjVals, base));
                break;
            }

            case 14:
            {
                string.appendFormat("sqrt({0})", Geometry2DPPTXUnsupportedProps.formatOperand(operand1, formulas, adjVals, base));
                break;
            }

            case 15:
            {
                string.appendFormat("{0}*tan({1})", Geometry2DPPTXUnsupportedProps.formatOperand(operand1, formulas, adjVals, base), Geometry2DPPTXUnsupportedProps.formatOperand(operand2, formulas, adjVals, base));
                break;
            }

            case 16:
            {
                string.appendFormat("{0}", Geometry2DPPTXUnsupportedProps.formatOperand(operand1, formulas, adjVals, base));
                break;
            }

            default:
            {
                // An opcode that matches no case is written as the constant 0.
                string.append("0");
                break;
            }
        }

        return string.toString();
    }

    /**
     * Sets first operand of the formula.
     *
     * @param operand1 The operand to set.
     */
    public final void setOperand1(long operand1)
    {
        this.operand1 = operand1;
    }

    /**
     * Gets the first operand of the formula.
     *
     * @return The first operand of the formula.
     */
    public final long getOperand1()
    {
        return operand1;
    }

    /**
     * Sets third operand of the formula.
     *
     * @param operand3 The operand to set.
     */
    public final void setOperand3(long operand3)
    {
        this.operand3 = operand3;
    }

    /**
     * Sets second operand of the formula.
     *
     * @param operand2 The operand to set.
     */
    public final void setOperand2(long operand2)
    {
        this.operand2 = operand2;
    }

    public final boolean isFlagged()
    {
        return flagged;
    }

    /**
     * Gets the second operand of the formula.
     *
     * @return The second operand of the formula.
     */
    public final long getOperand2()
    {
        return operand2;
    }

    /**
     * Gets the third operand of the formula.
     *
     * @return The third operand of the formula.
     */
    public final long getOperand3()
    {
        return operand3;
    }

    /**
     * Gets the operator of the formula.
     *
     * @return The operator of the formula.
     */
    public final byte getOpcode()
    {
        return opcode;
    }
}
