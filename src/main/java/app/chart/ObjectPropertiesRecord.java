/*
 * Builds the payload of a type 425 record from an ElementFlags: fixed fields at set byte offsets,
 * two flag words built from the properties' predicates, and the label written from byte 50 on.
 * Each call to fillFromProperties replaces any earlier data.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class ObjectPropertiesRecord extends RecordHeader4 {
    public ObjectPropertiesRecord() {
        this.recordType = (short) 425;
    }

    public void fillFromProperties(ElementFlags props) {
        byte[] labelBytes = AreaRenderer.toSingleByteArray(props.label);
        // 53 fixed bytes plus the encoded label, so a 3-byte label gives 56. Offsets 0-3, 6-7 and
        // 44-45 are never written and stay zero.
        this.dataLength = (short) (labelBytes.length + 53);
        this.data = new byte[this.dataLength];
        System.arraycopy(ByteUtil.intToBytes(props.kind), 0, this.data, 4, 2);
        System.arraycopy(props.guid.toByteArray(), 0, this.data, 8, 16);
        System.arraycopy(ByteUtil.intToBytes(props.minWidth), 0, this.data, 24, 4);
        System.arraycopy(ByteUtil.intToBytes(props.minHeight), 0, this.data, 28, 4);
        System.arraycopy(ByteUtil.intToBytes(props.maxWidth), 0, this.data, 32, 4);
        System.arraycopy(ByteUtil.intToBytes(props.maxHeight), 0, this.data, 36, 4);
        System.arraycopy(ByteUtil.intToBytes(props.limit), 0, this.data, 40, 2);
        int flags = 0;
        if (props.isEnabled()) {
            flags = 0 | 1;
        }
        if (props.isActive()) {
            flags |= 2;
        }
        // Alignment 0 sets bit 8 and alignment 1 sets bit 4; any other value sets neither.
        int nAlign = props.getAlignment();
        if (nAlign != 0) {
            if (nAlign == 1) {
                flags |= 4;
            }
        } else {
            flags |= 8;
        }
        if (props.isLocked()) {
            flags |= 16;
        }
        if (props.isBold()) {
            flags |= 32;
        }
        if (props.isItalic()) {
            flags |= 64;
        }
        if (props.isFlagged()) {
            flags |= 128;
        }
        // Style 1 sets bit 512 and style 2 sets bit 256; other styles set neither.
        int nLine = props.getStyle();
        if (nLine != 1) {
            if (nLine == 2) {
                flags |= 256;
            }
        } else {
            flags |= 512;
        }
        if (props.isUnderline()) {
            flags |= 1024;
        }
        if (props.isStrike()) {
            flags |= 2048;
        }
        // Bit 4096 copies bit 1024 of the raw props.flags rather than a predicate.
        if ((props.flags & 1024) != 0) {
            flags |= 4096;
        }
        if (props.isSelectable()) {
            flags |= 8192;
        }
        if (props.isReadOnly()) {
            flags |= 16384;
        }
        if (props.isRequired()) {
            flags |= 32768;
        }
        System.arraycopy(ByteUtil.intToBytes(flags), 0, this.data, 42, 2);
        // offset holds a second flag word, with bit 1 for multiline and bit 2 for hidden, stored
        // at byte 46.
        int offset = 0;
        if (props.isMultiline()) {
            offset = 0 | 1;
        }
        if (props.isHidden()) {
            offset |= 2;
        }
        System.arraycopy(ByteUtil.intToBytes(offset), 0, this.data, 46, 2);
        System.arraycopy(ByteUtil.intToBytes(props.index), 0, this.data, 48, 2);
        AreaRenderer.writeStringWithBytes(this.data, 50, labelBytes, props.label);
    }
}
