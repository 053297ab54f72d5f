package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.registry.AttributeNames;

/**
 * STYLE record (type 659): the XF index (bit 15 set for a built-in style) at 0, then either the
 * built-in id and outline level (bytes 2 and 3) or the user style's name (length at 2, a flags
 * byte at 4, the characters from 5).
 */
public class DefinedNameRecord extends RecordHeader4 {
    /** Built-in styles that have no entry in WorksheetWriter.BUILTIN_STYLE_NAMES; ids in BUILTIN_IDS. */
    public static final AttributeNames BUILTIN_NAMES = new AttributeNames("Hyperlink", "Followed Hyperlink", //$NON-NLS-1$ //$NON-NLS-2$
            "Note", "Warning Text", "Title", "Head 1", "Head 2", "Head 3"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
    /** The built-in ids of BUILTIN_NAMES, in the same order (FormatCodeMappings.styleNameFor). */
    public static final byte[] BUILTIN_IDS = {8, 9, 10, 11, 15, 16, 17, 18};

    /** The length a user style's data was sized with. */
    public short length;

    public DefinedNameRecord() {
        this.recordType = (short) 659;
    }

    /** A built-in style: XF index xfIndex, built-in id builtinId, no outline level. */
    public void setBuiltinKind(int xfIndex, byte builtinId) {
        this.data = new byte[4];
        System.arraycopy(ByteUtil.toShortBytes(xfIndex | 0x8000), 0, this.data, 0, 2);
        this.data[2] = builtinId;
        this.data[3] = (byte) 0xFF;
    }

    @Override
    public void writeTo(DataStreamWriter stream) throws Exception {
        this.dataLength = (short) (this.data == null ? 0 : this.data.length);
        super.writeTo(stream);
    }
}
