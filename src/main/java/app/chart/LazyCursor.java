package app.chart;

/**
 * keeps one node that intern and lookup reuse; its right side is formatted lazily, once, on the first
 * intern or lookup after construction or apply.
 */
public class LazyCursor extends BoundOperation implements StyleTable {
    public Formattable original;
    public BinaryNode node;
    public boolean pending;

    public LazyCursor(CellCalculator context, BinaryNode cell, int row, int col, Formattable value) {
        super(context, row, col);
        original = cell.right;
        node = cell.newOfSameKind();
        node.left = EmptyValue.INSTANCE;
        node.right = value;
        pending = true;
    }

    @Override
    public void apply(CellCalculator calculator) {
        if (calculator != context) {
            context.row = calculator.row;
            context.col = calculator.col;
        }
        // putting the saved right side back re-arms pending, so the next intern or lookup formats it again.
        if (original != null) {
            node.right = original;
            pending = true;
        }
    }

    @Override
    public Navigable withKey(CellCalculator ea) {
        return new LazyCursor(ea == null ? context : ea, node, row, col, node.right);
    }

    @Override
    public Formattable intern(Formattable value) {
        // when shared, a fresh node is returned and the shared node is left untouched.
        if (shared) {
            BinaryNode n = node.newOfSameKind();
            n.left = value;
            n.right = node.right;
            return n;
        }
        if (pending) {
            pending = false;
            node.right = node.right.withFormat(context);
            if (node.right.isRemoved()) {
                TextValue ts = (TextValue) node.right;
                ts.cacheHash();
            }
        }
        // the shared node is changed and returned, so a caller's earlier result changes too; cache
        // is cleared because left changed.
        node.left = value;
        node.cache = null;
        return node;
    }

    @Override
    public Formattable lookup(Formattable result, boolean f) {
        if (f) {
            if (result.hasFlag(context, true))
                return null;
        } else if (shared) {
            if (result.hasFlag(context, true)) {
                BinaryNode n = node.newOfSameKind();
                n.left = result;
                n.right = node.right;
                return n;
            }
        }
        if (pending) {
            pending = false;
            node.right = node.right.withFormat(context);
            if (node.right.isRemoved()) {
                TextValue ts = (TextValue) node.right;
                ts.cacheHash();
            }
        }
        node.left = result;
        node.cache = null;
        Formattable focused = node.withStyle(context);
        // a dirty zero number is replaced by the shared ZERO constant.
        return (focused.isDirty() && ((NumberValue) focused).isZero()) ?
                NumberValue.ZERO : focused;
    }
}
