/*
 * Keeps a string with its attributed form and, for each requested character range, builds a new
 * TextRunLayout that splits that range into runs by the TextPaint attribute.
 */
package f.g.b.yf0.textlayout;

import app.text.layout5.LayoutFactory;
import app.text.layout5.LayoutRenderer;

import java.text.AttributedString;

// a Factory class returning layouts for attributed text
public class AttributedTextFactory implements LayoutFactory {

    public final String text;
    public final AttributedString attributedText;

    public AttributedTextFactory(String text, AttributedString attributedText, Marker marker) {
        this.text = text;
        this.attributedText = attributedText;
    }

    @Override
    public LayoutRenderer getLayout(int runStart, int runLimit) {

        return new TextRunLayout(this.text, attributedText, runStart, runLimit);
    }
}
