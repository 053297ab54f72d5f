/*
 * Defines the attribute key under which a TextPaint is stored on characters of an
 * AttributedString, which TextRunLayout reads back.
 */
package f.g.b.yf0.textlayout;

import java.text.AttributedCharacterIterator;

public class TextPaintAttribute extends AttributedCharacterIterator.Attribute {

    public static final TextPaintAttribute TEXT_PAINT_KEY = new TextPaintAttribute("textPaint");

    public TextPaintAttribute(String name) {
        super(name);
    }
}
