/*
 * Handler for records without operands; handle returns without touching the target.
 */
package app.instruction.writer;

import app.io2.ByteStream;
import app.packet.registry.OpHandler;
import emf.plus.records.MetafileRecord;

public class NoopOperandWriter extends OpHandler {

    @Override
    public void handle(MetafileRecord obj, ByteStream target) {
    }
}
