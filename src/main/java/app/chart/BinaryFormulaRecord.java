/*
 * Serializes an external link's part into record 179: a 21-byte head of constant bytes, flag
 * bytes, last index, scale and kind, then the author string and, when the relation id is not null,
 * that id. Both strings are sized before the buffer is allocated, and writeString returns the
 * offset where the next string starts.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public class BinaryFormulaRecord extends BiffRecord {
    public BinaryFormulaRecord(ExternalLinkRelations lnmgr) throws Exception {
        AbstractRecord ext = lnmgr.part;
        this.recordType = 179;
        String text = ext.author;
        int length = Calculations.lengthProductSum(text, 2, 4, 21);
        String relationId = lnmgr.relationId;
        if (relationId != null) {
            length = Calculations.lengthProductSum(relationId, 2, 4, length);
        }
        this.data = new byte[length + 4];
        data[0] = 4;
        data[1] = 3;
        data[2] = 4;
        byte flags;
        if (!ext.hasFlag(1)) {
            flags = 0;
        } else {
            flags = ext.ensureLoaded(16) ? (byte)1 : (byte)0;
        }
        // Bit 4 also requires ext to be a ValueListModel, or this cast throws ClassCastException.
        if (((ValueListModel) ext).hasFlag(4)) {
            flags |= 4;
        }

        flags = (byte)(flags | 16);
        data[3] = flags;
        System.arraycopy(ByteUtil.toBytes(ext.lastIndex), 0, this.data, 4, 4);
        double scale = ext.scale;
        // A zero or negative scale leaves bytes 8 to 15 at zero.
        if (scale > 0.0D) {
            System.arraycopy(ByteUtil.doubleToBytes(scale), 0, this.data, 8, 8);
        }

        byte baseFlags = 1;
        flags = baseFlags;
        // Byte 16 ends up 1, or 3 when the relation id is non-null and non-empty.
        if (relationId != null) {
            flags = baseFlags;
            if (!"".equals(relationId)) {
                flags = (byte)(1 | 2);
            }
        }

        this.data[16] = flags;
        System.arraycopy(ByteUtil.toBytes(ext.getKind()), 0, this.data, 17, 4);
        int offset = AreaRenderer.writeString(this.data, 21, text);
        if (relationId != null) {
            AreaRenderer.writeString(this.data, offset, relationId);
        }

    }
}
