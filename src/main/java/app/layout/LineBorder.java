/*
 * Describes a border line with width, visibility, rounding and colour. Equality adds a rounding
 * check and an approximate width match to the base entry's checks.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.DoubleFormatter;
import app.codec2.MathUtil2;

public final class LineBorder extends GeomEntry{
    public double lineWidth;
    public boolean visible=true;
    public boolean rounded=true;
    public Color2 color=new Color2(1,255,255,255);
    public LineBorder(){}

    @Override
    public final boolean equals(Object o) {
        if(!super.equals(o)){
            return false;
        }
        // The cast assumes super.equals has already returned false for anything that is not a
        // LineBorder.
        LineBorder b2=(LineBorder)o;
        // visible and color take no part in equality.
        return (b2.rounded==rounded && MathUtil2.approxEquals(b2.lineWidth,lineWidth));
    }

    @Override
    public final int hashCode() {
        // lineWidth is left out because equals matches it only approximately.
        return key()^DoubleFormatter.hashOfBoolean(rounded);
    }

    @Override
    public final int key() {
        return 8;
    }
}
