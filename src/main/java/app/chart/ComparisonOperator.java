/*
 * Evaluates the six comparison operators of a formula over results of kind 1 (NumberValue), 2
 * (TextValue), 3 (BooleanNode) and 5. The base resolve() evaluates left and then right, and
 * returns either one as is when it is locked. Otherwise it reduces the pair to a sign based on the
 * kinds of both sides and hands that sign to the subclass's matches(), which chooses TRUE or
 * FALSE. Equal and not-equal skip the sign and test with ByteUtil.equalsValues instead.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.diagnostics.log.ErrorLog;
import app.chart.StringUtil;

public abstract class ComparisonOperator extends BinaryNode
{
    @Override
    public Formattable resolve(CellCalculator calculator) {
        Formattable leftResult = this.left.withFormat(calculator);
        int compareResult;
// A locked left result is returned before right is evaluated, so right is never evaluated in that
// case.
loop:   {   if (leftResult.isLocked())
                return leftResult;
            Formattable rightResult = this.right.withFormat(calculator);
            if (rightResult.isLocked())
                return rightResult;
            // Identical objects compare equal without their kinds being examined.
            if (leftResult == rightResult) {
                compareResult = 0;
                break loop;
            }
            // Every inner branch ends with break loop, so the outer cases never fall through into
            // one another.
            switch (rightResult.getCount()) {
                // Against kind 5, the left side reduces to a sign of its own. A number gives its
                // signum, so 3 gives 1 and > yields TRUE. TRUE gives 1 and FALSE gives 0. Text
                // gives 0 if isEmpty3() or isResolvable() holds, and 1 otherwise.
                case 5:
                switch (leftResult.getCount()) {
                    case 1:
                        compareResult = ((NumberValue)leftResult).signum();
                        break loop;
                    case 2:
                        compareResult = ((TextValue)leftResult).isEmpty3()
                                            || CellValue5.isResolvable(calculator) ? 0 : 1;
                        break loop;
                    case 3:
                        compareResult = ((BooleanNode)leftResult).booleanValue() ? 1 : 0;
                        break loop;
                    case 5:
                        compareResult = 0;
                        break loop;
                    default:
                        // An unknown left kind is logged only when the settings flag is on, and
                        // the result is fixed at 1, so the left side counts as greater.
                        if (calculator.context.settings.context.enabled) {
                            leftResult.getCount();
                            ErrorLog.log();
                        }
                        compareResult = 1;
                        break loop;
                }
                case 2:
                String compText = ((TextValue)rightResult).text;
                switch (leftResult.getCount()) {
                    case 1:
                        // For a number against text, the number's signum decides when
                        // isResolvable() holds; otherwise the number is always less (-1).
                        compareResult = CellValue5.isResolvable(calculator) ? ((NumberValue)leftResult).signum() : -1;
                        break loop;
                    case 2:
                        compareResult = StringUtil.compare(((TextValue)leftResult).text, compText, true);
                        break loop;
                    case 3:
                        compareResult = CellValue5.isResolvable(calculator)
                                            && !((BooleanNode)leftResult).booleanValue() ? 0 : 1;
                        break loop;
                    case 5:
                        // Kind 5 against text is equal to an empty string, or to any text when
                        // isResolvable() holds, and is less otherwise.
                        compareResult = "".equals(compText) || CellValue5.isResolvable(calculator) ? 0 : -1;
                        break loop;
                    default:
                        if (calculator.context.settings.context.enabled) {
                            leftResult.getCount();
                            ErrorLog.log();
                        }
                        compareResult = -1;
                        break loop;
                }
                case 1:
                double compDouble = ((NumberValue)rightResult).value;
                switch (leftResult.getCount()) {
                    case 1:
                        compareResult = ThresholdFilter.compareDoubles(((NumberValue)leftResult).value, compDouble);
                        break loop;
                    case 2:
                        if (CellValue5.isResolvable(calculator)) {
                            // Double.MIN_VALUE is the smallest positive double, so this test is
                            // true only for 0.0 and -0.0. Text then equals zero, is greater than a
                            // negative number and is less than a positive one. Without
                            // isResolvable(), text is greater than any number.
                            if (compDouble < Double.MIN_VALUE && compDouble > -Double.MIN_VALUE)
                                compareResult = 0;
                            else
                                compareResult = compDouble < 0.0 ? 1 : -1;
                        } else {
                            compareResult = 1;
                        }
                        break loop;
                    case 3:
                        // When isResolvable() holds, a boolean counts as 1.0 or 0.0 against a
                        // number, so TRUE against 1 gives 0. Otherwise the boolean is greater.
                        compareResult = !CellValue5.isResolvable(calculator) ? 1
                                                                : ThresholdFilter.compareDoubles(((BooleanNode)leftResult).booleanValue() ? 1.0 : 0.0, compDouble);
                        break loop;
                    case 5:
                        // Kind 5 against a number reuses the zero test above: it is equal to 0,
                        // greater than negatives and less than positives.
                        compareResult = compDouble < Double.MIN_VALUE && compDouble > -Double.MIN_VALUE ? 0
                                            : compDouble < 0.0 ? 1 : -1;
                        break loop;
                    default:
                        if (calculator.context.settings.context.enabled) {
                            leftResult.getCount();
                            ErrorLog.log();
                        }
                        compareResult = -1;
                        break loop;
                }        // compDouble
                case 3:
                boolean compBool = ((BooleanNode)rightResult).booleanValue();
                switch (leftResult.getCount()) {
                    case 1:
                        // When isResolvable() holds, a number against FALSE gives its signum.
                        // Against TRUE it is equal when almostEqual to 1.0 and otherwise greater
                        // or less than 1.0, so 2.0 against TRUE gives 1. Without isResolvable(),
                        // the number is less.
                        if (CellValue5.isResolvable(calculator)) {
                            NumberValue leftDouble = (NumberValue)leftResult;
                            if (! compBool)
                                compareResult = leftDouble.signum();
                            else if (! SpreadsheetFunctions.almostEqual(leftDouble.value, 1.0))
                                compareResult = leftDouble.value > 1.0 ? 1 : -1;
                            else
                                compareResult = 0;
                            break loop;
                        } else {
                            compareResult = -1;
                            break loop;
                        }
                    case 2:
                        // Text equals FALSE only when isResolvable() holds; in every other case
                        // the text is the smaller side.
                        compareResult = CellValue5.isResolvable(calculator) && ! compBool ? 0 : -1;
                        break loop;
                    case 3:
                        boolean leftBool = ((BooleanNode)leftResult).booleanValue();
                        // TRUE orders above FALSE: TRUE against FALSE gives 1, and FALSE against
                        // TRUE gives -1.
                        if (leftBool != compBool)
                            compareResult = leftBool ? 1 : -1;
                        else
                            compareResult = 0;
                        break loop;
                    case 5:
                        // Kind 5 equals FALSE and is less than TRUE.
                        compareResult = compBool ? -1 : 0;
                        break loop;
                    default:
                        if (calculator.context.settings.context.enabled) {
                            leftResult.getCount();
                            ErrorLog.log();
                        }
                        compareResult = -1;
                        break loop;
                }        // compBool
                // A right kind outside 1, 2, 3 and 5 is logged when the flag is on, and it makes
                // left the smaller side.
                default:
                    if (calculator.context.settings.context.enabled) {
                        rightResult.getCount();
                        ErrorLog.log();
                    }
                    compareResult = -1;
                    break loop;
            }
        }
        // Only the sign is used from here on. Each subclass's matches() maps it to TRUE or FALSE;
        // for example, -1 satisfies <, <= and <>.
        return matches(compareResult) ? BooleanNode.TRUE : BooleanNode.FALSE;
    }
    /**
     * This is true only for = and <>, which override resolve() with a direct equality test.
     */
    public boolean isEquality() {
        return false;
    }
    /**
     * Receives the sign from resolve(): negative means left is less, zero means equal and positive
     * means greater.
     */
    public abstract boolean matches(int compareResult);

    /**
     * Each factory returns a new operator instance; left and right are not set here.
     */
    public static ComparisonOperator newEqual() {
        return new EqualOperator();
    }

    public static ComparisonOperator newGreaterOrEqual() {
        return new GreaterOrEqualOperator();
    }

    public static ComparisonOperator newGreaterThan() {
        return new GreaterThanOperator();
    }

    public static ComparisonOperator newLessOrEqual() {
        return new LessOrEqualOperator();
    }

    public static ComparisonOperator newLessThan() {
        return new LessThanOperator();
    }

    public static ComparisonOperator newNotEqual() {
        return new NotEqualOperator();
    }



    public static class EqualOperator extends ComparisonOperator
    {
        @Override
        public String getLabel() {
            return "=";
        }

        /**
         * Returns a new operator of the same class; this method does not set the operands.
         */
        @Override
        public BinaryNode newOfSameKind() {
            return new EqualOperator();
        }

        /**
         * Equality skips the sign table and uses ByteUtil.equalsValues with the calculator, after
         * the same left-then-right locked checks.
         */
        @Override
        public Formattable resolve(CellCalculator calculator) { // override
            Formattable leftResult = this.left.withFormat(calculator);
            if (leftResult.isLocked())
               return leftResult;
            Formattable rightResult = this.right.withFormat(calculator);
            if (rightResult.isLocked())
                return rightResult;
            return ByteUtil.equalsValues(leftResult, rightResult, calculator) ? BooleanNode.TRUE : BooleanNode.FALSE;
        }

        @Override
        public boolean isEquality() {
            return true;
        }

        /**
         * Kept for the abstract contract; this class's own resolve() does not call it.
         */
        @Override
        public boolean matches(int compareResult) {
            return compareResult == 0;
        }

        @Override
        public void appendTo2(StringBuilder builder, FormulaRenderer renderer) {
            builder.append("=");
        }

        /**
         * Tags across the six operators run from 9 to 14: < is 9, <= is 10, = is 11, >= is 12, >
         * is 13 and <> is 14.
         */
        @Override
        public byte getTag() {
            return 11;
        }
    }



    public static class GreaterOrEqualOperator extends ComparisonOperator
    {
        @Override
        public String getLabel() {
            return ">=";
        }

        @Override
        public BinaryNode newOfSameKind() {
            return new GreaterOrEqualOperator();
        }

        @Override
        public boolean matches(int compareResult) {
            return compareResult >= 0;
        }

        @Override
        public void appendTo2(StringBuilder builder, FormulaRenderer renderer) {
            builder.append(">=");
        }

        @Override
        public byte getTag() {
            return 12;
        }
    }



    public static class GreaterThanOperator extends ComparisonOperator {
        @Override
        public String getLabel() {
            return ">";
        }

        @Override
        public BinaryNode newOfSameKind() {
            return new GreaterThanOperator();
        }

        @Override
        public boolean matches(int compareResult) {
            return compareResult > 0;
        }

        @Override
        public void appendTo2(StringBuilder builder, FormulaRenderer renderer) {
            builder.append(">");
        }

        @Override
        public byte getTag() {
            return 13;
        }
    }



    public static class LessOrEqualOperator extends ComparisonOperator{
        @Override
        public String getLabel() {
            return "<=";
        }

        @Override
        public BinaryNode newOfSameKind() {
            return new LessOrEqualOperator();
        }

        @Override
        public boolean matches(int compareResult) {
            return compareResult <= 0;
        }

        @Override
        public void appendTo2(StringBuilder builder, FormulaRenderer renderer) {
            builder.append("<=");
        }

        @Override
        public byte getTag() {
            return 10;
        }
    }



    public static class LessThanOperator extends ComparisonOperator {
        @Override
        public String getLabel() {
            return "<";
        }

        @Override
        public BinaryNode newOfSameKind() {
            return new LessThanOperator();
        }

        @Override
        public boolean matches(int compareResult) {
            return compareResult < 0;
        }

        @Override
        public void appendTo2(StringBuilder builder, FormulaRenderer renderer) {
            builder.append("<");
        }

        @Override
        public byte getTag() {
            return 9;
        }
    }



    public static class NotEqualOperator extends ComparisonOperator {
        @Override
        public String getLabel() {
            return "<>";
        }

        @Override
        public BinaryNode newOfSameKind() {
            return new NotEqualOperator();
        }

        /**
         * This is the same equality test as = with TRUE and FALSE swapped, so matches() is not
         * reached here either.
         */
        @Override
        public Formattable resolve(CellCalculator calculator) { // override
            Formattable leftResult = this.left.withFormat(calculator);
            if (leftResult.isLocked())
               return leftResult;
            Formattable rightResult = this.right.withFormat(calculator);
            if (rightResult.isLocked())
                return rightResult;
            return ByteUtil.equalsValues(leftResult, rightResult, calculator) ? BooleanNode.FALSE : BooleanNode.TRUE;
        }

        @Override
        public boolean isEquality() {
            return true;
        }

        @Override
        public boolean matches(int compareResult) {
            return compareResult != 0;
        }

        @Override
        public void appendTo2(StringBuilder builder, FormulaRenderer renderer) {
            builder.append("<>");
        }

        @Override
        public byte getTag() {
            return 14;
        }
    }

}
