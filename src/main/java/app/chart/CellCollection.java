package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;

public class CellCollection extends ItemList15 {
    public SheetConverter owner;

    @Override
    public Object get(int index) {
        return (FieldText)this.items.get(index);
    }

    /**
     * Finds the pivot cache whose id is the owner's lastModified and returns the items of its first
     * field named as the owner's label. Returns null when there is no such cache or field.
     */
    public ArrayList findFormulaData() {
        AbstractRecord record = this.owner.context.owner.getProtectionHelper().getById(this.owner.lastModified);
        if (record != null) {
            ArrayList children = record.children;
            int n = children.size();
            for (int i = 0; i < n; ++i) {
                CellEntry2 field = (CellEntry2)children.get(i);
                if (field.name.equals(this.owner.label)) {
                    return field.cells;
                }
            }
        }
        return null;
    }

    public CellCollection(SheetConverter owner) {
        this.owner = owner;
    }

    public FieldText getItem(int index) {
        return (FieldText) this.items.get(index);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    /**
     * Returns size minus one, which is the index of the appended item.
     */
    public int addItem(FieldText item) {
        ByteUtil.appendItem(this.items, item);
        return this.items.size() - 1;
    }
}
