/*
 * Base type for handlers that take a record and a ByteStream.
 */
package app.packet.registry;

import app.io2.ByteStream;
import emf.plus.records.MetafileRecord;

public abstract class OpHandler {
    public abstract void handle(MetafileRecord rec, ByteStream b);
}
