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
     * Finds the record for the owner's lastModified and returns the values of its first child
     * whose key equals the owner's label. Returns null when there is no record or no match.
     */
    public ArrayList findFormulaData() {
        AbstractRecord record = this.owner.context.workbook.getStore().findRecord(this.owner.lastModified);
        if (record != null) {
            ArrayList children = record.children;
            int n = children.size();
            for (int i = 0; i < n; ++i) {
                EnclosingField field = (EnclosingField)children.get(i);
                if (field.key.equals(this.owner.label)) {
                    return field.values;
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
