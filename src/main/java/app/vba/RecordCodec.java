/*
 * Base for parts that read themselves from a BinaryReader and write themselves to a BinaryWriter.
 */
package app.vba;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public abstract class RecordCodec {
    public abstract void write(BinaryWriter out);

    public abstract void read(BinaryReader in);
}
