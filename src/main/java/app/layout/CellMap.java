package app.layout;

import app.codec2.DisposableList;
import java.util.ArrayList;

/**
 * The conditional formatting of a table style (first row, banded columns ...): one AttributeHolder
 * per condition type, kept in the order they were added.
 */
public final class CellMap {
    public StyleNode style;
    public DisposableList<AttributeHolder> cells = new DisposableList<>(0);

    public CellMap(StyleNode style) {
        this.style = style;
    }

    public final boolean hasCell(int typeId) {
        return cells.containsKey(typeId);
    }

    public final boolean containsType(int typeId) {
        return hasCell(typeId);
    }

    public final AttributeHolder getEntry(int typeId) {
        return cells.get(typeId);
    }

    public final AttributeHolder cellAt(int typeId) {
        return cells.get(typeId);
    }

    public final ArrayList<AttributeHolder> values() {
        ArrayList<AttributeHolder> list = new ArrayList<>();
        for (AttributeHolder entry : cells.asIterable()) {
            list.add(entry);
        }
        return list;
    }

    public final ArrayList<AttributeHolder> toList() {
        return values();
    }

    public final ArrayList<AttributeHolder> getItems() {
        return values();
    }

    public final ArrayList<AttributeHolder> getEntries() {
        return values();
    }

    public final ArrayList<AttributeHolder> items() {
        return values();
    }

    /** The entry for the condition type, added (owned by this map's style) when missing. */
    public final AttributeHolder getTypeHolder(int typeId) {
        AttributeHolder holder = cells.get(typeId);
        if (holder == null) {
            holder = new AttributeHolder(typeId, style);
            cells.set(typeId, holder, true);
        }
        return holder;
    }
}
