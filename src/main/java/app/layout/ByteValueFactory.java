/*
 * Creates ByteValue holders for HashedStore through makeValue. Each holder keeps the raw int but
 * writes only its low eight bits, so 300 is written as 44.
 */
package app.layout;

import app.codec2.DataWriter;

public final class ByteValueFactory extends HashedStore {
    public ByteValueFactory() {
        super(1);
    }

    @Override
    public final Object makeValue(int rawValue) {
        return new ByteValue(rawValue);
    }

    public static final class ByteValue implements Writable {
        public int value;

        public ByteValue(int rawValue) {
            this.value = rawValue;
        }

        @Override
        public final void writeTo(DataWriter stream) throws Exception {
            stream.writeByte((byte)this.value);
        }
    }
}
