/*
 * Writes an escape code and picks a handler for it from HandlerRegistry. It then writes the byte
 * count, lets the handler write the rest and returns the handler's result.
 */
package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import app.graphics.imaging.wmf.writers.HandlerRegistry;
import app.graphics.imaging.wmf.writers.RecordHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.graphics.core.metafile.records.EscapeRecord;
import app.chart2.metafile.records.RecordBase;

public class LookupDispatchEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        EscapeRecord rec = (EscapeRecord)record;
        BinaryWriter writer = new BinaryWriter(output);
        writer.writeInt16((short)(rec.escapeCode & 65535));
        int key = rec.escapeCode;
        RecordHandler handler = HandlerRegistry.defaultHandler;
        // A code with no registry entry falls back to defaultHandler.
        if (HandlerRegistry.handlerRegistry.containsKey(key))
        {
            handler = HandlerRegistry.handlerRegistry.get_Item(key);
        }

        if (handler == null)
        {
            // This is thrown after the escape code is already in the output.
            throw new NullPointerException();
        }

        writer.writeInt16((short)(rec.byteCount & 65535));
        // Among the encoders here, this is the only result that can be other than true.
        return handler.execute(rec, writer);
    }
}
