/*
 * RawBytesRecord with kind 2; the float constructor stores the float's 32-bit pattern as a 4-byte
 * payload, repacked through an unsigned int.
 */
package ppt.records;

import app.text.Nullable2;
import app.wmf.math.ValueConverter;

/**
 * Scaled float property
 */
public class ScaledFloatProperty extends RawBytesRecord {

    public ScaledFloatProperty() {
        kind=(byte)2;
    }

    public Nullable2<Float> values = new Nullable2<>();

    public ScaledFloatProperty(float value) {
        kind=(byte)2;
        this.payload = ValueConverter.longToUnsignedIntBytes(ValueConverter.readUnsignedIntAt(ValueConverter.floatToBytes(value), 0));
    }
}
