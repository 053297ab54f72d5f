package app.chart;

import app.layout.model.SolidBrush;

/**
 * Measures and draws the field of a text run (FieldInfo) at a position of the graphics.
 */
public class FieldDrawer {

    /** Sets the field's size: its text measured in its font (zero without text or font). */
    public void measure(AbstractGraphicsContext graphics, FieldInfo field, float x, float y) {
        if (field.text == null || field.text.length() == 0 || field.font == null) {
            return;
        }
        field.size = graphics.measureText(field.text, field.font);
    }

    /** Draws the field's text with its top left corner at x, y, in the measured size. */
    public void draw(AbstractGraphicsContext graphics, FieldInfo field, float x, float y) {
        if (field.text == null || field.text.length() == 0 || field.font == null) {
            return;
        }
        graphics.drawTextRun(field.text, field.font, new SolidBrush(field.color), x, y, field.size.x, field.size.y, null);
    }
}
