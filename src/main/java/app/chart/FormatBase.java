package app.chart;

/**
 * Base of the number formats (decimal, fraction and pattern formats). collectChars reads the
 * pattern once, before the subclass parses it, and records the scaling, grouping and decimal
 * places in state.
 */
public abstract class FormatBase extends FormulaEvaluator {
    public final State state = new State();

    public FormatBase(MarkupParser parser) {
        super(parser);
    }

    public abstract void format(GlyphStyle style, double value, FormatResult result);

    public abstract double round(double value);

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getIndex() {
        return 2;
    }

    /**
     * Numbers (14), integers (9) and dates (16) go through format with the state's factor applied;
     * anything else is left to the base resolver.
     */
    @Override
    public FormatResult resolve(GlyphStyle style, int index, Object value) {
        FormatResult result = super.resolve(style, index, value);
        if (result.type != 7)
            return result;
        double number;
        if (index == 14)
            number = (Double) value;
        else if (index == 9)
            number = ((Integer) value).intValue();
        else if (index == 16)
            number = toNumber((DateValue) value);
        else {
            pushValue(value, result);
            return result;
        }
        format(style, number * state.factor, result);
        return result;
    }

    /**
     * Copies the pattern into sb token by token. A '%' multiplies the factor by 100, a ',' right
     * after the digit placeholders divides it by 1000 for each comma, and a ',' between
     * placeholders turns on grouping; those commas are dropped. Digit placeholders after the first
     * '.' count as precision.
     */
    public void collectChars(char[] chars, int start, int end, StringBuilder sb) {
        boolean afterPoint = false;
        int i = start;
        while (i < end) {
            char c = chars[i];
            if (c == ',') {
                boolean afterDigit = i > start && isPlaceholder(chars[i - 1]);
                int j = i;
                while (j < end && chars[j] == ',')
                    j++;
                if (afterDigit && j < end && isPlaceholder(chars[j])) {
                    state.grouping = true;
                } else if (afterDigit) {
                    for (int k = i; k < j; k++)
                        state.factor /= 1000D;
                } else {
                    sb.append(chars, i, j - i);
                }
                i = j;
                continue;
            }
            if (c == '%')
                state.factor *= 100D;
            else if (c == '.')
                afterPoint = true;
            else if (afterPoint && isPlaceholder(c) && c != 'E' && c != 'e')
                state.precision++;
            else if (c == 'E' || c == 'e')
                afterPoint = false;
            i = copyToken(chars, i, end, sb);
        }
    }

    public static boolean isPlaceholder(char c) {
        return c == '0' || c == '#' || c == '?';
    }

    /** What collectChars found in the pattern, and the parser's position of the decimal point. */
    public static class State {
        public double factor = 1D;
        public boolean grouping;
        public int precision;
        public short decimalPos = -1;
        /** Where a scientific format's exponent marker sits in the parsed line; -1 for none. */
        public short exponentPos = -1;
        public int flags;

        public boolean usesGrouping() {
            return grouping;
        }

        public boolean hasFlag(int flag) {
            return (flags & flag) != 0;
        }

        public void setFlag(int flag, boolean on) {
            flags = on ? flags | flag : flags & ~flag;
        }
    }
}
