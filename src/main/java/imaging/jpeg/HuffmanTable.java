/*
 * Holds one JPEG Huffman table, parsed from a DHT segment or built from supplied counts and
 * symbols. buildTables turns counts[1..16], the number of codes per bit length, and symbols in
 * code order into canonical codes, decode bounds, a per-symbol encode lookup and an 8-bit fast
 * decode table.
 */
package imaging.jpeg;

import app.collections2.ResizableArray;
import app.util.refs.ArrayUtil;

public class HuffmanTable {
    public int[] maxCode;
    public int[] minCode;
    public int[] lookupCodes;
    public int[] lookupSizes;
    public byte classAndIndex;
    public byte[] counts;
    public byte[] symbols;
    public int[] lookupBits;
    public int[] lookupSymbols;
    public int[] codes;
    public byte[] codeSizes;
    public byte codeCount;
    public boolean unusedFlag;

    public HuffmanTable() {
        this.lookupCodes = new int[256];
        this.lookupSizes = new int[256];
        this.symbols = new byte[256];
        this.lookupBits = new int[256];
        this.lookupSymbols = new int[256];
        this.counts = new byte[17];
    }

    /**
     * Both arrays are kept as given, not copied; counts needs entries at indices 1 to 16.
     */
    public HuffmanTable(byte tableClass, byte tableIndex, byte[] counts, byte[] values) {
        this.lookupCodes = new int[256];
        this.lookupSizes = new int[256];
        this.symbols = new byte[256];
        this.lookupBits = new int[256];
        this.lookupSymbols = new int[256];
        this.setIndex(tableIndex);
        this.setClass(tableClass);
        this.counts = counts;
        this.symbols = values;
        this.buildTables();
    }

    public void buildTables() {
        // Bit length of each code in symbol order, ending with a 0 sentinel that stops the code
        // loop below.
        this.codeSizes = new byte[257];
        int l = 1;
        byte p = 0;

        for (; (l & 255) <= 16; l = (byte) ((l & 255) + 1)) {
            for (int i = 1; i <= (this.counts[(l & 255)] & 255); ++i) {
                this.codeSizes[(p & 255)] = (byte) (l & 255);
                ++p;
            }
        }

        this.codeSizes[(p & 255)] = 0;
        this.codeCount = (byte) (p & 255);
        this.codes = new int[257];
        int si = this.codeSizes[0] & 255;
        int k = 0;
        int code = 0;

        // Example: counts[2]=2 and counts[3]=1 give codes 00 and 01, then 01+1=10 shifted to 100.
        while ((this.codeSizes[k] & 255) != 0) {
            while ((this.codeSizes[k] & 255) == si) {
                this.codes[k] = code;
                ++code;
                ++k;
            }

            // A length si holds at most 2^si codes; more means the counts cannot form a prefix
            // code.
            if (code > (1 << si)) {
                throw new com.aspose.slides.exceptions.Exception("Invalid Huffman table");
            }

            code <<= 1;
            ++si;
        }

        this.maxCode = new int[18];
        this.minCode = new int[18];
        int j = 0;

        for (int i = 1; i <= 16; ++i) {
            if ((this.counts[i] & 255) != 0) {
                // For a code c of length i the symbol index is c + minCode[i]; in the example
                // minCode[3] = 2 - 4 = -2, so code 100 maps to index 2.
                this.minCode[i] = j - this.codes[j];
                j += this.counts[i] & 255;
                this.maxCode[i] = this.codes[j - 1];
            } else {
                this.maxCode[i] = -1;
            }
        }

        this.maxCode[17] = 2147483647;
        this.lookupCodes = new int[257];
        this.lookupSizes = new int[257];

        // Encode lookup keyed by symbol value, giving its code and code length.
        for (int i = 0; i < (this.codeCount & 255); ++i) {
            byte idx = (byte) (this.symbols[i] & 255);
            this.lookupCodes[(idx & 255)] = this.codes[i];
            this.lookupSizes[(idx & 255)] = this.codeSizes[i] & 255;
        }

        ArrayUtil.clear(this.lookupBits, 0, this.lookupBits.length);
        l = 0;

        // fast lookup for codes of up to 8 bits, indexed by the next 8 input bits
        for (int i = 1; i <= 8; ++i) {
            for (int n = 1; n <= (this.counts[i] & 255); ++n, ++l) {
                // A code of length i fills 2^(8-i) entries from code << (8-i), so every 8-bit
                // window starting with it resolves; code 01 of length 2 fills entries 64 to 127.
                int x = this.codes[l] << 8 - i;

                for (int z = 1 << 8 - i; z > 0; --z) {
                    this.lookupBits[x] = (short) i;
                    this.lookupSymbols[x] = this.symbols[l] & 255;
                    ++x;
                }
            }
        }

    }

    /**
     * The segment length counts its own two bytes, hence offset 2; each table adds a class/index
     * byte, 16 counts and its symbols.
     */
    public static HuffmanTable[] readTables(final JpegScanReader reader) {
        ResizableArray<HuffmanTable> result = new ResizableArray<>();
        int[] readArr = {0};
        reader.readWord(readArr);
        int segmentEnd = readArr[0];
        int offset = 2;

        while (offset < segmentEnd) {
            HuffmanTable table1 = new HuffmanTable();
            readArr = new int[]{0};
            reader.readByte(readArr);
            table1.classAndIndex = (byte) readArr[0];
            ++offset;
            int totalSymbols = 0;

            for (int i = 1; i <= 16; ++i) {
                readArr = new int[]{0};
                reader.readByte(readArr);
                table1.counts[i] = (byte) readArr[0];
                totalSymbols += table1.counts[i] & 255;
            }

            // symbols has 256 slots, so larger totals are rejected before reading.
            if (totalSymbols > table1.symbols.length) {
                throw new com.aspose.slides.exceptions.Exception("Invalid Huffman table");
            }

            int symbolsStart = offset + 16;

            for (int i = 0; i < totalSymbols; ++i) {
                readArr = new int[]{0};
                reader.readByte(readArr);
                table1.symbols[i] = (byte) readArr[0];
            }

            offset = symbolsStart + totalSymbols;
            table1.buildTables();
            result.appendItem(table1);
        }

        return result.toArray(new HuffmanTable[0]);
    }

    /**
     * Keeps the high nibble and ORs val into the low one.
     */
    public void setIndex(byte val) {
        this.classAndIndex = (byte) ((val & 255) | (this.classAndIndex & 255 & 0xfffffff0));
    }

    public byte getIndex() {
        return (byte) (this.classAndIndex & 255 & 15);
    }

    /**
     * ORs into the high nibble without clearing it, so it relies on that nibble starting at zero;
     * class 1 with index 3 gives 0x13.
     */
    public void setClass(byte val) {
        this.classAndIndex = (byte) (((val & 255) << 4) | (this.classAndIndex & 255));
    }
}
