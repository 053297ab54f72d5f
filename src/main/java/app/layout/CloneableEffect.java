/*
 * A comparable value of kind 5 that carries a weight and an optional FillTransform. copy clones
 * the object and then copies the transform. equals compares the transform null-safely and the
 * weight approximately. hashCode mixes the kind, the transform's hash and the weight's hash.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.DoubleFormatter;
import app.codec2.MathUtil2;

public class CloneableEffect extends ComparableValue implements Cloneable {
    @Override
    public final int getValue() {
        return 5;
    }

    public double weight;
    public FillTransform shadowFormat;

    @Override
    public final ComparableValue copy() {
        Object o;
        try {
            o = this.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
        CloneableEffect effect = (CloneableEffect) o;
        if (this.shadowFormat != null) {
            // clone is shallow. Without this step the copy and the original would share one
            // FillTransform, and a change to either would show in both.
            effect.shadowFormat = this.shadowFormat.copy();
        }
        return effect;
    }

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o))
            return false;
        CloneableEffect effect = (CloneableEffect) o;
        return ChartXmlWriter.equalsOrBothNull(effect.shadowFormat, this.shadowFormat)
                && MathUtil2.nearlyEqual(effect.weight, this.weight);
    }

    @Override
    public int hashCode() {
        int i = this.getValue();
        if (this.shadowFormat != null)
            i = i ^ this.shadowFormat.hashCode();
        return i ^ DoubleFormatter.hash(this.weight);
    }
}
