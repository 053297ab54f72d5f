/*
 * Per-slide state: a dirty flag, a master layout node and a list of named bindings whose names
 * joinEntries concatenates in list order.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.text.StringUtils;

public final class SlideState {
    public boolean dirty;

    public ShapeLayoutNode master;

    public final ResizableArray<NamedBinding> entries = new ResizableArray<>();

    public final ShapeLayoutNode getMaster() {
        return this.master;
    }

    public final String joinEntries() {
        String result = "";
        // An empty list leaves the result as the empty string it starts with.
        for (int i = 0; i < this.entries.size; i++)
            result = StringUtils.concatNonNull(result, this.entries.getAt(i).name);
        return result;
    }

    public SlideState(Paragraph paragraph) {
    }
}
