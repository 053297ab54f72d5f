package f.g.a.mc.draw;

import java.awt.font.TextAttribute;
import java.util.Map;

/**
 * Puts a font style (bits: 1 bold, 2 italic, 4 underline, 8 strikeout) into a text attribute map.
 */
public class FontAttributes {
    /** With clearOthers, the attributes of the bits that are off are set to their plain values. */
    public static void applyStyle(Map attributes, int style, boolean clearOthers) {
        if ((style & 1) != 0) {
            attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
        } else if (clearOthers) {
            attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_REGULAR);
        }
        if ((style & 2) != 0) {
            attributes.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
        } else if (clearOthers) {
            attributes.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
        }
        if ((style & 4) != 0) {
            attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
        } else if (clearOthers) {
            attributes.remove(TextAttribute.UNDERLINE);
        }
        if ((style & 8) != 0) {
            attributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
        } else if (clearOthers) {
            attributes.remove(TextAttribute.STRIKETHROUGH);
        }
    }
}
