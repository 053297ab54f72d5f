/*
 * Ignores both the record and the stream, so nothing is written and the record adds no body bytes.
 */
package app.instruction.writer;

import app.packet.registry.OpHandler;
import app.io2.ByteStream;
import emf.plus.records.MetafileRecord;

public class NullWriterB extends OpHandler {
	@Override
	public void handle(MetafileRecord data, ByteStream stream) {
	}

}
