package drawing.brush;

import app.chart.Drawable2;

/**
 * An arrow head at a line end: a triangle width wide and height long, its back drawn in towards
 * the tip by middleInset, filled unless isFilled is cleared.
 */
public class Painter extends Drawable2 {
    public float width;
    public float height;
    public float middleInset;
    public boolean isFilled = true;
    /** Scale of the head's width against the line width. */
    public float ratio = 1.0f;

    public Painter(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public Drawable2 copy() {
        Painter copy = new Painter(this.width, this.height);
        copy.middleInset = this.middleInset;
        copy.isFilled = this.isFilled;
        copy.ratio = this.ratio;
        return copyBase(copy);
    }
}
