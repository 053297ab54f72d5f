/*
 * Holds a list of TypedPair records handed in by its creator.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;

public class RecordList
{
    public ResizableArray<TypedPair> records = new ResizableArray<TypedPair>();

    public RecordList(ResizableArray<TypedPair> records)
    {
         // Stores the caller's list reference itself, so later changes made through either
         // reference are seen by both.
         this.records = records;
    }
}
