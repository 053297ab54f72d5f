/*
 * Holds the value entries of a format condition. Once iconSet is true it rejects entries of type 1
 * or 2, and both read methods cast stored items back to CellValue3.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import com.aspose.cells.CellsException;

public class IconSetCfvoList extends ItemList15 {
    public boolean iconSet;
    public FormatCondition owner;

    public IconSetCfvoList(FormatCondition cell) {
        this.iconSet = false;
        this.owner = cell;
    }

    public void addValue(CellValue3 cfvo) {
        // iconSet starts false, so until it is switched on every type is accepted.
        if (this.iconSet) {
            int valueType = cfvo.type;
            if (valueType == 1 || valueType == 2) {
                throw new CellsException(2, "Cannot add a CFVO with type FormatConditionValueType.Max or FormatConditionValueType.Min to IconSet's CFVOS.");
            }
        }
        ByteUtil.addToList(this.items, cfvo);
    }

    @Override
    public Object get(int index) {
        return (CellValue3) this.items.get(index);
    }

    public CellValue3 getValueAt(int index) {
        return (CellValue3) this.items.get(index);
    }


}
