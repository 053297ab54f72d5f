/*
 * Decodes one flag-driven binary record. Two leading shorts and a 32-bit flag word come first,
 * then a BinaryRecordReader that shares this element's buffer is given the flags. It is asked for
 * a fixed sequence of values, and each call names a flag bit and an attribute id. Five of those
 * calls return counts that size the five string lists read at the end, so the call order follows
 * the record's layout and must not change.
 */
package app.layout;

import app.codec2.BinaryReader2;
import java.util.ArrayList;

public final class ClassAttributes extends BufferedElement {
    public ArrayList<String> fieldNames = new ArrayList();
    public ArrayList<String> methodNames = new ArrayList();
    public ArrayList<String> exceptionNames = new ArrayList();
    public ArrayList<String> signatureNames = new ArrayList();
    public ArrayList<String> innerNames;

    public ClassAttributes(BinaryReader2 ir) throws Exception {
        this.innerNames = new ArrayList();
        // The two leading shorts are read only to advance the reader; their values are dropped.
        ir.readShort();
        ir.readShort();
        int flags = (int) (ir.readInt() & 0xffffffffL);
        BinaryRecordReader reader = new BinaryRecordReader(ir, this.buffer);
        reader.flags = flags;
        reader.readInt(1, 4, 31330);
        reader.readInt(2, 4, 31005);
        reader.readInt(4, 4, 31000);
        int fieldCount = reader.readInt(32, 4, 31999);
        reader.readInt(64, 1, 31045);
        reader.readInt(256, 4, 31335);
        reader.readInt(512, 4, 31340);
        reader.readInt(2048, 4, 31345);
        reader.readInt(4096, 4, 31350);
        int methodCount = reader.readInt(32768, 4, 31999);
        int exceptionCount = reader.readInt(131072, 4, 31999);
        reader.readInt(262144, 4, 31010);
        reader.readInt(1048576, 4, 31355);
        int signatureCount = reader.readInt(2097152, 4, 31999);
        reader.readInt(4194304, 4, 31360);
        int innerCount = reader.readInt(8388608, 4, 31999);
        reader.readInt(16777216, 2, 31070);
        // Bits 1024, 8192 and 524288 carry no data of their own; each becomes a boolean attribute
        // taken straight from the flag word.
        this.buffer.setAttribute(31450, (flags & 1024) != 0);
        this.buffer.setAttribute(31455, (flags & 8192) != 0);
        this.buffer.setAttribute(31460, (flags & 524288) != 0);
        reader.readRecord(16, 31025);
        reader.readStringList(32, this.fieldNames, fieldCount);
        reader.readStringList(32768, this.methodNames, methodCount);
        reader.readStringList(131072, this.exceptionNames, exceptionCount);
        reader.readStringList(2097152, this.signatureNames, signatureCount);
        reader.readStringList(8388608, this.innerNames, innerCount);
    }
}
