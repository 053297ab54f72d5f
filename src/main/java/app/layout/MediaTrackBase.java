/*
 * Abstract track node that lays itself out by handing itself to the visitor and that works out its
 * packed position only once. Subclasses supply the track data. The final getters give the same
 * values under field-style names: getSize returns getStartOffset and getOptions returns
 * getEntries.
 */
package app.layout;

import app.codec2.FontUtils;
import java.util.ArrayList;

/**
 * Abstract media track. Layout hands the track to the visitor's onMediaTrack.
 */
public abstract class MediaTrackBase extends TextNodeState {
    public MediaTrackBase(LayoutPart2 layoutPart2) {
        super(layoutPart2, null);
    }

    public abstract int getChannelCount() throws Exception;

    public abstract ArrayList<String> getEntries() throws Exception;

    public abstract int getFrameCount() throws Exception;

    public abstract String getLanguage();

    public abstract long getStartOffset() throws Exception;

    public abstract boolean isEnabled();

    public abstract String getSourceUrl() throws Exception;

    @Override
    public final void layout(ProtocolVisitor protocolVisitor) throws Exception {
        protocolVisitor.onMediaTrack(this);
    }

    /**
     * Computed on the first call and kept in cachedTime. timeSet guards it, so later layout
     * changes are not picked up.
     */
    @Override
    public final long packPosition() throws Exception {
        if (!this.timeSet) {
            this.element.getParentBlock();
            long spanValue = this.element.getSpanValue();
            // The high 32 bits of spanValue are added to the element's minimum width, and the low
            // 32 bits become x. Example: high 2000, low 5000, minimum width 1000 and parent
            // effective level 500 give x = 5000 / 1000 = 5.0 and y = (500 + 3000) / 1000 = 3.5.
            int minWidth = this.element.computeMinWidth() + ((int) (spanValue >> 32));
            this.cachedTime = FontUtils.packPoint(((int) spanValue) / 1000.0f, (((LayoutNode10) this.element.getParentBlock()).getEffectiveLevel() + minWidth) / 1000.0f);
            this.timeSet = true;
        }
        return this.cachedTime;
    }

    public abstract int getTrackType();

    public abstract String getTrackName();

    /** The form field's settings under the names the page renderer uses for them. */
    public final long getSize() throws Exception {
        return getStartOffset();
    }

    public final int getFieldType() throws Exception {
        return getChannelCount();
    }

    public final String getValue() throws Exception {
        return getSourceUrl();
    }

    public final int getSelectedIndex() throws Exception {
        return getFrameCount();
    }

    public final ArrayList<String> getOptions() throws Exception {
        return getEntries();
    }

    public final String getMask() {
        return getLanguage();
    }

    /** The tooltip of the field; none unless the field type has one. */
    public String getTooltip() {
        return null;
    }
}
