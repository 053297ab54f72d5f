package app.layout;

import app.codec2.DateTime;

/**
 * The state of a date tag (w:date), as SdtReader fills it: the full date (alignment), the
 * calendar (offset), the display format (label), the language id (maxLines, -1 when none) and how
 * mapped data is stored (lineSpacing). autoSize is set while reading when a value changed.
 */
public final class LabelSettings extends Copyable2 {
    public DateTime alignment = DateTime.MinValue;
    public boolean autoSize;
    public int offset;
    public String label;
    public int maxLines = -1;
    public int lineSpacing;

    @Override
    public final int typeCode() {
        return 6;
    }
}
