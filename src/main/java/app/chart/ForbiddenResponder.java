/*
 * Writes a HandshakePacket for the layout source, then one EncodedBlobRecord per Context2 it
 * yields, then a record of type 403, all to the stream.
 */
package app.chart;

import java.util.Iterator;

public class ForbiddenResponder extends AbstractStreamTask {
    public LayoutSource cells;

    public ForbiddenResponder(LayoutSource exportOptions2) {
        this.cells = exportOptions2;
    }

    @Override
    public void prepare() throws Exception {
        new HandshakePacket(this.cells).write(stream);
        Iterator<Context2> it = this.cells.iterator();
        while (it.hasNext()) {
            new EncodedBlobRecord(it.next()).write(stream);
        }
        BiffRecord.writeRecord(403, stream);
    }
}
