/*
 * Formula node that wraps one operand and passes most style, range and evaluation queries on to
 * it. Subclasses supply copy2, which returns a fresh empty node of their own class, and the
 * transforming methods put the transformed operand into that copy. UnaryOperator turns the operand
 * into a number and applies compute, as percent and negation do. WrapOperator, used for
 * parentheses and unary plus, passes the operand's result through and drops itself when the
 * operand changes. The tag from getTag tells node kinds apart in equalsValue.
 */
package app.chart;

public abstract class OperatorNode extends LazyValue {

    public Formattable operand;

    @Override
    public boolean isTerminal() {
        return true;
    }

    @Override
    public Formattable merge(Formattable other) {
        // Equal nodes merge to this node; otherwise the operand does the merge.
        if (this.equalsValue(other)) {
            return this;
        }
        return operand.merge(other);
    }

    public abstract OperatorNode copy2();

    @Override
    public boolean isBoldAt(CellCalculator calc) {
        return operand.isBoldAt(calc);
    }

    @Override
    public void setHidden(boolean hidden) {
        // Only true is passed down; setHidden(false) does nothing.
        if (hidden) {
            if (operand != null) {
                operand.setHidden(true);
            }
        }
    }

    @Override
    public boolean equalsValue(Formattable other) {
        // A count of 13 is required before the cast to LazyValue, and matching tags before the
        // cast to OperatorNode. So two nodes compare equal only when their kind and their operand
        // agree.
        if (other.getCount() != 13) {
            return false;
        }
        if (((LazyValue) other).getTag() != getTag()) {
            return false;
        }
        OperatorNode opNode = (OperatorNode) other;
        return operand.equalsValue(opNode.operand);
    }

    @Override
    public RangeView getBorder(CellCalculator calc, boolean flag) {
        // In array mode, or when the operand reports size 96, the operand's border is used. An
        // inactive border is wrapped in a StyledRange filtered at the calculator's current row and
        // column.
        if (calc.isArray || operand.getSize() == 96) {
            RangeView border = operand.getBorder(calc, false);
            if (!border.isActive()) {
                return new StyledRange(border, new ChainedFilter(calc, this, calc.row, calc.col), calc);
            }
        }
        // Otherwise the operand is set to non-compact and this whole node becomes a constant
        // reference.
        operand.setCompact(false);
        return new ConstantRef(this);
    }

    @Override
    public Formattable withIndices(int[] indices, CellCalculator calc) {
        Formattable newOperand = operand.withIndices(indices, calc);
        // indices is read after the operand call, which can write into it. A 1 in the first slot
        // keeps this node; anything else gives a copy holding the new operand.
        if (indices[0] == 1) {
            return this;
        }
        OperatorNode copy = copy2();
        copy.operand = newOperand;
        return copy;
    }

    @Override
    public Formattable withOptions(int[] indices, CellCalculator calc, boolean flag) {
        Formattable newOperand = operand.withOptions(indices, calc, flag);
        // Both the first and the second slot must be 1 to keep this node.
        if (indices[0] == 1 && indices[1] == 1) {
            return this;
        }
        OperatorNode copy = copy2();
        copy.operand = newOperand;
        return copy;
    }

    @Override
    public boolean isInRange(CellCalculator calc, int a, int b, boolean flag) {
        return operand.isInRange(calc, a, b, flag);
    }

    @Override
    public void appendTo(StringBuilder sb, FormulaRenderer renderer) {
        // Prefix form: the label from appendTo2 comes before the operand, so negation renders as
        // -x.
        appendTo2(sb, renderer);
        operand.appendTo(sb, renderer);
    }

    @Override
    public int getAlignment(CellCalculator calc) {
        // Reduces the operand's answer to two values: 96 stays 96, and anything else becomes 64.
        // getSize below does the same.
        if (operand.getAlignment(calc) == 96) {
            return 96;
        }
        return 64;
    }

    @Override
    public boolean hasFlag(CellCalculator calc, boolean flag) {
        return operand.hasFlag(calc, flag);
    }

    @Override
    public Formattable withSize(CellCalculator calc, int size) {
        // Unlike the other transforms, this one replaces the operand in place and returns this
        // node.
        operand = operand.withSize(calc, size);
        return this;
    }

    @Override
    public boolean isItalicAt(CellCalculator calc) {
        return operand.isItalicAt(calc);
    }

    @Override
    public boolean isUnderlinedAt(CellCalculator calc) {
        return operand.isUnderlinedAt(calc);
    }

    @Override
    public int getSize() {
        if (operand.getSize() == 96) {
            return 96;
        }
        return 64;
    }

    @Override
    public boolean isStrikeAt(CellCalculator calc) {
        return operand.isStrikeAt(calc);
    }

    @Override
    public void reset() {
        operand.reset();
    }

    @Override
    public int getColor(CellCalculator calc, boolean flag) {
        return operand.getColor(calc, flag);
    }

    @Override
    public Formattable withMask(int[] indices, CellCalculator calc) {
        Formattable newOperand = operand.withMask(indices, calc);
        if (indices[0] == 1) {
            return this;
        }
        OperatorNode copy = copy2();
        copy.operand = newOperand;
        return copy;
    }

    @Override
    public int getLevel(CellCalculator calc, int level) {
        return operand.getLevel(calc, level);
    }

    @Override
    public Formattable copy() {
        // Deep copy: a fresh node from copy2 holding a copy of the operand.
        OperatorNode copy = copy2();
        copy.operand = operand.copy();
        return copy;
    }

    public static class PercentOperator extends UnaryOperator {
        public PercentOperator(ConstructorMarker marker) {
            super(null);
        }

        public PercentOperator() {
            super(null);
        }

        @Override
        public String getLabel() {
            return "%";
        }

        @Override
        public double compute(double value) {
            // Example: 50 gives 0.5.
            return value / 100.0;
        }

        @Override
        public byte getTag() {
            return (byte) 20;
        }

        @Override
        public OperatorNode copy2() {
            return new PercentOperator();
        }

        @Override
        public void appendTo(StringBuilder sb, FormulaRenderer renderer) {
            // Postfix form: the operand comes first, so 50 renders as 50%.
            operand.appendTo(sb, renderer);
            appendTo2(sb, renderer);
        }

        @Override
        public void appendTo2(StringBuilder sb, FormulaRenderer renderer) {
            sb.append("%");
        }
    }

    public static class NegateOperator extends UnaryOperator {
        public NegateOperator(ConstructorMarker marker) {
            super(null);
        }

        public NegateOperator() {
            super(null);
        }

        @Override
        public String getLabel() {
            return "-";
        }

        @Override
        public double compute(double value) {
            return -value;
        }

        @Override
        public byte getTag() {
            return (byte) 19;
        }

        @Override
        public OperatorNode copy2() {
            return new NegateOperator();
        }

        @Override
        public void appendTo2(StringBuilder sb, FormulaRenderer renderer) {
            sb.append("-");
        }
    }

    public static abstract class UnaryOperator extends OperatorNode {

        public UnaryOperator(ConstructorMarker marker) {
        }

        public abstract double compute(double value);

        @Override
        public Formattable withStyle(CellCalculator calc) {
            // A locked result is returned unchanged, with no arithmetic applied.
            Formattable formatted = operand.withFormat(calc);
            if (formatted.isLocked()) {
                return formatted;
            }
            // An empty operand gives ZERO without going through compute.
            if (formatted == EmptyValue.INSTANCE) {
                return NumberValue.ZERO;
            }
            // getIndent with 7 supplies the number. When it returns null, the result is the VALUE
            // error token.
            NumberValue numVal = formatted.getIndent(calc, 7);
            if (numVal != null) {
                return new NumberValue(compute(numVal.value));
            }
            return ErrorToken.VALUE;
        }
    }

    public static class ParenOperator extends WrapOperator {
        public ParenOperator(ConstructorMarker marker) {
            super(null);
        }

        public ParenOperator() {
            super(null);
        }

        @Override
        public String getLabel() {
            return "()";
        }

        @Override
        public Formattable withStyle(CellCalculator calc) {
            // running is cleared only while the operand is evaluated, then set back to true. If it
            // was already false, it is left alone.
            if (calc.running) {
                calc.running = false;
                Formattable result = operand.withStyle(calc);
                calc.running = true;
                return result;
            }
            return operand.withStyle(calc);
        }

        @Override
        public byte getTag() {
            return (byte) 21;
        }

        @Override
        public RangeView getBorder(CellCalculator calc, boolean flag) {
            return operand.getBorder(calc, flag);
        }

        @Override
        public void appendTo(StringBuilder sb, FormulaRenderer renderer) {
            sb.append('(');
            operand.appendTo(sb, renderer);
            sb.append(')');
        }

        @Override
        public OperatorNode copy2() {
            return new ParenOperator();
        }

        /**
         * Unlike the base class, this and getSize return the operand's value as it is, without
         * reducing it to 64 or 96.
         */
        @Override
        public int getAlignment(CellCalculator calc) {
            return operand.getAlignment(calc);
        }

        @Override
        public int getSize() {
            return operand.getSize();
        }

        @Override
        public void appendTo2(StringBuilder sb, FormulaRenderer renderer) {
            sb.append("()");
        }
    }

    public static class PlusOperator extends WrapOperator {
        public PlusOperator(ConstructorMarker marker) {
            super(null);
        }

        @Override
        public void appendTo(StringBuilder sb, FormulaRenderer renderer) {
            // Unary plus renders as + followed by the operand, the same prefix form the base class
            // uses.
            sb.append("+");
            operand.appendTo(sb, renderer);
        }

        public PlusOperator() {
            super(null);
        }

        @Override
        public String getLabel() {
            return "+";
        }

        @Override
        public byte getTag() {
            return (byte) 18;
        }

        @Override
        public RangeView getBorder(CellCalculator calc, boolean flag) {
            return operand.getBorder(calc, flag);
        }

        @Override
        public OperatorNode copy2() {
            return new PlusOperator();
        }

        @Override
        public void appendTo2(StringBuilder sb, FormulaRenderer renderer) {
            sb.append("+");
        }
    }

    public static abstract class WrapOperator extends OperatorNode {
        public WrapOperator(ConstructorMarker marker) {
        }

        @Override
        public Formattable withStyle(CellCalculator calc) {
            // A wrapper leaves the value unchanged, so evaluating it is just evaluating the
            // operand.
            return operand.withStyle(calc);
        }

        @Override
        public Formattable withIndices(int[] indices, CellCalculator calc) {
            Formattable newOperand = operand.withIndices(indices, calc);
            if (indices[0] == 1) {
                return this;
            }
            // When the operand changed, the wrapper is dropped and the new operand is returned on
            // its own, unlike OperatorNode, which copies itself around it.
            return newOperand;
        }

        @Override
        public Formattable withOptions(int[] indices, CellCalculator calc, boolean flag) {
            Formattable newOperand = operand.withOptions(indices, calc, flag);
            if (indices[0] == 1 && indices[1] == 1) {
                return this;
            }
            return newOperand;
        }

        @Override
        public boolean isNull() {
            return operand.isNull();
        }

        @Override
        public Formattable withMask(int[] indices, CellCalculator calc) {
            Formattable newOperand = operand.withMask(indices, calc);
            if (indices[0] == 1) {
                return this;
            }
            return newOperand;
        }
    }
}
