/*
 * Abstract base that adds a TransformMatrix to RecordHeader; subclasses inherit its equality, hash
 * and text form. fieldsEqual is public and final, so subclasses can call it but cannot override
 * it.
 */
package app.graphics.core.metafile.records;

import app.wmf.math.ValueConverter;
import drawing.brush2.TransformMatrix;
import app.text.StringUtils;

public abstract class TransformRecordBase extends RecordHeader {
    public TransformMatrix xform;

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            return false;
        }
        // The type check above makes this cast succeed, and fieldsEqual then compares the header
        // fields and the matrix.
        return fieldsEqual((TransformRecordBase) obj);
    }

    public final boolean fieldsEqual(TransformRecordBase transformRecordBase) {
        return super.equalsFields(transformRecordBase) && ValueConverter.objectsEqual(this.xform, transformRecordBase.xform);
    }

    @Override
    public int hashCode() {
        // XORs the matrix hash, or 0 when xform is null, into the header hash after multiplying by
        // 397.
        return (super.hashCode() * 397) ^ (xform != null ? xform.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Puts the matrix after the header text.
        return StringUtils.format("{0}, Xform: {1}", super.toString(), this.xform);
    }

    public TransformRecordBase(RecordHeader header) {
        super(header);
    }
}
