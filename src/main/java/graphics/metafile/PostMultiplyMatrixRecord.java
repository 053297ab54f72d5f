/*
 * Record carrying a single transform matrix, with equality and hashing over that matrix alone and
 * a dump that also reports flag 13.
 */
package graphics.metafile;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import metafile.emfplus.records.MatrixData;

public class PostMultiplyMatrixRecord extends SimpleRecord {
    public MatrixData matrixData;

    public PostMultiplyMatrixRecord() {
        this.type = 16428;
    }

    public PostMultiplyMatrixRecord(BaseRecord pRecord) {
        super(pRecord);
    }

    @Override
    public boolean equals(Object o) {
        if (ValueConverter.referenceEquals(null, o)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, o)) {
            return true;
        }
        if (ValueConverter.getObjectType(o) != ValueConverter.getObjectType(this))
            return false;

        PostMultiplyMatrixRecord r = (PostMultiplyMatrixRecord) o;

        // Only the matrix decides equality; type and flags are not compared.
        return ValueConverter.objectsEqual(this.matrixData, r.matrixData);
    }

    @Override
    public int hashCode() {
        // A null matrix hashes as 0, so every record with no matrix shares that hash.
        return this.matrixData != null ? this.matrixData.hashCode() : 0;
    }

    @Override
    public String toString() {
        // PostMultipledMatrix is read from flag 13 through hasFlag, not from any stored field.
        return StringUtils.format("{0}, PostMultipledMatrix: {1}, MatrixData: {2}",
                super.toString(), this.hasFlag(13), this.matrixData);
    }
}
