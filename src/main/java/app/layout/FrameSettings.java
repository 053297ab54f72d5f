/*
 * Format state with a limit (default 100000), two flags and an offset. copy goes through the copy
 * constructor, which copies all four fields on top of the base copy. The constructor taking a
 * plain FormatState2 copies only the base part and keeps this class's defaults.
 */
package app.layout;

public class FrameSettings extends FormatState2 {
    public int limit = 100000;
    public boolean visible;
    public boolean locked;
    public int offset;

    @Override
    public final FormatState2 copy() {
        return new FrameSettings(this);
    }

    public FrameSettings(FrameSettings template) {
        super(template);
        this.limit = template.limit;
        this.visible = template.visible;
        this.locked = template.locked;
        this.offset = template.offset;
    }

    public FrameSettings(FormatState2 template) {
        super(template);
    }

    public FrameSettings() {
    }
}
