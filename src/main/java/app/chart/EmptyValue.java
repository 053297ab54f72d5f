/*
 * A shared singleton value that stands for emptiness. It copies to null, equals and merges only
 * with itself, renders as an empty string, and reports a false fill and the empty text value.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class EmptyValue extends AbstractValue {
    /**
     * Because equalsValue and merge compare by identity, they hold only for this shared object.
     */
    public static EmptyValue INSTANCE = new EmptyValue();

    @Override
    public Object copyValue() {
        return null;
    }

    @Override
    public boolean equalsValue(Formattable other) {
        return other == this;
    }

    @Override
    public byte getTag() {
        return (byte) 22;
    }

    @Override
    public NumberValue getIndent(CellCalculator calculator, int indent) {
        // Gives the zero number only when ByteUtil.checkFlag accepts the indent, and null
        // otherwise.
        if (ByteUtil.checkFlag(indent)) {
            return NumberValue.ZERO;
        }
        return null;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public BooleanNode getFill(CellCalculator calculator) {
        return BooleanNode.FALSE;
    }

    @Override
    public void appendTo(StringBuilder sb, FormulaRenderer imageData) {
    }

    @Override
    public Formattable merge(Formattable then) {
        // Merging with itself keeps the empty value; merging with anything else yields null.
        return then == this ? this : null;
    }

    @Override
    public int getCount() {
        return 5;
    }

    @Override
    public Object getValue(CellCalculator calculator) {
        return null;
    }

    @Override
    public TextValue getFont(CellCalculator calculator) {
      return TextValue.EMPTY;
    }

    @Override
    public String toString() {
        return "";
    }

    @Override
    public String toText(FormulaRenderer imageData) {
        return "";
    }
}
