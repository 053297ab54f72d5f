/*
 * Base for renderers that draw form inputs into a document. Subclasses supply the drawing of text
 * fields, option lists, buttons and boxes. They share the builder context, the style settings, a
 * state value and normal and hover images kept here. INPUT_TYPES lists seven input type names.
 */
package app.layout;

import android.graphics.Bitmap;
import app.codec2.NameTable;

public abstract class InputRenderer 
{
    public DocumentBuilder context;
    public StyleWriter2 settings;
    public int state;
    public Bitmap normalImage;
    public Bitmap hoverImage;

    public static final NameTable INPUT_TYPES = new NameTable("checkbox", "date", "radio", "reset", "submit", "button", "hidden");

    public abstract void drawText(String type, String alignmentSetting, boolean disabled, int width) throws Exception;
    public abstract void drawOptions(String text, boolean isEnabled, Iterable<FieldSpec> options) throws Exception;
    public abstract void drawButton(String text, boolean hasChildren, String name, int calendar) throws Exception;
    public abstract void drawBox(String type, boolean isRequired, boolean isBlocked, boolean appendInput) throws Exception;

    public InputRenderer(DocumentBuilder context, StyleWriter2 settings)
    {
        this.context = context;
        this.settings = settings;
    }
}
