/*
 * Mutable pair of ints with value equality and three ways to copy: clone, copyValue, or copyTo
 * into an existing instance.
 */
package app.drawing3;

import app.registry.BaseValue;
import app.wmf.math.ValueConverter;

public class IntPair extends BaseValue {
    public int width;
    public int height;

    @Override
    public Object clone() {
        IntPair v = new IntPair();
        v.width = this.width;
        v.height = this.height;
        return v;
    }
    @Override
    public boolean equals( Object obj) {
        // The assert fires only when assertions are enabled; otherwise a null falls through to the
        // reference check and returns false.
        assert obj != null;

        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        } else if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        } else if (!(obj instanceof IntPair)) {
            return false;
        } else {
            IntPair o = (IntPair) obj;
            return o.width == this.width && o.height == this.height;
        }
    }


    @Override
    public Object copyValue(){
        IntPair nv = new IntPair();
        nv.width = this.width;
        nv.height = this.height;
        return nv;
    }

    public IntPair() {
    }
    public IntPair(int _width, int _height) {
        this.width = _width;
        this.height = _height;
    }

    @Override
    public int hashCode() {
        // Equal pairs give equal hashes, e.g. 3x4 gives 3*31+4 = 97, but distinct pairs such as
        // 0x31 and 1x0 can collide.
        return this.width * 31 + this.height;
    }

    /**
     * Overwrites both fields of v, which must not be null.
     */
    public void copyTo(IntPair v) {
        v.width = this.width;
        v.height = this.height;
    }

}
