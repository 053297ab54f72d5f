/*
 * Abstract container of type 5000, instance 0. It lists its PairContainer children and finds
 * type-5002 children by the text of their first child.
 */
package ppt.records;

import app.collections2.ResizableArray;
import app.text.StringUtils;

public abstract class RecordList extends EscherContainerBase {

    public RecordList() {
        this.header.type = 5000;
this.header.instance = 0;
    }

    public final PairContainer[] getPairs() {
        // Matches are collected in child order first, because the final array size is known only
        // after the scan. With no PairContainer children the result is an empty array, not null.
        ResizableArray result = new ResizableArray();
        for (int i = 0; i < this.children.size; i++) {
            Record pairRec = this.children.getAt(i);
            PairContainer pair = pairRec instanceof PairContainer ?
            (PairContainer) pairRec : null;

            if (pair != null) {
                result.appendItem(pair);
            }
        }

        PairContainer[] resultArr = new PairContainer[result.size];

        for (int i = 0; i < resultArr.length; i++) {
            resultArr[i] = (PairContainer) result.getAt(i);
        }

        return resultArr;
    }

    public final AbstractSheetRecord findPairByName(String name) {
        for (int i = 0; i < children.size; i++) {
            // Type codes are compared as unsigned 16-bit values through the 0xFFFF mask.
            int typeCode = 0xFFFF & children.getAt(i).getTypeCode();

            if (typeCode == 5002) {
                AbstractSheetRecord container = (AbstractSheetRecord) children.getAt(i);
                // A type-5002 child counts only when its first child has type 4026, and that child
                // is then read as a PlaceholderAtom. The first match found with
                // StringUtils.equalsNullSafe is returned, and null comes back when none match.
                if (container.children.size > 0 && (0xFFFF & container.children.getAt(0).getTypeCode()) == 4026) {
                PlaceholderAtom propertiesRec = (PlaceholderAtom) container.children.getAt(0);
                    if (StringUtils.equalsNullSafe(propertiesRec.text, name)) {
                        return (AbstractSheetRecord) children.getAt(i);
                    }
                }
            }
        }

        return null;
    }
}
