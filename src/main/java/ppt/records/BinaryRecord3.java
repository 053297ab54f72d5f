/*
 * Abstract contract for a binary record: a subclass reports its kind and byte size, writes and
 * reads itself, and gives a text description.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.text.StyleGuid;

public abstract class BinaryRecord3 {

        public abstract StyleGuid getKind();
        public abstract long getSize();
        public abstract void writeTo(BinaryWriter writer);
        public abstract void readFrom(BinaryReader reader);
        public abstract String describe();
    }
