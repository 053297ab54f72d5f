/*
 * Groups three RgbTriple values and compares them member by member, with equality and hashing both
 * allowing null members.
 */
package app.image.header;

import f.g.b.yf0.color.CloneableNode;
import app.wmf.math.ValueConverter;

public class ObjectTriple extends CloneableNode {
    public RgbTriple first;
    public RgbTriple second;
    public RgbTriple third;

    @Override
    public boolean equals(Object obj) {
        boolean flag;
        if (ValueConverter.referenceEquals((Object) null, obj)) {
            flag = false;
        } else if (ValueConverter.referenceEquals(this, obj)) {
            flag = true;
        } else if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            flag = false;
        } else {
            app.image.header.ObjectTriple rgbQuad = (ObjectTriple) obj;
            // Each member is compared through ValueConverter.objectsEqual in the order first,
            // second, third, and all three must agree.
            flag = (ValueConverter.objectsEqual(this.first, rgbQuad.first) && ValueConverter.objectsEqual(this.second, rgbQuad.second) && ValueConverter.objectsEqual(this.third, rgbQuad.third));
        }

        return flag;
    }

    @Override
    public int hashCode() {
        // A null member contributes 0; the others are mixed with multiplier 397 in the same order
        // as equals.
        int num = (this.first != null) ? this.first.hashCode() : 0;
        num *= 397;
        num ^= ((this.second != null) ? this.second.hashCode() : 0);
        num *= 397;
        return num ^ ((this.third != null) ? this.third.hashCode() : 0);
    }
}
