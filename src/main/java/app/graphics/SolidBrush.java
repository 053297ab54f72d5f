/*
 * Brush with style id 0 that holds one color; a null color throws ArgumentNullException.
 */
package app.graphics;

import com.aspose.slides.exceptions.ArgumentNullException;

import app.drawing3.Color2;

public class SolidBrush extends BrushKind {
    public Color2 color;

    public SolidBrush(Color2 color) {
        super(0);
        if(color == null) {
            throw new ArgumentNullException("value");
        } else {
            this.color = color;
        }
    }
}
