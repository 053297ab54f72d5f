package app.chart;

import app.codec2.ByteBuffer2;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Writes a form control's persisted stream for FlagBlock.encode: a record (2 version bytes, a
 * 2-byte size, the data block with each field aligned to its size, then the extra data: size and
 * strings), the stream data (pictures) and the text properties. RecordReader2 reads it back.
 */
public class BlockWriter {
    /** Class id of a standard picture and the preamble before its size. */
    private static final byte[] PICTURE_ID = {4, 82, -29, 11, -111, -113, -50, 17, -99, -29, 0, -86, 0, 75, -72, 81};
    private static final int PICTURE_PREAMBLE = 0x0000746C;

    public FlagBlock block;
    public ByteBuffer2 out;
    public ArrayList<Object> extraItems;
    public ArrayList<byte[]> streamItems;
    public byte[][] paddings;
    private int start;

    public BlockWriter(FlagBlock block) {
        this.block = block;
    }

    /** Version bytes (minor 0, major 2) and a size that endBlock fills in. */
    public void beginBlock() {
        start = (int) out.size();
        out.write((byte) 0);
        out.write((byte) 2);
        out.write(new byte[2], 0, 2);
    }

    public void endBlock() {
        int size = (int) out.size() - start - 4;
        out.setValue(start + 2, (byte) size);
        out.setValue(start + 3, (byte) (size >> 8));
    }

    private void align(int size) {
        int pad = SignatureTable.hash((int) out.size() - start, size);
        if (pad > 0) {
            out.write(paddings[pad], 0, pad);
        }
    }

    public void writeByte(byte value) {
        out.write(value);
    }

    public void writeShort(short value) {
        align(2);
        out.write((byte) value);
        out.write((byte) (value >> 8));
    }

    public void writeInt(int value) {
        align(4);
        out.write((byte) value);
        out.write((byte) (value >> 8));
        out.write((byte) (value >> 16));
        out.write((byte) (value >> 24));
    }

    /** The length with its one-byte-characters bit; the characters go to the extra data. */
    public void writeString(String text) {
        if (text == null) {
            text = "";
        }
        boolean compressed = true;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 0xFF) {
                compressed = false;
                break;
            }
        }
        byte[] bytes = text.getBytes(compressed ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_16LE);
        writeInt(bytes.length | (compressed ? 0x80000000 : 0));
        extraItems.add(bytes);
    }

    /** The control's size (width, height) goes to the extra data. */
    public void writeSize() {
        extraItems.add(new int[] {block.props.anchorTop, block.props.anchorBottom});
    }

    /** A 2-byte marker in the data block; the picture goes to the stream data. */
    public void writePicture(byte[] picture) {
        writeShort((short) -1);
        streamItems.add(picture == null ? new byte[0] : picture);
    }

    public void alignBlock() {
        align(4);
    }

    public void writeExtraData() {
        for (Object item : extraItems) {
            if (item instanceof int[]) {
                for (int value : (int[]) item) {
                    writeInt(value);
                }
            } else {
                byte[] bytes = (byte[]) item;
                out.write(bytes, 0, bytes.length);
                align(4);
            }
        }
        extraItems.clear();
    }

    public void writeStreamData() {
        for (byte[] picture : streamItems) {
            out.write(PICTURE_ID, 0, 16);
            start = (int) out.size();
            writeInt(PICTURE_PREAMBLE);
            writeInt(picture.length);
            out.write(picture, 0, picture.length);
        }
        streamItems.clear();
    }

    /** Text properties of the block's font: name, effects, height, charset, family and weight. */
    public void writeTextProps() {
        Style font = block.getFont();
        beginBlock();
        writeInt(1 | 2 | 4 | 16 | 32 | 256);
        writeString(font.fontName);
        writeInt((font.isBold() ? 1 : 0) | (font.isItalic() ? 2 : 0) | (font.isUnderline() ? 4 : 0) | (font.isStrikeout() ? 8 : 0));
        writeInt(font.getSize());
        writeByte(font.getCharset());
        writeByte((byte) (font.getFamily() << 4));
        writeShort((short) font.getWeight());
        alignBlock();
        writeExtraData();
        endBlock();
    }
}
