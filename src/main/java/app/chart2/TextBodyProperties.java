package app.chart2;

import app.text.Nullable2;

/**
 * The binary-format properties of a text body: the text type it is written with (the text header
 * atom's type: 0 title, 1 body, 2 notes, 4 other, 5 centred body, 6 centred title, 7 half body,
 * 8 quarter body). The body's own value is an override; an unset value falls back to the defaults
 * of the text frame model (TextFrameModel.getDefaults). The binary writer resolves a body's type
 * and keeps it here as the override (ShapeSerializer.createTextSerializer).
 */
public class TextBodyProperties {
    /** One level of values; an unset value is taken from the next level. */
    public static final class Values {
        public final Nullable2<Integer> textType = new Nullable2<Integer>();
    }

    /** The values every text body falls back to: no text type. */
    public static final Values DEFAULTS = new Values();

    /** The body's own values. */
    public final Values overrides = new Values();
    /** Counts a change of these properties on the body's text frame model. */
    public final TextFrameModel.Attributes changes;

    public TextBodyProperties(TextFrameModel.Attributes changes) {
        this.changes = changes;
    }

    public final Values getOverrides() {
        return this.overrides;
    }

    /** The body's own text type; unset unless written. */
    public final Nullable2<Integer> getTextType() {
        return this.overrides.textType;
    }
}
