/*
 * Serializes a ContentNode into a type-419 BIFF record. The record holds a header from
 * RecordHeader3, a flag byte, and the node's index and depth. It ends with either -1 or a padded
 * child count followed by one 16-byte GUID per child. The buffer is sized before anything is
 * written, so this layout has to agree with Calculations.sizeScaleOffset.
 */
package app.chart;

import java.util.ArrayList;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public class ContainerRecord extends BiffRecord {

    public ContentNode info;
    public Workbook context;

    public ContainerRecord(ContentNode info, Workbook context) {
        this.recordType = 419;
        this.context = context;
        this.info = info;
        ArrayList childList = info.children;
        // 27 bytes suffice when there are no children; otherwise the size is computed from the
        // child list, with 16 bytes per child and the 27-byte base passed in.
        this.data = new byte[childList == null || childList.size() <= 0 ? 27 : Calculations.sizeScaleOffset(this.info.children, 16, 27)];
        RecordHeader3 recordHeader = new RecordHeader3(this.info);
        int readerPosition = recordHeader.writeHeader(this.data);
        byte flag = 0;
        if (this.info.isFinal) {
            // Bit 0 marks a final node, and bit 1 is added only when that node also has an owner;
            // bit 2 below marks a body. A final node with an owner and a body gives 7.
            flag = info.owner != null ? 3 : (byte) 1;
        }

        if (this.info.hasBody) {
            flag |= 4;
        }

        this.data[readerPosition] = flag;
        readerPosition++;
        System.arraycopy(ByteUtil.intToBytes(this.info.index), 0, this.data, readerPosition, 4);
        readerPosition += 4;
        System.arraycopy(ByteUtil.intToBytes(this.info.depth), 0, this.data, readerPosition, 4);
        readerPosition += 4;
        childList = this.info.children;
        byte[] buffer = this.data;
        if (childList == null || childList.size() == 0) {
            System.arraycopy(ByteUtil.intToBytes(-1), 0, buffer, readerPosition, 4);
        } else {
            // For 17 children, 17 / 16 * 16 = 16 plus 16 for the remainder, so 32 is written while
            // only 17 GUIDs follow.
            int children = childList.size();
            // child count rounded up to a multiple of 16
            System.arraycopy(ByteUtil.intToBytes(children / 16 * 16 + (children % 16 == 0 ? 0 : 16)), 0, buffer, readerPosition, 4);
            readerPosition += 4;
            for (int i = 0; i < childList.size(); ++i) {
                // Every child must be a CellRect, or the cast throws ClassCastException.
                CellRect rect = (CellRect) childList.get(i);
                RecordWriter.writeGuid(rect, buffer, readerPosition);
                readerPosition += 16;
            }
        }
    }

}
