package app.chart;

/**
 * The value node of a function call (type 15): the function's definition, its arguments and the
 * size of the token it was built from. Only the functions the formula tokens have own classes for
 * (SUM, IF, TYPE, CHOOSE, IFERROR) are computed here; every other function gives #NAME?.
 */
public class FuncCall extends LazyValue {
    public int size;
    public FuncDef function;
    public Formattable[] args;
    public GraphicsState cache;

    public FuncCall(int size, FuncDef function, Formattable[] args) {
        this.size = size;
        this.function = function;
        this.args = args;
    }

    @Override
    public int getCount() {
        return 15;
    }

    @Override
    public byte getTag() {
        return 15;
    }

    @Override
    public String getLabel() {
        return function.name;
    }

    @Override
    public boolean isTerminal() {
        return false;
    }

    @Override
    public boolean isWrapped() {
        return true;
    }

    @Override
    public GraphicsState getHeader() {
        return cache;
    }

    @Override
    public void setHeader(GraphicsState header) {
        this.cache = header;
    }

    @Override
    public void setCompact(boolean b) {
        if (cache == null) {
            cache = new GraphicsState();
        }
        if (b && args != null) {
            for (Formattable arg : args) {
                if (arg != null) {
                    arg.setCompact(true);
                }
            }
        }
    }

    @Override
    public void setHidden(boolean b) {
        if (cache != null) {
            cache.reset();
        }
        if (b && args != null) {
            for (Formattable arg : args) {
                if (arg != null) {
                    arg.setHidden(true);
                }
            }
        }
    }

    @Override
    public void clearAll() {
        if (cache != null) {
            cache.finish();
        }
    }

    @Override
    public Formattable withStyle(CellCalculator calc) {
        GraphicsState state = cache;
        if (state != null) {
            if (state.current == null) {
                state.current = resolve(calc);
            }
            return state.current;
        }
        return resolve(calc);
    }

    @Override
    public RangeView getBorder(CellCalculator calc, boolean flag) {
        return new ConstantRef(withStyle(calc));
    }

    @Override
    public boolean equalsValue(Formattable other) {
        if (other.getCount() != 15) {
            return false;
        }
        FuncCall call = (FuncCall) other;
        if (call.function.getId() != function.getId() || !call.function.name.equals(function.name)) {
            return false;
        }
        int n = args == null ? 0 : args.length;
        int m = call.args == null ? 0 : call.args.length;
        if (n != m) {
            return false;
        }
        for (int i = 0; i < n; i++) {
            Formattable a = args[i];
            Formattable b = call.args[i];
            if (a == null ? b != null : b == null || !a.equalsValue(b)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Formattable merge(Formattable other) {
        if (equalsValue(other)) {
            return this;
        }
        if (args != null) {
            for (Formattable arg : args) {
                Formattable merged = arg == null ? null : arg.merge(other);
                if (merged != null) {
                    return merged;
                }
            }
        }
        return null;
    }

    @Override
    public Formattable copy() {
        Formattable[] copies = null;
        if (args != null) {
            copies = new Formattable[args.length];
            for (int i = 0; i < args.length; i++) {
                copies[i] = args[i] == null ? null : args[i].copy();
            }
        }
        FuncCall call = new FuncCall(size, function, copies);
        if (cache != null) {
            call.cache = cache.copy();
        }
        return call;
    }

    @Override
    public void appendTo2(StringBuilder sb, FormulaRenderer renderer) {
        sb.append(function.name);
    }

    @Override
    public void appendTo(StringBuilder sb, FormulaRenderer renderer) {
        appendTo2(sb, renderer);
        sb.append('(');
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    sb.append(',');
                }
                if (args[i] != null) {
                    args[i].appendTo(sb, renderer);
                }
            }
        }
        sb.append(')');
    }

    /** As BinaryNode's: set when any argument has the flag. */
    @Override
    public boolean hasFlag(CellCalculator calc, boolean b) {
        if (args != null) {
            for (Formattable arg : args) {
                if (arg != null && arg.hasFlag(calc, b)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isBoldAt(CellCalculator calc) {
        return false;
    }

    @Override
    public boolean isItalicAt(CellCalculator calc) {
        return false;
    }

    @Override
    public boolean isUnderlinedAt(CellCalculator calc) {
        return false;
    }

    @Override
    public boolean isStrikeAt(CellCalculator calc) {
        return false;
    }

    /**
     * As BinaryNode's: every argument starts from the incoming a[0], the largest result is kept,
     * and this call is reused when every argument reports 1; otherwise a new call holds the new
     * arguments. mode 0 is withIndices, 1 withMask.
     */
    private Formattable rewrite(int[] a, CellCalculator calc, int mode) {
        if (args == null || args.length == 0) {
            return this;
        }
        int in = a[0];
        int out = Integer.MIN_VALUE;
        boolean same = true;
        Formattable[] next = new Formattable[args.length];
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                continue;
            }
            a[0] = in;
            next[i] = mode == 0 ? args[i].withIndices(a, calc) : args[i].withMask(a, calc);
            if (a[0] != 1) {
                same = false;
            }
            out = Math.max(out, a[0]);
        }
        a[0] = out == Integer.MIN_VALUE ? in : out;
        return same ? this : new FuncCall(size, function, next);
    }

    @Override
    public Formattable withIndices(int[] indices, CellCalculator calc) {
        return rewrite(indices, calc, 0);
    }

    /** As withIndices with two slots, each kept at its largest; reused when both report 1 for every argument. */
    @Override
    public Formattable withOptions(int[] a, CellCalculator calc, boolean flag) {
        if (args == null || args.length == 0) {
            return this;
        }
        int in0 = a[0];
        int in1 = a[1];
        int out0 = Integer.MIN_VALUE;
        int out1 = Integer.MIN_VALUE;
        boolean same = true;
        Formattable[] next = new Formattable[args.length];
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                continue;
            }
            a[0] = in0;
            a[1] = in1;
            next[i] = args[i].withOptions(a, calc, flag);
            if (a[0] != 1 || a[1] != 1) {
                same = false;
            }
            out0 = Math.max(out0, a[0]);
            out1 = Math.max(out1, a[1]);
        }
        a[0] = out0 == Integer.MIN_VALUE ? in0 : out0;
        a[1] = out1 == Integer.MIN_VALUE ? in1 : out1;
        return same ? this : new FuncCall(size, function, next);
    }

    @Override
    public Formattable withMask(int[] indices, CellCalculator calc) {
        return rewrite(indices, calc, 1);
    }

    @Override
    public Formattable withSize(CellCalculator calc, int index) {
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                if (args[i] != null) {
                    args[i] = args[i].withSize(calc, index);
                }
            }
        }
        return this;
    }

    @Override
    public void reset() {
        if (args != null) {
            for (Formattable arg : args) {
                if (arg != null) {
                    arg.reset();
                }
            }
        }
    }

    @Override
    public boolean isInRange(CellCalculator calc, int r, int c, boolean b) {
        boolean hit = false;
        if (args != null) {
            for (Formattable arg : args) {
                if (arg != null) {
                    hit |= arg.isInRange(calc, r, c, false);
                }
            }
        }
        if (hit && cache != null) {
            cache.current = null;
        }
        return hit;
    }

    /** The argument at index as a value, or null past the end. */
    private Formattable arg(int index, CellCalculator calc) {
        if (args == null || index >= args.length || args[index] == null) {
            return null;
        }
        return args[index].withFormat(calc);
    }

    /** Computes the call; functions not computed here give #NAME?. */
    public Formattable resolve(CellCalculator calc) {
        int n = args == null ? 0 : args.length;
        switch (function.getId()) {
            case 4: { // SUM
                double sum = 0;
                for (int i = 0; i < n; i++) {
                    if (args[i] == null) {
                        continue;
                    }
                    RangeView range = args[i].getBorder(calc, false);
                    for (int r = 0; r < range.getColumnCount(); r++) {
                        for (int c = 0; c < range.getHeight(); c++) {
                            // A view holds getColumnCount() lines of getHeight() cells; getWidth() is their product.
                            Formattable cell = range.getCellOrNull(r, c);
                            if (cell == null) {
                                continue;
                            }
                            cell = cell.withFormat(calc);
                            if (cell.isLocked()) {
                                return cell;
                            }
                            if (cell.getCount() == 1) {
                                sum += cell.getIndent(calc, 7).value;
                            }
                        }
                    }
                }
                return new NumberValue(sum);
            }
            case 1: { // IF
                Formattable test = arg(0, calc);
                if (test == null) {
                    return ErrorToken.VALUE;
                }
                if (test.isLocked()) {
                    return test;
                }
                BooleanNode b = test.getFill(calc);
                if (b == null) {
                    return ErrorToken.VALUE;
                }
                if (b.booleanValue()) {
                    Formattable v = arg(1, calc);
                    return v == null ? NumberValue.ZERO : v;
                }
                Formattable v = arg(2, calc);
                return v == null ? (n > 2 ? NumberValue.ZERO : BooleanNode.FALSE) : v;
            }
            case 86: { // TYPE
                Formattable v = arg(0, calc);
                if (v == null) {
                    return new NumberValue(1);
                }
                switch (v.getCount()) {
                    case 2:
                        return new NumberValue(2);
                    case 3:
                        return new NumberValue(4);
                    case 4:
                        return new NumberValue(16);
                    default:
                        return new NumberValue(1);
                }
            }
            case 100: { // CHOOSE
                Formattable index = arg(0, calc);
                if (index == null) {
                    return ErrorToken.VALUE;
                }
                if (index.isLocked()) {
                    return index;
                }
                NumberValue num = index.getIndent(calc, 7);
                if (num == null) {
                    return ErrorToken.VALUE;
                }
                int i = (int) num.value;
                if (i < 1 || i >= n) {
                    return ErrorToken.VALUE;
                }
                Formattable v = arg(i, calc);
                return v == null ? NumberValue.ZERO : v;
            }
            case 480: { // IFERROR
                Formattable v = arg(0, calc);
                if (v != null && v.isLocked()) {
                    Formattable alt = arg(1, calc);
                    return alt == null ? NumberValue.ZERO : alt;
                }
                return v == null ? NumberValue.ZERO : v;
            }
            default:
                return ErrorToken.NAME;
        }
    }
}
