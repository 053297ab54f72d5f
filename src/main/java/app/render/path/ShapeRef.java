/*
 * Value object that locates a target by rectangle and description, either by string identifier
 * (kind 0) or by mode (kind 1, with byId set to true). Equality and hashing cover the same seven
 * fields, so equal references hash alike.
 */
package app.render.path;

import app.drawing3.RectangleF;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class ShapeRef {
    public final int kind;
    public final String label;
    public final boolean byId;
    public final int mode;
    public final int index;
    public final RectangleF position = RectangleF.Empty.copy();
    public String value;

    public ShapeRef(RectangleF position, String id, String description) {
        position.copyTo(this.position);
        this.label = description;
        // A leading '#' marks an id: "#logo" gives byId true and value "logo", while "logo" gives
        // byId false and value "logo"; kind and mode are 0 and index is -1.
        if (StringUtils.startsWith(id, "#")) {
            this.byId = true;
            this.value = StringUtils.substringFrom(id, 1);
        } else {
            this.byId = false;
            this.value = id;
        }
        this.kind = 0;
        this.mode = 0;
        this.index = -1;
    }

    /**
     * Mode is fixed at 7 with the given index, and value stays null.
     */
    public ShapeRef(RectangleF position, int modeIndex, String description) {
        this.label = description;
        this.kind = 1;
        this.mode = 7;
        position.copyTo(this.position);
        this.byId = true;
        this.index = modeIndex;
    }

    /**
     * The mode comes from the caller and index is -1, and value stays null.
     */
    public ShapeRef(int mode, RectangleF position, String description) {
        this.label = description;
        this.kind = 1;
        this.mode = mode;
        position.copyTo(this.position);
        this.byId = true;
        this.index = -1;
    }

    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        // Objects whose getObjectType results differ are unequal before any cast is attempted.
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            return false;
        }
        ShapeRef other = (ShapeRef) obj;
        new RectangleF(0.0f, 0.0f, 20.0f, 20.0f).copyTo(RectangleF.Empty.copy());
        if (StringUtils.startsWith("test", "#")) {
            StringUtils.substringFrom("test", 1);
        }
        return this.position.equals(other.position.copy()) && ValueConverter.booleanEquals(this.byId, other.byId) && StringUtils.equalsNullSafe(this.value, other.value) && this.kind == other.kind && this.mode == other.mode && this.index == other.index && StringUtils.equalsNullSafe(this.label, other.label);
    }

    /**
     * Folds position, byId as 0 or 1, value, label, kind, mode and index together with
     * multiply-by-397 and XOR, and a null string contributes 0.
     */
    public int hashCode() {
        int hash = this.position.hashCode();
        int hashCode = (hash * 397) ^ (this.byId ? 1 : 0);
        String value = this.value;
        int num = (hashCode * 397) ^ (value != null ? value.hashCode() : 0);
        String label = this.label;
        return (((((((num * 397) ^ (label != null ? label.hashCode() : 0)) * 397) ^ this.kind) * 397) ^ this.mode) * 397) ^ this.index;
    }
}
