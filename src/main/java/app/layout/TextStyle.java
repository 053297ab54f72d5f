/*
 * Holds a name, a font rectangle and a brush; copy builds a new TextStyle that shares the same
 * three references.
 */
package app.layout;

import app.codec2.Brush;
import app.codec2.FloatRect;

public final class TextStyle {

    public String name;

    public FloatRect font;

    public Brush color;

    public TextStyle(String name2, FloatRect font2, Brush color2) {
        name = name2;
        font = font2;
        color = color2;
    }

    public TextStyle copy() {
        return new TextStyle(name, font, color);
    }

}
