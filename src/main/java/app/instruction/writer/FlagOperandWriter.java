/*
 * Moves the target position by the record's data size through seek with origin argument 1, writing
 * no bytes.
 */
package app.instruction.writer;

import app.io2.ByteStream;
import app.packet.registry.OpHandler;
import emf.plus.records.MetafileRecord;

/**
 * Exports data size field.
 */
public final class FlagOperandWriter extends OpHandler {

    @Override
    public void handle(MetafileRecord obj, ByteStream target) {
        target.seek(obj.getDataSize(), 1);
    }
}
