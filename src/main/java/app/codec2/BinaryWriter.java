/*
 * Writes values to a DataWriter's sink in binary form. Floats go out as their raw int bits through
 * writeInt. Single bytes skip writeInt: they fill the writer's shared scratch buffer and write one
 * byte of it. Composite values are written field by field, arrays carry a length prefix, and
 * padTo4 emits zero bytes up to a 4-byte boundary.
 */
package app.codec2;

public final class BinaryWriter {
    
    public DataWriter output;

    public BinaryWriter(DataWriter output) {
        super();
        this.output = output;
    }

    public final void writeByte(byte value) throws Exception {
        // Uses the DataWriter's scratch array, so each call overwrites its first byte.
        output.scratch[0] = value;
        output.sink.write(output.scratch, 0, 1);        
    }
    
    public final void writeFloat(float value) throws Exception {
        output.writeInt(Float.floatToIntBits(value));        
    }

    public final void writeFloatArray(float[] input) throws Exception {
        int n = input.length;
        // Write the length of the array, then its elements.
        output.writeInt(n);        
        for (float v : input) {
            writeFloat(v);
        }
    }

    public final void writeMatrix(FloatRect value) throws Exception {
        writeFloat(value.x);
        writeFloat(value.y);
        writeFloat(value.width);
        writeFloat(value.height);
    }

    public final void writeIndex(Color2 value) throws Exception {
        output.writeInt(value.argb);        
    }
    
    /**
     * Six floats in the order a, b, c, d, e, f.
     */
    public final void writeRect(Matrix2 value) throws Exception {
        writeFloat(value.a);
        writeFloat(value.b);
        writeFloat(value.c);
        writeFloat(value.d);
        writeFloat(value.e);
        writeFloat(value.f);
    }


    public final void writeMagic() throws Exception {
        // writeVersion writes this same constant and nothing else.
        output.writeInt(0xDBC01002);
    }

    public final void writeVersion() throws Exception {
        writeMagic();
    }

    public final void padTo4(int offset) throws Exception {
        // Write zeroes up to the next 4-byte alignment, padding the stream.
        int pos = offset;
        // Offset 6 gives 6 % 4 = 2, so 4 - 2 = 2 zero bytes follow; offset 8 gives none.
        int n = pos % 4;
        if (n == 0) {
            n = 0;
        } else {
            n = 4 - n;
        }
        for (int i = 0; i < n; i++) {
            writeByte((byte) 0);
        }
    }

}
