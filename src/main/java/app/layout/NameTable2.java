/*
 * Position-indexed name list. The default constructor seeds index 0 with "Unknown", and the other
 * fills the list from a binary reader. nameAt returns "Unknown" for any index out of range.
 * internName returns an existing index or appends the name. Example: ["Unknown"] plus
 * internName("Arial") gives 1, and a repeat call gives 1 again.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.BinaryReader2;
import app.codec2.DataWriter;

import java.util.ArrayList;

public final class NameTable2 {
    public ArrayList<String> names;

    public NameTable2() {
        this.names = new ArrayList<>();
        ByteUtil.append(this.names, "Unknown");
    }

    public NameTable2(FileInformationBlock fibWord6, BinaryReader2 binaryReader2) throws Exception {
        this.names = new ArrayList<>();
        StringListWriter.writeTo(binaryReader2, fibWord6.mainRanges.entryUpperZ, this.names);
    }

    public final int readIndex(DataWriter dataWriter) throws Exception {
        return StringListWriter.readCount(dataWriter, this.names);
    }

    public final String nameAt(int i) {
        if (i >= 0 && i < this.names.size()) {
            return this.names.get(i);
        }
        return "Unknown";
    }

    public final int internName(String str) {
        int indexOf = this.names.indexOf(str);
        if (indexOf >= 0) {
            return indexOf;
        }
        ByteUtil.append(this.names, str);
        return this.names.size() - 1;
    }
}
