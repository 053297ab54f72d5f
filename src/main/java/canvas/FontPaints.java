package canvas;

import android.graphics.Paint;
import android.graphics.Typeface;
import canvas.paint.TextFont;
import java.awt.font.TextAttribute;
import java.util.Map;

/**
 * Sets up an Android Paint to draw text in a TextFont: typeface, style, size, underline and
 * strikethrough.
 */
public class FontPaints {

    public static void configure(Paint paint, TextFont font) {
        int style = font.isBold()
                ? (font.isItalic() ? Typeface.BOLD_ITALIC : Typeface.BOLD)
                : (font.isItalic() ? Typeface.ITALIC : Typeface.NORMAL);
        paint.setTypeface(Typeface.create(font.fontFamily, style));
        paint.setTextSize(font.exactSize);
        Map attributes = font.getAttributes();
        // UNDERLINE_ON is 0; a negative value or no entry means no underline.
        Object underline = attributes.get(TextAttribute.UNDERLINE);
        paint.setUnderlineText(underline instanceof Integer && (Integer) underline >= 0);
        paint.setStrikeThruText(Boolean.TRUE.equals(attributes.get(TextAttribute.STRIKETHROUGH)));
    }
}
