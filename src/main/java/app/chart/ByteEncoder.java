/*
 * Builds a small record of a flag, a row and a column whose layout depends on the workbook's
 * engine mode, and holds a primary and an alternate code writer built from the same worksheet
 * collection.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public class ByteEncoder
{
    public Workbook context;
    public PrimaryCodeWriter primaryWriter;
    public AlternateCodeWriter alternateWriter;
    public ByteEncoder(WorksheetCollection workbookContainer)
    {
        this.context = workbookContainer.workbook;
        this.primaryWriter = new PrimaryCodeWriter(workbookContainer);
        this.alternateWriter = new AlternateCodeWriter(workbookContainer);
    }

    public byte[] buildMessage(byte flag,int row,int col)
    {
        byte[] array;
        // In engine mode the record is 15 bytes starting with 7: the flag goes at 4, and row and
        // column go to copyBytesPair for offsets 5 and 9 with widths 4 and 2. Otherwise it is 7
        // bytes starting with 5: the flag at 2, two row bytes at 3, and the column cut to one byte
        // at 5.
        if (context.isEngineMode())
        {
            array = new byte[15];
            byte[] array2 = array;
            array2[0] = 7;
            array2[4] = flag;
            CellsCalculations.copyBytesPair(row, 0, array, 5, 4, col, 0, array, 9, 2);
        }
        else
        {
            array = new byte[7];
            array[0] = 5;
            array[2] = flag;
            System.arraycopy(ByteUtil.toBytes(row), 0, array, 3, 2);
            array[5] = (byte)col;
        }
        return array;
    }
}
