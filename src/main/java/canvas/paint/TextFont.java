/*
 * Describes a font by family, style bits (1 bold, 2 italic), a rounded and an exact size, an
 * affine transform and a map of TextAttribute entries that mirrors those fields. The name-based
 * constructor and deriveFont both end by calling applyStyle, which rewrites the family, size,
 * weight and posture keys from the fields. deriveFont copies the font and applies a caller's
 * attribute map on top. The Android Paint is created on the first getPaint call and configured
 * from this font.
 */
package canvas.paint;

import android.graphics.Paint;

import canvas.FontPaints;
import f.g.a.nc.geom.AffineTransform;
import app.helpers.Calculations;

import java.awt.font.TextAttribute;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TextFont implements Serializable {
    public String fontFamily = "Default";
    public int style = 0;
    public int size = 0;
    public Map attributes = null;
    public float exactSize = 0.0f;
    public AffineTransform transform = new AffineTransform();
    /**
     * Created lazily by getPaint and not copied by the copy constructor, so a derived font builds
     * its own.
     */
    public Paint paint = null;

    public TextFont deriveFont(Map map) {
        TextFont ret = new TextFont(this);

        if (map.containsKey(TextAttribute.FAMILY)) {
            String family = (String) map.get(TextAttribute.FAMILY);

            // Check for consistency
            if (family == null) family = "Default";

            ret.fontFamily = family;
        }
        if (map.containsKey(TextAttribute.SIZE)) {
            float size = (float) (Float) map.get(TextAttribute.SIZE);

            // Rounds half up for positive sizes: 11.5 becomes 12 and 11.4 becomes 11, while
            // exactSize keeps the unrounded value.
            ret.size = (int) (size + 0.5);
            ret.exactSize = size;
        }
        // Weight and posture only set or clear their own bit; other non-null values leave the bit
        // unchanged but still count as a style being present.
        int newStyle = ret.style; // 0=regular, 1=bold, 2=italic
        boolean stylePresent = false;
        if (map.containsKey(TextAttribute.WEIGHT)) {
            Float weight = (Float) map.get(TextAttribute.WEIGHT);

            if (weight != null) {
                // Check if bold
                if (weight.equals(TextAttribute.WEIGHT_BOLD)) {
                    newStyle |= 1;
                } else if (weight.equals(TextAttribute.WEIGHT_REGULAR)) {
                    newStyle &= ~1; // remove bold
                }
                stylePresent = true;
            }
        }
        if (map.containsKey(TextAttribute.POSTURE)) {
            Float posture = (Float) map.get(TextAttribute.POSTURE);

            if (posture != null) {
                // Check if italic
                if (posture.equals(TextAttribute.POSTURE_OBLIQUE)) {
                    newStyle |= 2;
                } else if (posture.equals(TextAttribute.POSTURE_REGULAR)) {
                    newStyle &= ~2; // remove italic
                }
                stylePresent = true;
            }
        }
        if (stylePresent) {
            // Check for consistency
            ret.style = ((newStyle & ~3)==0) ? newStyle : 0;
        }

        if (map.containsKey(TextAttribute.SUPERSCRIPT)) {
            Integer superscript = (Integer) map.get(TextAttribute.SUPERSCRIPT);

            if (superscript != null) {
                if (superscript.equals(0)) {
                    ret.attributes.put(TextAttribute.SUPERSCRIPT, superscript);
                } else if (superscript.equals(TextAttribute.SUPERSCRIPT_SUPER) || superscript.equals(TextAttribute.SUPERSCRIPT_SUB)) {
                    // Take into account the super/sub-script by modifying the transform value
                    AffineTransform superAt = new AffineTransform(0.67, 0, 0, 0.67, 0,
                            ret.exactSize * 0.37510398f * -1.0f * superscript.intValue());

                    // Scales glyphs to 0.67 and shifts y by 0.37510398 of exactSize times the
                    // superscript value, negated. For size 12 with SUPERSCRIPT_SUPER (1) the shift
                    // is about -4.5, which raises the text, and SUB (-1) lowers it by the same
                    // amount.
                    ret.transform.matrix.preConcat(superAt.matrix);
                    ret.attributes.put(TextAttribute.SUPERSCRIPT, 0);
                    ret.attributes.put(TextAttribute.TRANSFORM, ret.transform);
                }
            }
        }
        if (map.containsKey(TextAttribute.TRANSFORM)) {
            AffineTransform at = (AffineTransform) map.get(TextAttribute.TRANSFORM);

            if (at != null)
                ret.transform.matrix.preConcat(at.matrix);
        }

        // Runs after all style and size edits, so the map's family, size, weight and posture keys
        // match the final fields.
        ret.applyStyle();

        Object strikethrough;
        strikethrough = map.get(TextAttribute.STRIKETHROUGH);
        if (strikethrough != null) {
            ret.attributes.put(TextAttribute.STRIKETHROUGH, (Boolean) strikethrough);
        }

        Object underline;
        underline = map.get(TextAttribute.UNDERLINE);
        if (underline != null) {
            ret.attributes.put(TextAttribute.UNDERLINE, (Integer) underline);
        }

        return ret;
    }

    @Override
    public String toString() {
        String style;
        if (this.isBold()) style = this.isItalic() ? "bolditalic" : "bold";
        else style = this.isItalic() ? "italic" : "plain";
        StringBuilder builder = new StringBuilder().append(TextFont.class.getName()).append("[family=").append(this.fontFamily).append(",name=");
        Calculations.appendFourBuilderStrings(builder, this.fontFamily, ",style=", style, ",size=");
        return Calculations.appendIntAndString(builder, this.size, "]");
    }

    /**
     * Copies the fields and the attribute map but not the Paint; other.attributes must be
     * non-null, or the HashMap copy throws NullPointerException.
     */
    public TextFont(TextFont other) {

        this.fontFamily = new String(other.fontFamily);
        this.style = other.style;
        this.size = other.size;
        this.exactSize = other.exactSize;
        this.transform = new AffineTransform(other.transform);
        this.attributes = new HashMap(other.attributes);
    }

    public TextFont(String name, int style, int size) {
        this.fontFamily = name == null ? "Default" : name;
        this.style = ((style & ~3)==0) ? style : 0;
        this.size = size;
        this.exactSize = size;
        this.attributes = new HashMap();
        this.applyStyle();
    }

    public final void applyStyle() {
        this.attributes.put(TextAttribute.FAMILY, this.fontFamily);
        this.attributes.put(TextAttribute.SIZE, new Float(this.exactSize));
        this.attributes.put(TextAttribute.WEIGHT,
                ((this.style & 1)!=0) ? TextAttribute.WEIGHT_BOLD : TextAttribute.WEIGHT_REGULAR);
        this.attributes.put(TextAttribute.POSTURE,
                ((this.style & 2)!=0) ? TextAttribute.POSTURE_OBLIQUE : TextAttribute.POSTURE_REGULAR);
    }

    public Map getAttributes() {
        // Returns the live map rather than a copy, so edits made by callers change this font; a
        // fresh empty map is returned only when none exists.
        return this.attributes==null ? new HashMap() : this.attributes;
    }

    public boolean isBold() {
        return (this.style & 1)!=0;
    }

    public boolean isItalic() {
        return (this.style & 2)!=0;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (other instanceof TextFont) {
            TextFont otherFont = (TextFont) other;

            // Compares family, style and both sizes only; the transform and attributes such as
            // superscript or underline do not affect equality.
            return fontFamily.equals(otherFont.fontFamily) && style == otherFont.style
                    && size == otherFont.size && exactSize == otherFont.exactSize;
        }
        return false;
    }

    public Paint getPaint() {
        if (this.paint == null) {
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The Paint is cached after the first call, so later changes to the fields are not
            // reflected in it.
            FontPaints.configure(this.paint, this);
        }
        return this.paint;
    }

    @Override
    public int hashCode() {
        int ret = this.fontFamily.hashCode() ^ size ^ style;
        return ret;
    }
}
