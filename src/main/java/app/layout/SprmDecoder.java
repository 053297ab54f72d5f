package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.ByteBuffer2;

/**
 * Walks a run of .doc property modifiers and hands each to the callback with its code, its kind
 * (1 paragraph, 2 character, 3 picture, 4 section, 5 table) and its operand size, the reader
 * standing at the operand. Files before Word 97 use one-byte codes, translated through
 * CodePageTable; a code whose operand size is unknown ends the run.
 */
public final class SprmDecoder {
    public RangeCallback callback;
    /** The Data stream, which holds the properties of paragraphs too large for their page. */
    public BinaryReader2 dataStream;
    public int version;
    /** Whether a modifier pointing into the Data stream is followed there. */
    public boolean allowNested;

    public SprmDecoder(RangeCallback callback, BinaryReader2 dataStream, int version) {
        this.callback = callback;
        this.dataStream = dataStream;
        this.version = version;
    }

    public final void processSprms(byte[] data) throws Exception {
        if (data == null)
            return;
        BinaryReader2 reader = new BinaryReader2(new ByteBuffer2(data, false));
        boolean word95 = FileInformationBlock.isWord95(version);
        long end = data.length;
        while (reader.source.getPosition() + (word95 ? 1 : 2) <= end) {
            int opCode;
            int kind;
            int size;
            if (word95) {
                int code = reader.readByte() & 0xFF;
                opCode = code < CodePageTable.codeTable.length ? CodePageTable.codeTable[code] : 0;
                if (opCode > 255) {
                    kind = (opCode >> 10) & 7;
                    size = operandSize(opCode, reader);
                } else if (opCode != 0) {
                    kind = code < 65 ? 1 : code < 118 ? 2 : code < 131 ? 3 : code < 182 ? 4 : 5;
                    size = legacyOperandSize(code, reader);
                    if (size < 0)
                        return;
                } else {
                    return;
                }
            } else {
                opCode = reader.readShort() & 0xFFFF;
                kind = (opCode >> 10) & 7;
                size = operandSize(opCode, reader);
            }
            long operandStart = reader.source.getPosition();
            if (operandStart + size > end)
                return;
            if ((opCode == 0x6645 || opCode == 0x6646) && allowNested && dataStream != null) {
                dataStream.source.setPosition(reader.readInt() & 0xFFFFFFFFL);
                processSprms(dataStream.readBytes(dataStream.readShort() & 0xFFFF));
            } else {
                callback.accept(opCode, kind, size, reader);
            }
            reader.source.setPosition(operandStart + size);
        }
    }

    /** Size from the top three bits of the code; variable operands carry their own length. */
    public static int operandSize(int opCode, BinaryReader2 reader) throws Exception {
        switch (opCode >> 13) {
            case 0:
            case 1:
                return 1;
            case 2:
            case 4:
            case 5:
                return 2;
            case 3:
                return 4;
            case 7:
                return 3;
            default:
                if (opCode == 0xD606 || opCode == 0xD608)
                    return (reader.readShort() & 0xFFFF) - 1;
                int size = reader.readByte() & 0xFF;
                return opCode == 0xC615 && size == 255 ? tabChangeSize(reader) : size;
        }
    }

    /** Sizes of the one-byte codes that have no later counterpart; -1 when unknown. */
    public static int legacyOperandSize(int code, BinaryReader2 reader) throws Exception {
        switch (code) {
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 93:
                return 2;
            case 73:
                return 3;
            case 23: {
                int size = reader.readByte() & 0xFF;
                return size == 255 ? tabChangeSize(reader) : size;
            }
            case 68:
            case 74:
            case 133:
                return reader.readByte() & 0xFF;
            default:
                return -1;
        }
    }

    /** A tab change too long for its length byte: deleted positions with their tolerances, then added positions with their types. */
    public static int tabChangeSize(BinaryReader2 reader) throws Exception {
        long start = reader.source.getPosition();
        int deleted = reader.readByte() & 0xFF;
        reader.source.setPosition(start + 1 + deleted * 4L);
        int added = reader.readByte() & 0xFF;
        reader.source.setPosition(start);
        return 1 + deleted * 4 + 1 + added * 3;
    }
}
