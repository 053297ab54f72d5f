/*
 * Static geometry helpers for curve processing: polynomial root finding with range filtering,
 * tolerance comparison, distance, line intersection and curve splitting. solveCubic falls back to
 * solveQuadratic, and both cubic branches feed filterRoots; subdivideCubic dispatches on the float
 * count to subdivideQuad. Results go into caller arrays at an offset and no state is kept between
 * calls.
 */
package app.path.curve;

import app.helpers.Calculations;

@SuppressWarnings("all")
public final class CurveMath {

    /**
     * Always throws, so only the static methods are usable.
     */
    public CurveMath() { throw new Error("This is a non instantiable class"); }


    /**
     * Moves the roots lying in [tmin, tmax) to the front of the range.
     *
     * @return the index after the last root kept
     */
    public static int filterRoots (float[] roots, int offset, int rootCount, float tmin,
                                             float tmax) {

        // Writes kept roots back in order from offset; the return is an absolute index, so callers
        // subtract offset to get a count, and rootCount 0 returns offset.
        final int top = offset + rootCount;
        int outOffset = offset;
        
        for (int rootIndex = offset; rootIndex < top; ++rootIndex) {
            if (roots[rootIndex] >= tmin && roots[rootIndex] < tmax) {
                roots[outOffset++] = roots[rootIndex];
            }
        }
        return outOffset;
    }

    /**
     * 
     * @param x the reference value
     * @param y the number to be checked
     * @param tolerance the allowed distance
     * @return true if y differs from x by at most tolerance, else false
     */
    public static boolean withinTolerance(float x, float y, float tolerance) {
        // Both bounds are inclusive; a NaN difference fails both tests and gives false.
        final float diff = y - x;
        final boolean positive = (diff <= tolerance);
        final boolean negative = (diff >= -tolerance);
        return positive && negative;
    }
    
    public static float distance(float x1, float y1, float x2, float y2) {
        final float dx = x2 - x1;
        final float dy = y2 - y1;
        final float xsq = dx * dx;
        final float ysq = dy * dy;
        final float value = xsq + ysq;
        final float result = (float) Math.sqrt(value);
        
        return result;  
    }

    /**
     * Returns the number of roots written from offset, unsorted. With coefficient2 and
     * coefficient1 both 0 it reports no roots, even when coefficient0 is also 0.
     */
    public static int solveQuadratic(float coefficient2
            , float coefficient1, float coefficient0, float result[], int offset) {
        
        final int t;
        
        if (coefficient2 == 0) {
            if (coefficient1 == 0) {
                t = offset;
            } else {
                result[offset] = -coefficient0 / coefficient1;
                t = offset + 1;
            }
        } else {
            final float dx = Calculations.subtractTripleProduct(coefficient2, 4, coefficient0
                    , coefficient1 * coefficient1);
            // dx acts as the discriminant. Each branch pairs -coefficient1 with a sqrt of the same
            // sign to avoid cancellation and gets the other root from the product of roots.
            // Example: 1, -3, 2 gives dx = 1, roots (3 + 1) / 2 = 2 and 4 / 4 = 1.
            if (dx > 0) {
                final float sqrt = (float) Math.sqrt(dx);
                if (coefficient1 >= 0) {
                    result[offset+0] = 2 * coefficient0 / (-coefficient1 - sqrt);
                    result[offset+1] = (-coefficient1 - sqrt) / (2 * coefficient2);
                } else {
                    result[offset+0] = (-coefficient1 + sqrt) / (2 * coefficient2);
                    result[offset+1] = 2 * coefficient0 / (-coefficient1 + sqrt);
                }
                t = offset + 2;
            } else if (dx == 0) {
                result[offset] = -coefficient1 / (2 * coefficient2);
                t = offset + 1;
            } else {
                t = offset;
            }
        }

        return t - offset;
    }

    /**
     * Returns how many roots in [tmin, tmax) were kept at the front of roots from offset; the
     * cubic branches write up to three slots from offset.
     */
    public static int solveCubic(float a, float b, float c, float d, float roots[], int offset,
                                 float tmin, float tmax) {
        
        final int t;
        
        if (a == 0) {
            float[] rootArray;
            final int rootCount = solveQuadratic(b, c, d, rootArray = roots, offset);
            final int result = filterRoots(rootArray, offset, rootCount, tmin, tmax);
            t = result;
        } else {
            // Cardano's method on the depressed cubic
            final float bn = b / a;
            final double bn2 = bn * bn;
            final double cn = c / a;
            // Dividing by a and shifting by bn / 3 gives a depressed cubic; r is a third of its
            // linear coefficient, q half its constant term, and disc = q^2 + r^3 decides the root
            // count.
            final double r = ((-0.3333333333333333) * bn2 + cn) * 0.3333333333333333;
            final double bnd = bn;
            final double q = (Calculations.subtractProduct(bnd, 0.3333333333333333, cn,
                    0.07407407407407407 * bnd * bn2) + d / a) * 0.5;
            final double ur_cube = r * r * r,
                    disc = q * q + ur_cube;
            int rootCount;
            if (disc < 0) {
                // Negative disc means three distinct real roots, found trigonometrically: the
                // added constant is π/3, so -cos(phi ± π/3) equals cos(phi ∓ 2π/3).
                final double phi = Math.acos(-q / Math.sqrt(-ur_cube)) * 0.3333333333333333,
                        auxM = Math.sqrt(-r) * 2,
                        xb = phi + 1.0471975511965976,
                        xc = phi - 1.0471975511965976;
                roots[offset+0] = (float)(auxM * Math.cos(phi));
                roots[offset+1] = (float)(-auxM * Math.cos(xb));
                roots[offset+2] = (float)(-auxM * Math.cos(xc));
                rootCount = 3;
            } else {
                // Otherwise one real root from a sum of cube roots; when disc lies within 1e-8 of
                // zero the other two coincide at minus half the first, stored once, so the count
                // is 2.
                final double auxM = Math.sqrt(disc),
                        x0 = -Math.cbrt(auxM + q),
                        x1 = Math.cbrt(auxM - q);
                roots[offset] = (float)(x0 + x1);
                
                final double invariant = 0.0 - disc;
                
                if (invariant <= 1e-8 && invariant >= -1e-8) {// discriminant near zero: double root
                    roots[offset+1] = roots[offset] / -2;
                    rootCount = 2;
                } else {
                    rootCount = 1;
                }
            }
            // Undoes the depressed-cubic shift on every root before range filtering.
            float offset2 = bn * (0.33333334f);
            for (int rootIndex = 0; rootIndex < rootCount; ++rootIndex) {
                roots[offset + rootIndex] -= offset2;
            }
            final int result = filterRoots(roots, offset, rootCount, tmin, tmax);
            t = result;
        }
        
        return t - offset;
    }

    /**
     * Writes where the infinite line through p1, p2 meets the one through p3, p4, as p1 + s (p2 -
     * p1). Example: (0,0)-(2,0) and (1,-1)-(1,1) give determinant 4, ps12 2, s 0.5, point (1,0).
     * Parallel lines give determinant 0, so the point comes out infinite or NaN.
     */
    public static void intersectLines(float p1x, float p1y, float p2x, float p2y, float p3x, float p3y, float p4x, float p4y, float intersection[], int offset) {
        float distance12x = p2x - p1x,
                distance12y = p2y - p1y,
                distance34x = p4x - p3x,
                distance34y = p4y - p3y;

        float determinant = distance12x * distance34y - distance34x * distance12y;
        float distanceNegate34x = p1x - p3x;
        float distanceNegate34y = p1y - p3y;
        float ps12 = distance34x * distanceNegate34y - distanceNegate34x * distance34y;
        
        float s = ps12 / determinant;

        intersection[offset+0] = p1x + distance12x * s;
        intersection[offset+1] = p1y + distance12y * s;
    }

    /**
     * count is the number of floats from ctrlpts_off: 6 splits a three-point curve here, 8 passes
     * a four-point curve to subdivideQuad, any other value writes nothing. left gets the part from
     * 0 to t, right from t to 1; either may be null.
     */
    public static void subdivideCubic(float t, float[] ctrlpts, int ctrlpts_off, float[] left, int left_off, float[] right, int right_off, int count) {
        if (count == 6) {
            final float  c0x, c0y, cx, cy, c2x, c2y, c1x, c1y, c12x, c12y, c012x, c012y;
        
            c0x = ctrlpts[ctrlpts_off +0];
            c0y = ctrlpts[ctrlpts_off +1];
            cx = ctrlpts[ctrlpts_off +2];
            cy = ctrlpts[ctrlpts_off +3];
            c2x = ctrlpts[ctrlpts_off +4];
            c2y = ctrlpts[ctrlpts_off +5];
            if (left != null) {
                left[left_off + 0] = c0x;
                left[left_off + 1] = c0y;
            }
            if (right != null) {
                right[right_off + 4] = c2x;
                right[right_off + 5] = c2y;
            }
            // De Casteljau pattern: each new point combines two neighbours of the level above with
            // t, and c012, the point at t, ends left and starts right.
            c1x = Calculations.affineProduct(cx,c0x,t,c0x);
            c1y = Calculations.affineProduct(cy,c0y,t,c0y);
            c12x = Calculations.affineProduct(c2x,cx,t,cx);
            c12y = Calculations.affineProduct(c2y,cy,t,cy);
            c012x = Calculations.affineProduct(c12x,c1x,t,c1x);
            c012y = Calculations.affineProduct(c12y,c1y,t,c1y);
            if (left != null) {
                left[left_off + 2] = c1x;
                left[left_off + 3] = c1y;
                left[left_off + 4] = c012x;
                left[left_off + 5] = c012y;
            }
            if (right != null) {
                right[right_off + 0] = c012x;
                right[right_off + 1] = c012y;
                right[right_off + 2] = c12x;
                right[right_off + 3] = c12y;
            }
        } else if (count == 8) {
            subdivideQuad(t, ctrlpts, ctrlpts_off, left, left_off, right, right_off);
        }
    }

    /**
     * Three levels of combination end at c0123, shared by both halves; all eight inputs are read
     * before any write, so left or right may overlap ctrlpts.
     */
    public static void subdivideQuad(float t, float[] ctrlpts, int ctrlpts_off, float[] left, int left_off, float[] right, int right_off) {

        final float  c0x, c0y, c1x, c1y, c2x, c2y, c3x, c3y, c01x, c01y, c12x, c12y, c23x, c23y,
                c012x, c012y, c123x, c123y, c0123x, c0123y;

        c0x = ctrlpts[ctrlpts_off +0];
        c0y = ctrlpts[ctrlpts_off +1];
        c1x = ctrlpts[ctrlpts_off +2];
        c1y = ctrlpts[ctrlpts_off +3];
        c2x = ctrlpts[ctrlpts_off +4];
        c2y = ctrlpts[ctrlpts_off +5];
        c3x = ctrlpts[ctrlpts_off +6];
        c3y = ctrlpts[ctrlpts_off +7];
        if (left != null) {
            left[left_off + 0] = c0x;
            left[left_off + 1] = c0y;
        }
        if (right != null) {
            right[right_off + 6] = c3x;
            right[right_off + 7] = c3y;
        }
        c01x = Calculations.affineProduct(c1x,c0x,t,c0x);
        c01y = Calculations.affineProduct(c1y,c0y,t,c0y);
        c23x = Calculations.affineProduct(c3x,c2x,t,c2x);
        c23y = Calculations.affineProduct(c3y,c2y,t,c2y);
        c12x = Calculations.affineProduct(c2x,c1x,t,c1x);
        c12y = Calculations.affineProduct(c2y,c1y,t,c1y);
        c012x = Calculations.affineProduct(c12x,c01x,t,c01x);
        c012y = Calculations.affineProduct(c12y,c01y,t,c01y);
        c123x = Calculations.affineProduct(c23x,c12x,t,c12x);
        c123y = Calculations.affineProduct(c23y,c12y,t,c12y);
        c0123x = Calculations.affineProduct(c123x,c012x,t,c012x);
        c0123y = Calculations.affineProduct(c123y,c012y,t,c012y);
        if (left != null) {
            left[left_off + 2] = c01x;
            left[left_off + 3] = c01y;
            left[left_off + 4] = c012x;
            left[left_off + 5] = c012y;
            left[left_off + 6] = c0123x;
            left[left_off + 7] = c0123y;
        }
        if (right != null) {
            right[right_off + 0] = c0123x;
            right[right_off + 1] = c0123y;
            right[right_off + 2] = c123x;
            right[right_off + 3] = c123y;
            right[right_off + 4] = c23x;
            right[right_off + 5] = c23y;
        }
    }


}
