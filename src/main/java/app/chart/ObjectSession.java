/*
 * A TextDecoder whose decode reads the whole workbook from the byte stream first and only then
 * calls onBlockEnd.
 */
package app.chart;

import app.io2.ByteStream;

public class ObjectSession extends TextDecoder
{
    public ObjectSession(final Workbook wb, final CellStyle ss) throws Exception {
        super(wb, ss);
    }
    
    public void decode(final ByteStream src) throws Exception {
        this.readWorkbook(src);
        this.onBlockEnd();
    }
}
