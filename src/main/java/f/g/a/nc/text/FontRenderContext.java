/*
 * A render context that keeps no state; equals, hashCode and toString all throw
 * IllegalArgumentException, so instances cannot be compared, hashed or printed.
 */
package f.g.a.nc.text;

import f.g.a.nc.geom.AffineTransform;

public class FontRenderContext {


    public FontRenderContext() {
    }


    /**
     * The transform is ignored and not stored.
     */
    public FontRenderContext(AffineTransform tx) {

    }

    @Override
    public boolean equals(Object obj) {
        throw new IllegalArgumentException("Unsupported API: FontRenderContext#equals(java.lang.Object)");
    }

    @Override
    public int hashCode() {
        throw new IllegalArgumentException("Unsupported API: FontRenderContext#hashCode()");
    }

    @Override
    public String toString() {
        throw new IllegalArgumentException("Unsupported API: FontRenderContext#toString()");
    }

}
