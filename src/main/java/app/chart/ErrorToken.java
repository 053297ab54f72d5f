/*
 * Represents the seven spreadsheet error literals as shared singletons, each with a one-byte code,
 * an index, display text and a numeric value. Static lookups map codes, indices and text back to
 * those singletons and return null for anything else. In a token stream an error takes two bytes,
 * tag 28 then its code, which writeToken emits and skipToken steps over. Errors take no children,
 * evaluate to their own text and are equal only by identity.
 */
package app.chart;

public abstract class ErrorToken extends AbstractValue implements Token {

    public byte getTag() {
        // The same tag byte writeToken emits first.
        return (byte) 28;
    }

    /**
     * Inverse of getCode across the seven subclasses; a code with no error, such as 1, gives null.
     */
    public static ErrorToken fromCode(byte code) {
        switch (code) {
            case 0:
                return NULL;
            case 7:
                return DIV_ZERO;
            case 15:
                return VALUE;
            case 23:
                return REF;
            case 29:
                return NAME;
            case 36:
                return NUM;
            case 42:
                return NOT_AVAILABLE;
            default:
                return null;
        }
    }

    public static String textForCode(byte code) {
        switch (code) {
            case 0:
                return "#NULL!";
            case 7:
                return "#DIV/0!";
            case 15:
                return "#VALUE!";
            case 23:
                return "#REF!";
            case 29:
                return "#NAME?";
            case 36:
                return "#NUM!";
            case 42:
                return "#N/A";
            default:
                return null;
        }
    }

    public int getCount() {

        return 4;
    }

    public abstract byte getCode();

    /**
     * Always refuses, logging the message on the parser before returning false.
     */
    public boolean addChild(Token child, FormulaParser3 cell) {
        cell.addError("ERROR operand should not have child.");
        return false;
    }

    public boolean isVolatile() {

        return false;
    }

    /**
     * The copy is the code boxed as a Byte, not the token; fromCode turns it back into the
     * singleton.
     */
    public Object copyValue() {
        return this.getCode();
    }

    /**
     * Identity works because lookups hand out the shared static instances; a separately
     * constructed subclass instance matches nothing but itself.
     */
    public boolean equalsValue(Formattable other) {
        return other == this;
    }

    public Token parseToken(char[] chars, FormulaParser3 cell) {
        return this;
    }

    public NumberValue getIndent(CellCalculator calculator, int index) {
        return null;
    }

    public void appendTo(StringBuilder builder) {
        builder.append(this.getText());
    }

    public boolean isLocked() {

        return true;
    }

    public Formattable parseOperand(char[] chars, FormulaParser3 cell) {

        return this;
    }

    public BooleanNode getFill(CellCalculator calculator) {

        return null;
    }

    public abstract String getText();

    public void appendParsed(char[] chars, FormulaParser3 cell, StringBuilder builder) {
        builder.append(this.getText());
    }

    /**
     * With a renderer, the renderer supplies the error's text (as for TRUE and FALSE).
     */
    public void appendTo(StringBuilder builder, FormulaRenderer renderer) {
        String text;
        // A null renderer falls back to the fixed getText value.
        if (renderer == null) {
            text = this.getText();
        } else {
            text = renderer.errorText(this.getCode());
        }
        builder.append(text);
    }

    public abstract int getIndex();

    public Object getValue(CellCalculator calculator) {
        return this.getText();
    }

    public Token skipToken(char[] chars, FormulaParser3 cell, ByteBufferWriter writer) {
        // Steps over the tag and code bytes without reading them, matching the two bytes
        // writeToken writes.
        writer.pos += 2;
        return this;
    }

    public Token writeToken(char[] chars, FormulaParser3 cell, ByteBufferWriter writer) {
        // The buffer needs room for two bytes at pos, or the array store throws; pos ends two past
        // where it started.
        byte[] buffer = writer.buffer;
        int pos = writer.pos;
        writer.pos = pos + 1;
        buffer[pos] = (byte) 28;
        buffer = writer.buffer;
        pos = writer.pos;
        writer.pos = pos + 1;
        buffer[pos] = this.getCode();
        return this;
    }

    public int getSize() {
        // Every error uses 64 except RefError, which overrides it with 32.
        return 64;
    }

    public abstract NumberValue getNumericValue();

    public String toString() {
        return this.getText();
    }

    public boolean isError() {

        return true;
    }

    /**
     * Ignores the renderer, unlike appendTo(builder, renderer).
     */
    public String toText(FormulaRenderer renderer) {
        return this.getText();
    }

    public static class ValueError extends ErrorToken {
        public String getText() {
            return "#VALUE!";
        }

        public byte getCode() {
            return (byte) 15;
        }

        public int getIndex() {
            return 6;
        }

        /**
         * NULL uses NumberValue.ONE and the others take 2 to 7 in code order: #DIV/0! 2, #VALUE!
         * 3, #REF! 4, #NAME? 5, #NUM! 6, #N/A 7.
         */
        public NumberValue getNumericValue() {
            return new NumberValue(3.0D);
        }

        public TextValue getFont(CellCalculator calculator) {
            return TextValue.VALUE_ERROR;
        }
    }

    public static class RefError extends ErrorToken {
        public String getText() {
            return "#REF!";
        }

        public byte getCode() {
            return (byte) 23;
        }

        public int getIndex() {
            return 5;
        }

        public NumberValue getNumericValue() {
            return new NumberValue(4.0D);
        }

        public TextValue getFont(CellCalculator calculator) {
            return TextValue.REF_ERROR;
        }

        public int getSize() {
            return 32;
        }
    }

    public static class NumError extends ErrorToken {
        public String getText() {
            return "#NUM!";
        }

        public byte getCode() {
            return (byte) 36;
        }

        public int getIndex() {
            return 4;
        }

        public NumberValue getNumericValue() {
            return new NumberValue(6.0D);
        }

        public TextValue getFont(CellCalculator calculator) {
            return TextValue.NUM_ERROR;
        }
    }

    public static class NullError extends ErrorToken {
        public String getText() {
            return "#NULL!";
        }

        public byte getCode() {
            return (byte) 0;
        }

        public int getIndex() {
            return 3;
        }

        public NumberValue getNumericValue() {
            return NumberValue.ONE;
        }

        public TextValue getFont(CellCalculator calculator) {
            return TextValue.NULL_ERROR;
        }
    }

    public static class NameError extends ErrorToken {
        public String getText() {
            return "#NAME?";
        }

        public byte getCode() {
            return (byte) 29;
        }

        public int getIndex() {
            return 2;
        }

        public NumberValue getNumericValue() {
            return new NumberValue(5.0D);
        }

        public TextValue getFont(CellCalculator calculator) {
            return TextValue.NAME_ERROR;
        }
    }

    public static class NotAvailableError extends ErrorToken {
        public String getText() {
            return "#N/A";
        }

        public byte getCode() {
            return (byte) 42;
        }

        public int getIndex() {
            return 1;
        }

        public NumberValue getNumericValue() {
            return new NumberValue(7.0D);
        }

        public TextValue getFont(CellCalculator calculator) {
            return TextValue.NA_ERROR;
        }
    }

    public static class DivZeroError extends ErrorToken {
        public String getText() {
            return "#DIV/0!";
        }

        public byte getCode() {
            return (byte) 7;
        }

        public int getIndex() {
            return 0;
        }

        public NumberValue getNumericValue() {
            return new NumberValue(2.0D);
        }

        public TextValue getFont(CellCalculator calculator) {
            return TextValue.DIV0_ERROR;
        }
    }

    // Matches the error literals case-insensitively ("| 32" lowercases ASCII letters).
    public static ErrorToken fromString(String text) {
        // Length picks the candidates: 4 only #N/A, 5 #NUM! or #REF!, 6 #NAME? or #NULL!, 7
        // #DIV/0! or #VALUE!; other lengths or any mismatching character give null. "#n/a" and
        // "#Div/0!" match, "#N/A " with a trailing space does not, and a null text throws from
        // length().
        switch (text.length()) {
            case 4:
                if (text.charAt(0) == 35 && text.charAt(2) == 47 && (text.charAt(1) | 32) == 110 && (text.charAt(3) | 32) == 97) {
                    return NOT_AVAILABLE;
                }
                return null;
            case 5:
                // match stays 0 unless all three middle letters agree, so "#NUX!" returns null.
                byte match = 0;
                if (text.charAt(0) != 35) {
                    return null;
                }

                if (text.charAt(4) == 33) {
                    if ((text.charAt(1) | 32) == 110) {
                        if ((text.charAt(2) | 32) != 117 || (text.charAt(3) | 32) != 109) {
                            match = 0;
                        } else {
                            match = 4;
                        }

                        return match != 0 ? NUM : null;
                    }

                    if ((text.charAt(1) | 32) == 114 && (text.charAt(2) | 32) == 101 && (text.charAt(3) | 32) == 102) {
                        match = 5;
                    }

                    return match != 0 ? REF : null;
                }

                return null;
            case 6:
                if (text.charAt(0) != 35) {
                    return null;
                }

                if (text.charAt(5) == 63) {
                    if ((text.charAt(1) | 32) == 110 && (text.charAt(2) | 32) == 97 && (text.charAt(3) | 32) == 109 && (text.charAt(4) | 32) == 101) {
                        return NAME;
                    }

                } else if (text.charAt(5) == 33 && (text.charAt(1) | 32) == 110 && (text.charAt(2) | 32) == 117 && (text.charAt(3) | 32) == 108 && (text.charAt(4) | 32) == 108) {
                    return NULL;
                }

                return null;
            case 7:
                // The sixth character picks the branch: '0' tries #DIV/0!, anything else tries
                // #VALUE!.
                return text.charAt(0) != 35 || text.charAt(6) != 33 ? null : (text.charAt(5) == 48 ? (text.charAt(4) != 47 || (text.charAt(1) | 32) != 100 || (text.charAt(2) | 32) != 105 || (text.charAt(3) | 32) != 118 ? null : DIV_ZERO) : ((text.charAt(1) | 32) != 118 || (text.charAt(2) | 32) != 97 || (text.charAt(3) | 32) != 108 || (text.charAt(4) | 32) != 117 || (text.charAt(5) | 32) != 101 ? null : VALUE));
            default:
                return null;
        }
    }

    /**
     * Indices 0 to 6 follow the ascending order of the error texts, #DIV/0!, #N/A, #NAME?, #NULL!,
     * #NUM!, #REF!, #VALUE!, and invert getIndex.
     */
    public static ErrorToken fromIndex(int index) {
        switch (index) {
            case 0:
                return DIV_ZERO;
            case 1:
                return NOT_AVAILABLE;
            case 2:
                return NAME;
            case 3:
                return NULL;
            case 4:
                return NUM;
            case 5:
                return REF;
            case 6:
                return VALUE;
            default:
                return null;
        }
    }

    /**
     * The shared instances every lookup returns and equalsValue relies on.
     */
    public static ErrorToken DIV_ZERO = new DivZeroError();
    public static ErrorToken NOT_AVAILABLE = new NotAvailableError();
    public static ErrorToken NAME = new NameError();
    public static ErrorToken NULL = new NullError();
    public static ErrorToken NUM = new NumError();
    public static ErrorToken REF = new RefError();
    public static ErrorToken VALUE = new ValueError();

    /**
     * Always true, since isError is.
     */
    public boolean isComplete() {
        return isError();
    }

    public boolean isOperator() {
        return isVolatile();
    }
}
