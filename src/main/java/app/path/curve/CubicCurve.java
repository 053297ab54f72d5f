/*
 * Holds one curve as polynomial coefficients plus a reusable Flattener that splits a control-point
 * buffer at a list of parameters. setQuad or setCubic must run before curvature, which reads only
 * the coefficient fields. flatten resets and returns the same Flattener each time, so every call
 * restarts iteration on the one instance.
 */
package app.path.curve;

import app.helpers.Calculations;

@SuppressWarnings("unused")
public final class CubicCurve {

    // Coefficients of the curve polynomial and of its derivative, set by setQuad / setCubic.
    public float ax, ay;
    public float bx, by, cx, cy, dx, dy;
    public float ddx, ddy;

    public final Flattener flattener = new Flattener();

    public CubicCurve() {}

    public Flattener flatten(
            float[] buffer, int outOffset, float[] ts, int count) {
        // outOffset doubles as the float count handed to subdivideCubic (6 or 8), and the buffer
        // holds the source piece at 0 plus a second piece at outOffset.
        assert buffer.length >= outOffset * 2 && count <= ts.length;
        final Flattener fl = flattener;

        fl.buffer = buffer;
        fl.outOffset = outOffset;
        fl.ts = ts;
        fl.count = count;
        fl.index = 0;
        fl.bufOffset = 0;
        fl.lastT = 0.0F;

        return fl;
    }

    public void setQuad(float p1x, float p1y, float p2x, float p2y, float p3x, float p3y) {
        float dx, dy;
        
        ax = ay = 0.0F;
        bx = dx = Calculations.subtractProductSum(p2x, 2, p1x, p3x);
        by = dy = Calculations.subtractProductSum(p2y, 2, p1y, p3y);
        cx = (p2x - p1x) * 2;
        cy = (p2y - p1y) * 2;
        // The locals dx, dy shadow these fields, hence this. With no cubic term, three times that
        // term is zero, and ddx, ddy hold twice b, the same layout setCubic produces.
        this.dx = 0.0F;
        this.dy = 0.0F;
        
        this.ddx = dx * 2;
        this.ddy = dy * 2;
    }

    public void setCubic(
            float p1x, float p1y, float p2x, float p2y, 
            float p3x, float p3y, float p4x, float p4y) {
        float ddx, ddy;

        ax = ddx = 3 * (p2x - p3x) + p4x - p1x;
        ay = ddy = 3 * (p2y - p3y) + p4y - p1y;
        bx = 3 * (p1x - 2 * p2x + p3x);
        by = 3 * (p1y - 2 * p2y + p3y); 
        cx = 3 * (p2x - p1x);
        cy = 3 * (p2y - p1y);
        // For B(t) = a t^3 + b t^2 + c t + p1 the derivative is 3a t^2 + 2b t + c, so these fields
        // keep 3a and 2b for curvature.
        this.dx = ddx * 3;
        this.dy = ddy * 3;

        this.ddx = bx * 2;
        this.ddy = by * 2;
    }  

    // Squared radius of curvature at parameter t.
    public final float curvature(float t) {

        final float dx, dy, ddx, ddy, dot, len, result;
        
        dx = (t * this.dx + this.ddx) * t + cx;
        dy = (t * this.dy + this.ddy) * t + cy;
        ddx = 2 * this.dx * t + this.ddx;
        ddy = 2 * this.dy * t + this.ddy;
        len = dx * dx + dy * dy;
        dot = ddx * dx + ddy * dy;
        // Since |B'|^2 |B''|^2 - (B'·B'')^2 equals the squared cross product, this is |B'|^6 over
        // it; a straight piece makes the denominator 0, giving Infinity or NaN.
        result = ((len * len) / (len * (ddy * ddy + ddx * ddx) - dot * dot)) * len;

        return result;
    }

    
    public static final class Flattener {

        public int index;
        public int bufOffset;
        public float lastT;
        public float[] buffer;
        public int outOffset;
        public float[ ] ts;
        public int count;

        // Splits off the piece up to the next t and returns its offset in the buffer.
        public int next() {
            int rv = bufOffset;
            if (index < count) {
                final float t = ts[index];
                // Rescales t into the unsplit remainder: with ts {0.25, 0.5} the second call
                // splits at (0.5 - 0.25) / 0.75 = 1/3. Splitting in place works because the
                // subdivide methods read every coordinate before writing. Returns 0, where the
                // left piece sits; after ts runs out it returns outOffset, the tail.
                CurveMath.subdivideCubic((t - lastT) / (1 - lastT), buffer, bufOffset,
                        buffer, 0, buffer, outOffset, outOffset);
                lastT = t;
                bufOffset = outOffset;
                rv = 0;
            }
            index += 1;
            return rv;
        }
    }
}
