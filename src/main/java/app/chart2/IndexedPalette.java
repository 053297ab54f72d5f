/*
 * Builds a TextMasterStyleAtom from the preset at the given index, then sets the first level's
 * character property to zero.
 */
package app.chart2;

import app.text.Nullable2;
import ppt.records.TextMasterStyleAtom;
import ppt.records.TextMasterStyleLevel;

public final class IndexedPalette {
    public int index;

    public TextMasterStyleAtom table;

    public IndexedPalette(int galleryId, DocumentState dg) {
        this.index = galleryId;
        table = new TextMasterStyleAtom();
        table.applyPreset(index, false);
        // The guard skips this step when the preset has no levels, because getAt(0) needs at least
        // one.
        if (table.levels.size > 0) {
            table.levels.getAt(0).characterProps.setValue(new Nullable2<Byte>(Byte.valueOf((byte) 0)));
        }
    }
}
