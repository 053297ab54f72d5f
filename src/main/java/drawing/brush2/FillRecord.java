/*
 * Holds a fixed set of scale, rotation, flip, timing, repeat, origin and effect-point values and
 * compares them field by field. The reported size is a constant 52 bytes whatever the fields hold,
 * and equals and hashCode visit the fields in the same order.
 */
package drawing.brush2;

import app.wmf.math.ValueConverter;

public class FillRecord extends EmptyRecord {
    public float scaleX;

    public float scaleY;

    public float rotation;

    public boolean flipped;

    public long duration;

    public long delay;

    public int repeatCount;

    public float originX;

    public float originY;

    public FloatPoint startEffect;

    public FloatPoint endEffect;


    @Override
    public int size() {
        return 52;
    }

    @Override
    public boolean equals(Object o) {
        if (ValueConverter.referenceEquals(null, o)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, o)) {
            return true;
        }
        // Only an object of exactly the same runtime type can be equal, so subclasses are rejected
        // here.
        if (ValueConverter.getObjectType(o) != ValueConverter.getObjectType(this)) {
            return false;
        }
        FillRecord typedObj = (FillRecord) o;
        return (((((((((ValueConverter.floatEquals(this.scaleX, typedObj.scaleX) && ValueConverter.floatEquals(this.scaleY, typedObj.scaleY)) && ValueConverter.floatEquals(this.rotation, typedObj.rotation)) && ValueConverter.booleanEquals(this.flipped, typedObj.flipped)) && this.duration == typedObj.duration) && this.delay == typedObj.delay) && this.repeatCount == typedObj.repeatCount) && ValueConverter.floatEquals(this.originX, typedObj.originX)) && ValueConverter.floatEquals(this.originY, typedObj.originY)) && ValueConverter.objectsEqual(this.startEffect, typedObj.startEffect)) && ValueConverter.objectsEqual(this.endEffect, typedObj.endEffect);
    }

    @Override
    public int hashCode() {
        // The long timing values are cast to int, so only their low 32 bits reach the hash. Values
        // that differ only in the high bits collide, but equals still tells them apart. Any field
        // added to equals must also be folded in here.
        int hash = ((((((((ValueConverter.hashFloat(this.scaleX) * 397 ^ ValueConverter.hashFloat(this.scaleY)) * 397 ^ ValueConverter.hashFloat(this.rotation)) * 397 ^ (this.flipped ? 1 : 0)) * 397 ^ (int) this.duration) * 397 ^ (int) this.delay) * 397 ^ this.repeatCount) * 397 ^ ValueConverter.hashFloat(this.originX)) * 397 ^ ValueConverter.hashFloat(this.originY)) * 397;
        int hashWithStart = (hash ^ (this.startEffect != null ? this.startEffect.hashCode() : 0)) * 397;
        return hashWithStart ^ (this.endEffect != null ? this.endEffect.hashCode() : 0);
    }
}
