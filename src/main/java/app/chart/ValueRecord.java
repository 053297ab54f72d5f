package app.chart;

/**
 * A filter column as the AUTOFILTER record gives it: the column (opcode), the flags (index: bit 0
 * either condition, 4 and 8 the first and second are plain "equals" values, 0x10 top/bottom
 * items with 0x20 top, 0x40 percent and the count from bit 7) and the two conditions as operator
 * (0 <=, 1 <, 2 =, 3 >, 4 !=, 5 >=, 6 none) and value. The reader (ParseContext.applyEdit) takes
 * them back the same way.
 */
public class ValueRecord {
    public int opcode;
    public int index;
    public int type1 = 6;
    public Object value1;
    public int type2 = 6;
    public Object value2;

    public ValueRecord(KeyInfo cell) {
        opcode = cell.key;
        switch (cell.kind) {
        case 1: {
            PropertyList conditions = (PropertyList) cell.payload;
            if (!conditions.flag)
                index |= 1;
            if (conditions.getCount() > 0) {
                type1 = conditions.getItem(0).getType();
                value1 = conditions.getItem(0).getValue();
            }
            if (conditions.getCount() > 1) {
                type2 = conditions.getItem(1).getType();
                value2 = conditions.getItem(1).getValue();
            }
            break;
        }
        case 3: {
            ItemList7 values = (ItemList7) cell.payload;
            if (values.getCount() > 0) {
                index |= 4;
                type1 = 2;
                value1 = values.get(0);
            }
            if (values.getCount() > 1) {
                index |= 9;
                type2 = 2;
                value2 = values.get(1);
            }
            break;
        }
        case 5: {
            Settings2 top = (Settings2) cell.payload;
            index |= 0x10 | (top.enabled ? 0x20 : 0) | (top.visible ? 0x40 : 0) | (top.count << 7);
            value1 = top.value;
            if (value1 != null)
                type1 = top.enabled ? 5 : 0;
            break;
        }
        }
    }

    /** No condition at all. */
    public boolean isEmpty() {
        return type1 == 6 && type2 == 6;
    }
}
