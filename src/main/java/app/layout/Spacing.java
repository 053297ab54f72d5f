/*
 * Cloneable offset pair with an optional StyleTriple transform. copy deep-copies the transform,
 * and equals and hashCode both cover the two offsets and the transform.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public final class Spacing implements Cloneable {
    public StyleTriple transform;
    public int offsetX;
    public int offsetY;

    public Spacing(){
    }

    public Spacing copy() {
        Spacing result;
        try {
            result = (Spacing) this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        if (this.transform != null) {
            // The clone still shares the transform reference, so that reference is replaced with
            // its own copy to keep later edits apart.
            result.transform = this.transform.copy();
        }
        result.offsetX = this.offsetX;
        result.offsetY = this.offsetY;
        return result;
    }

    public boolean equals(Object obj) {
        if(obj==this) {
            return true;
        }
        if(!ChartXmlWriter.isEquivalent(this, obj)) {
            return false;
        }
        Spacing rhs = (Spacing) obj;
        return rhs.offsetY == this.offsetY
                && rhs.offsetX == this.offsetX && ChartXmlWriter.equalsOrBothNull(rhs.transform, this.transform);
    }

    public int hashCode() {
        int sum = 0;
        if (this.transform != null) {
            sum ^= this.transform.hashCode();
        }
        // XOR of the parts: with no transform, offsetX 3 and offsetY 5 give 3 ^ 5 = 6.
        return (sum ^ this.offsetX) ^ this.offsetY;
    }

}
