/*
 * Attaches a MatrixData value to a SimpleRecord. It folds the superclass into equality through
 * matchesFields and into hashing through super.hashCode, then adds the matrix to both.
 */
package graphics.metafile;

import static app.text.StringUtils.format;
import static app.wmf.math.ValueConverter.getObjectType;
import static app.wmf.math.ValueConverter.objectsEqual;
import static app.wmf.math.ValueConverter.referenceEquals;

import metafile.emfplus.records.MatrixData;

public class MatrixRecord extends SimpleRecord {

    public MatrixData matrixData;

    public MatrixRecord() {
        type = (short) 0x402A;
    }

    @Override
    public boolean equals(Object obj) {
        if (referenceEquals(null, obj)) return false;
        if (referenceEquals(this, obj)) return true;
        if (getObjectType(obj) != getObjectType(this)) return false;
        MatrixRecord other = (MatrixRecord) obj;
        return super.matchesFields(other) && objectsEqual(matrixData, other.matrixData);
    }

    @Override
    public int hashCode() {
        // Starts from the inherited hash, then mixes in matrixData with the 397 multiply-and-XOR
        // step; a null matrix adds 0.
        int hashCode = super.hashCode();
        hashCode = (hashCode*397) ^ (matrixData != null ? matrixData.hashCode() : 0);
        return hashCode;
    }

    @Override
    public String toString() {
        return format("{0}, MatrixData: {1}", super.toString(), matrixData);
    }

    public MatrixRecord(BaseRecord baseRecord) {
        super(baseRecord);
    }
}
