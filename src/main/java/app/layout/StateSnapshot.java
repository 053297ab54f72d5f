/*
 * Holds a default rectangle, a modified flag and two parts made only on demand, a LayoutBox and a
 * DocumentModel. Each getter creates its part on first use and never returns null.
 */
package app.layout;

import app.codec2.FloatRect;

public final class StateSnapshot implements Cloneable {
    public FloatRect defaultValues = FloatRect.EMPTY;
    public boolean modified;
    public LayoutBox attributes;
    public DocumentModel fillState;

    public final LayoutBox getAttributes() {
        if (this.attributes == null) {
            this.attributes = new LayoutBox();
        }
        return this.attributes;
    }

    /**
     * First a shallow clone, then each part that is present is swapped for its own copy, so the
     * two snapshots share no attributes or fill state. defaultValues and modified pass over as
     * they are.
     */
    public final StateSnapshot copy() {
        StateSnapshot mf;
        try {
            mf = (StateSnapshot) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        if (this.attributes != null) {
            mf.attributes = this.attributes.copy();
        }
        if (this.fillState != null) {
            mf.fillState = this.fillState.copy();
        }
        return mf;
    }

    /** The text body, as {@link #getFontData}. */
    public final DocumentModel getTextBody() {
        return getFontData();
    }

    public final DocumentModel getFontData() {
        if (this.fillState == null) {
            this.fillState = new DocumentModel();
        }
        return this.fillState;
    }
}
