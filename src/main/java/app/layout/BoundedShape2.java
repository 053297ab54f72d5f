/*
 * A layout box that also keeps a second size pair (width5, height4) and an offset point, and keeps
 * them in step with the inherited geometry. translate moves the offset by the same delta. scale
 * rescales the offset about the point that getBounds returns and multiplies the size pair
 * crosswise. getScaleX and getScaleY divide the inherited size by that pair. copy calls
 * super.copyTo and then copies all four extra fields, so a copy keeps the offset and sizes.
 */
package app.layout;

import app.codec2.MathUtil2;
import app.codec2.Matrix2;
import app.codec2.FontUtils;

public class BoundedShape2 extends LayoutBox {
    
    public double width5;
    
    public double height4;

    public double offsetX;

    public double offsetY;
    
    @Override
    public final void translate(float dx, float dy) {
        super.translate(dx, dy);
        offsetX += dx;
        offsetY += dy;
    }

    @Override
    public final float getScaleX() {
        // The inherited height is divided by width5, so the pairs are crossed; for example, height
        // 20 and width5 10 give 2. If either value is zero by MathUtil2.isZero, the result is 1,
        // which avoids a division by zero.
        return (!MathUtil2.isZero(height) && !MathUtil2.isZero(width5)) ? (float) (height / width5) : 1;
    }

    @Override
    public final float getScaleY() {
        return (!MathUtil2.isZero(width) && !MathUtil2.isZero(height4)) ? (float) (width / height4) : 1;
    }

    @Override
    public final LayoutBox copy() {
        BoundedShape2 box = new BoundedShape2();
        super.copyTo(box);
        
        box.width5 = width5;
        box.height4 = height4;
        box.offsetX = offsetX;
        box.offsetY = offsetY;
        return box;
    }

    @Override
    public final void scale(double sx, double sy) {
        super.scale(sx, sy);
        
        // Scales the offset around the center of the bounds.
        Matrix2 matrix = new Matrix2();
        // getBounds returns a packed point: the low 32 bits hold the float bits of x, and
        // FontUtils.getY reads y.
        long ptCenter = getBounds();
        float x = Float.intBitsToFloat((int) ptCenter);
        float y = FontUtils.getY(ptCenter);
        // The steps translate to the origin, scale, then translate back, so the bounds point stays
        // fixed. With the point at (10,10), offset (20,10) and sx 2, the offset becomes (30,10).
        matrix.translate(-x, -y, 1);
        
        matrix.scale((float) sx, (float) sy, 1);
        
        matrix.translate(x, y, 1);
        
        long newCenter = matrix.transform(FontUtils.packPoint((float) offsetX, (float) offsetY));
        offsetX = Float.intBitsToFloat((int) newCenter);
        offsetY = FontUtils.getY(newCenter);

        // height4 is scaled by sx and width5 by sy, which matches the crossed pairing in getScaleX
        // and getScaleY.
        height4 *= sx;
        width5 *= sy;
    }
    
    public final long getCenter() {
        // A zero height4 falls back to the inherited width, and a zero width5 falls back to the
        // inherited height. For example, height4 0, width 40, width5 10 and offset (5,5) give the
        // packed point (25,10).
        double h = height4;
        if(h == 0)
            h = width;
        double w = width5;
        if(w == 0)
            w = height;
        return FontUtils.packPoint((float) (h / 2 + offsetX), (float) (w / 2 + offsetY));
    }
}
