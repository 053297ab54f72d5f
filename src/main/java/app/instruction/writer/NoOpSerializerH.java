/*
 * Handles a record by writing nothing, ignoring both the record and the buffer.
 */
package app.instruction.writer;

import app.io2.ByteStream;
import app.packet.registry.OpHandler;
import emf.plus.records.MetafileRecord;

public class NoOpSerializerH extends OpHandler {
    @Override
    public void handle(MetafileRecord item, ByteStream buffer) {
    }
}
