package app.layout;

import app.chart2.ByteUtil;
import java.util.ArrayList;

/** Collects the values into a list on each match when the flag is set or the visitor is not complete. */
public final class ArrayListAccumulator extends ElementVisitor6 {
    public ArrayList<FieldInstruction2> items = new ArrayList<FieldInstruction2>();
    public boolean flagged;

    public ArrayListAccumulator(boolean flag, int[] keys) {
        super(keys);
        flagged = flag;
    }

    @Override
    public final void onMatch() {
        // Values are skipped only when the visitor is complete and the flag is unset. Each
        // qualifying match appends again, so repeated matches can duplicate items.
        if (flagged || !isComplete()) {
            ByteUtil.addAll(items, collectValues());
        }
    }
}
