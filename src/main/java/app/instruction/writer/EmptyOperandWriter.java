/*
 * Record handler that writes nothing, so this record adds no operand bytes to the target.
 */
package app.instruction.writer;

import app.io2.ByteStream;
import app.packet.registry.OpHandler;
import emf.plus.records.MetafileRecord;

public class EmptyOperandWriter extends OpHandler {

    @Override
    public void handle(MetafileRecord obj, ByteStream target) {
        // no operands to write here
    }
}
