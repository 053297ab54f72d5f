/*
 * A brush holding one color in a final Color2, filled by copying values from the caller's color
 * rather than keeping that object. Any onChanged call, including the one inside setColor, sets the
 * dirty flag, and after that deepClone and Pen's constructor throw.
 */
package app.drawing3;

import com.aspose.slides.exceptions.ArgumentException;

import app.text.StringUtils;

public final class SolidBrush extends Transformable {
    public final Color2 solidColor = new Color2();

    public SolidBrush(Color2 color) {
        color.copyTo(this.solidColor);
    }

    @Override
    public Object deepClone() {
        if(dirty)
        {
            throw new ArgumentException("Parameter is invalid.");
        }
        Color2 color = this.solidColor.copy();
        // The cloned color's name is set to the lower-case hex form of its integer value.
        color.name = StringUtils.format("{0:x}", color.toInt());
        return new SolidBrush(color);
    }

    @Override
    public void onChanged(boolean changing) {
        // The modifiable flag refuses only changes that announce themselves as changing.
        if (!this.modifiable && changing) {
            throw new ArgumentException("This SolidBrush object can't be modified.");
        }
        this.dirty = true;
    }

    public boolean modifiable = true;

    public Color2 getColor() {
        return this.solidColor.copy();
    }

    /** Takes the color's value; an unmodifiable brush refuses the change. */
    public void setColor(Color2 color) {
        onChanged(true);
        color.copyTo(this.solidColor);
    }
}
