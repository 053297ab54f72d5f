/*
 * Holds a font name and size for an owner, starting at StringUtils.EMPTY and -1. Each setter
 * changes its field only when the new value differs. It then invalidates the owner's lazy
 * reference if the owner is an AbstractElement, so setting an equal value causes no invalidation.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.StringUtils;

public class TextStyle3 extends GeometryBase {
    public short fontSize = -1;
    public String fontName = StringUtils.EMPTY;
    public ShapeProperties owner;

    public TextStyle3(ShapeProperties owner) {
        this.owner = owner;
    }

    public final void setFontName(String fontName) {
        if (!ArrayHelper.equalsNullable(this.fontName, fontName)) {
            this.fontName = fontName;
            if (ObjectConverter.isInstanceOfType(this.owner, AbstractElement.class)) {
                ((AbstractElement)this.owner).lazyRef.invalidate();
            }
        }

    }

    public final void setFontSize(short fontSize) {
        if (!ArrayHelper.equalsFloat(this.fontSize, fontSize)) {
            this.fontSize = fontSize;
            if (ObjectConverter.isInstanceOfType(this.owner, AbstractElement.class)) {
                ((AbstractElement)this.owner).lazyRef.invalidate();
            }
        }

    }
}
