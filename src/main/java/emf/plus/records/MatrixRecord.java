/*
 * Carries one TransformMatrix with a fixed 24-byte payload. Equality and hashing cover the
 * inherited header as well as the matrix.
 */
package emf.plus.records;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import drawing.brush2.TransformMatrix;

public class MatrixRecord extends DataRecord
{
    
    /**
     * Gets or sets the matrix data associated with this record.
     */
    public TransformMatrix matrixData;
    
    /**
     * Initializes a new instance of the MatrixRecord class.
     */
    public MatrixRecord()
    {
        this.type = 0x402A;
    }
    
    @Override
    public int getPayloadSize()
    {
        // The size is a constant that never reads matrixData, so it is reported even when the
        // matrix is null.
        return 24;
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if (ValueConverter.referenceEquals(null, obj)) { return false; }
        if (ValueConverter.referenceEquals(this, obj)) { return true; }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) { return false; }

        MatrixRecord other = (MatrixRecord) obj;
        // The header is compared before the matrix. This mirrors hashCode, which starts from
        // super.hashCode() and then folds in the matrix.
        return super.headerEquals(other) && ValueConverter.objectsEqual(this.matrixData, other.matrixData);
    }
    
    @Override
    public int hashCode()
    {
        int hash = super.hashCode();
        // A null matrix contributes 0, so a record without a matrix hashes to its base hash times
        // 397.
        hash = (hash * 0x18D) ^ (matrixData != null ? matrixData.hashCode() : 0);
        return hash;
    }
    
    @Override
    public String toString()
    {
        return StringUtils.format("{0}, MatrixData: {1}", super.toString(), matrixData);
    }
    
    // #region ctor
    public MatrixRecord(MetafileRecord record)
    {
        super(record);
    }
    
    // #endregion
}
