package app.chart;

import app.layout.model.Font;
import app.layout.model.Vector2F;

/**
 * A field standing in a text run (TextRun.field): content drawn as one block across the text
 * box, sized by FieldDrawer.measure. mode is the block's justification: 0 and 1 centre it in the
 * box, 3 puts it at the right edge, any other value at the left.
 */
public class FieldInfo {
    /** The field's displayed text. */
    public String text = "";
    public Font font;
    public Color2 color = Color2.black();
    public int mode;
    /** The measured size; FieldDrawer.measure sets it. */
    public Vector2F size = Vector2F.zero();
}
