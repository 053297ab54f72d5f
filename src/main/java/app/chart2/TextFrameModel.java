package app.chart2;

/**
 * The change state of a text frame: who listens to its changes, its layout (reset drops the laid-out
 * lines so the next use lays the text out again) and its attributes, whose commit counts a change
 * in the change stamp that owners add to their versions. A change of the frame format (its
 * FormatListener) does both.
 */
public final class TextFrameModel {
    /** A change handler of a text frame, known by its name (getText). */
    public abstract static class ChangeListener extends app.text.MemberInfoBase {
    }

    /** The listener the frame format notifies of its changes; it tells the model. */
    public static final class FormatListener extends ParagraphFormat2.ChangeListener {
        public final TextFrameModel owner;

        public FormatListener(TextFrameModel owner) {
            this.owner = owner;
        }
    }

    public final TextBody body;
    public ChangeListener listener;
    public final Layout layout;
    private final Attributes attributes;
    private long changeStamp;
    private TextBodyProperties bodyProperties;

    public TextFrameModel(TextBody body) {
        this.body = body;
        this.layout = new Layout();
        this.attributes = new Attributes();
        body.paragraphFormat.changeListener = new FormatListener(this);
    }

    /** A frame format change: the lines are laid out again on next use and the change counts. */
    public void onChanged() {
        layout.reset();
        attributes.commit();
    }

    public Attributes getAttributes() {
        return attributes;
    }

    /** The body's binary-format properties (its text type), created on first use. */
    public TextBodyProperties getBodyProperties() {
        if (bodyProperties == null) {
            bodyProperties = new TextBodyProperties(attributes);
        }
        return bodyProperties;
    }

    /** The binary-format properties every text body falls back to. */
    public TextBodyProperties.Values getDefaults() {
        return TextBodyProperties.DEFAULTS;
    }

    /** The number of committed changes. */
    public long getChangeStamp() {
        return changeStamp;
    }

    /** The frame's layout. */
    public final class Layout {
        /** Drops the laid-out lines. */
        public void reset() {
            body.textLayout = null;
            body.cachedFrame = null;
        }
    }

    /** The frame's attributes. */
    public final class Attributes {
        /** Counts a change: the stamp moves on and the text is marked changed. */
        public void commit() {
            changeStamp++;
            body.changed = true;
        }
    }
}
