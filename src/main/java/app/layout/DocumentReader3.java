/*
 * Property table that can be opened from either a storage directory or a binary reader, passing
 * each straight to the base constructor.
 */
package app.layout;

import app.codec2.StorageDirectory;

import app.chart2.*;
import app.codec2.*;

public final class DocumentReader3 extends PropertyTable
{
    public DocumentReader3(StorageDirectory typeRef)
        throws Exception
    {
        super(typeRef);
    }

    public DocumentReader3(BinaryReader2 typeRef)
        throws Exception
    {
        super(typeRef);
    }
}
