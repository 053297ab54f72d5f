/*
 * Holds a set of numbered flags for a drawing-related block, plus the property object those flags
 * describe, and serializes both to bytes. Subclasses supply maskFor, which maps a flag number to
 * its bit, and getType, which selects the byte layout. encode hands the block to a BlockWriter,
 * copies a 16-byte leading header, and then writes one or more framed blocks. Each framed block
 * holds the flag word(s) followed by only those property fields whose flags are set. getFont
 * lazily creates a default font Style and caches it on the block.
 */
package app.chart;

import app.codec2.ByteBuffer2;
import java.util.ArrayList;

public abstract class FlagBlock {

    /**
     * The bit set read by hasFlag. A flag number reaches it only through maskFor, so the same
     * number can land on a different bit in each subclass.
     */
    public int flags;
    /**
     * Stays null until getFont first runs; after that, the same Style instance is returned on
     * every call.
     */
    public Style font;
    public DrawingObject context;
    /**
     * encode copies the first 16 bytes of this array into the output ahead of any framed data.
     */
    public byte[] bytes;
    /**
     * Holds the property values that encode writes. For types 1, 2, 3, 4, 6 and 9 it is cast to
     * ByteCodec, and for types 5 and 10 to LineFormat, so a different class there throws
     * ClassCastException during encode.
     */
    public Header props;

    public FlagBlock(DrawingObject context) {
        this.context = context;
    }

    /**
     * Sets or clears only the bits in the mapped mask. For example, with flags 5 and a mask of 4,
     * set=true gives 5 and set=false gives 1.
     */
    public void setFlag(int flag, boolean set) {
        int mask = maskFor(flag);
        flags = (set ? (flags | mask) : (flags & (~mask)));
    }

    public void addFlag(int flag) {
        flags |= maskFor(flag);
    }

    public boolean hasFlag(int flag) {
        return (flags & maskFor(flag)) != 0;
    }

    /**
     * Returns the bit mask for a flag number. A mask of 0 makes hasFlag always false for that
     * number, and makes setFlag and addFlag leave the flags unchanged.
     */
    public abstract int maskFor(int flag);

    /**
     * Type 11 returns the stored bytes directly. Every other type builds fresh output, and the
     * order of the conditional writes below is the byte layout produced, so reordering any of them
     * changes the encoded result.
     */
    public byte[] encode() throws Exception {
        BlockWriter writer = new BlockWriter(this);
        byte[] result;
        // Type 11 is RawBlock, whose data already holds the finished encoding, so nothing is
        // rebuilt.
        if (writer.block.getType() == 11) {
            result = ((RawBlock) writer.block).data;
        } else {
            writer.out = new ByteBuffer2(0);
            writer.extraItems = new ArrayList<>();
            writer.streamItems = new ArrayList<>();
            // Padding buffers of 1, 2 and 3 bytes
            byte[][] paddings = new byte[4][];
            // Slot 0 is left null. Slots 1 to 3 hold 1, 2 and 3 zero bytes, since Java zero-fills
            // new arrays.
            writer.paddings = paddings;
            paddings[1] = new byte[1];
            paddings[2] = new byte[2];
            paddings[3] = new byte[3];
            writer.out.write(writer.block.bytes, 0, 16);
            // Each case writes its own field sequence. An unlisted type falls through to default,
            // so its output is just the 16-byte header.
            switch (writer.block.getType()) {
                case 0:
                case 7:
                    {
                        Header props = writer.block.props;
                        writer.beginBlock();
                        writer.writeInt(writer.block.flags);
                        // Each optional field is written only when its flag is set. A cleared flag
                        // omits the field entirely rather than writing a placeholder.
                        if (writer.block.hasFlag(3)) {
                            writer.writeInt(props.minLimit);
                        }
                        if (writer.block.hasFlag(4)) {
                            writer.writeInt(props.threshold);
                        }
                        if (writer.block.hasFlag(14)) {
                            writer.writeInt(props.defaultWidth);
                        }
                        if (writer.block.hasFlag(16)) {
                            writer.writeString(props.label);
                        }
                        if (writer.block.hasFlag(12)) {
                            writer.writeInt(props.length);
                        }
                        if (writer.block.hasFlag(8)) {
                            writer.writeSize();
                        }
                        if (writer.block.hasFlag(5)) {
                            writer.writeByte(props.revision);
                        }
                        // Types 0 and 7 share this body, but these three fields are emitted only
                        // for type 7, between revision and the data picture.
                        if (writer.block.getType() == 7) {
                            if (writer.block.hasFlag(2)) {
                                writer.writeInt(props.maxLimit);
                            }
                            if (writer.block.hasFlag(1)) {
                                // The & 0xff turns a negative byte into its unsigned value before
                                // the short is written, so -1 becomes 255.
                                writer.writeShort((short) (props.versionMajor & 0xff));
                            }
                            if (writer.block.hasFlag(7)) {
                                writer.writeShort((short) (props.versionMinor & 0xff));
                            }
                        }
                        if (writer.block.hasFlag(9)) {
                            writer.writePicture(props.dataBytes);
                        }
                        if (writer.block.hasFlag(0)) {
                            writer.writeShort((short) props.separator);
                        }
                        if (writer.block.hasFlag(15)) {
                            writer.writePicture(props.keyBytes);
                        }
                        // Alignment and extra data go inside the block before it is closed. Stream
                        // data and text properties are written after endBlock, outside the framed
                        // block.
                        writer.alignBlock();
                        writer.writeExtraData();
                        writer.endBlock();
                        writer.writeStreamData();
                        writer.writeTextProps();
                        break;
                    }
                case 1:
                case 2:
                case 3:
                case 4:
                case 6:
                case 9:
                    {
                        ByteCodec props = (ByteCodec) writer.block.props;
                        writer.beginBlock();
                        int mask = writer.block.flags;
                        int groupNameMask = ByteCodec.maskOf(41);
                        // The group name bit goes into the second mask word
                        int highMask;
                        // The first word always excludes the group-name bit; the second word is 1
                        // exactly when that bit was set. For example, flags holding that bit plus
                        // one other bit give a first word with only the other bit and a second
                        // word of 1. Flag 41 still gates the groupName write further down, because
                        // hasFlag reads block.flags and not the local copy.
                        if ((mask & groupNameMask) != 0) {
                            mask &= ~groupNameMask;
                            highMask = 1;
                        } else {
                            highMask = 0;
                        }
                        writer.writeInt(mask);
                        writer.writeInt(highMask);
                        // The field order here differs from the type 0/7 case: defaultWidth comes
                        // first and minLimit third.
                        if (writer.block.hasFlag(14)) {
                            writer.writeInt(props.defaultWidth);
                        }
                        if (writer.block.hasFlag(4)) {
                            writer.writeInt(props.threshold);
                        }
                        if (writer.block.hasFlag(3)) {
                            writer.writeInt(props.minLimit);
                        }
                        if (writer.block.hasFlag(25)) {
                            writer.writeInt(props.maxLength);
                        }
                        if (writer.block.hasFlag(1)) {
                            writer.writeByte(props.versionMajor);
                        }
                        if (writer.block.hasFlag(26)) {
                            writer.writeByte(props.scrollBars);
                        }
                        if (writer.block.hasFlag(27)) {
                            writer.writeByte(props.displayStyle);
                        }
                        if (writer.block.hasFlag(5)) {
                            writer.writeByte(props.revision);
                        }
                        if (writer.block.hasFlag(8)) {
                            writer.writeSize();
                        }
                        if (writer.block.hasFlag(28)) {
                            writer.writeShort((short) props.passwordChar);
                        }
                        if (writer.block.hasFlag(29)) {
                            writer.writeInt(props.listWidth);
                        }
                        if (writer.block.hasFlag(30)) {
                            writer.writeShort((short) props.boundColumn);
                        }
                        if (writer.block.hasFlag(31)) {
                            writer.writeShort((short) props.textColumn);
                        }
                        if (writer.block.hasFlag(32)) {
                            writer.writeShort((short) props.columnCount);
                        }
                        if (writer.block.hasFlag(33)) {
                            writer.writeShort((short) props.listRows);
                        }
                        if (writer.block.hasFlag(34)) {
                            writer.writeShort((short) props.columnInfoCount);
                        }
                        if (writer.block.hasFlag(35)) {
                            writer.writeByte(props.matchEntry);
                        }
                        if (writer.block.hasFlag(36)) {
                            writer.writeByte(props.listStyle);
                        }
                        if (writer.block.hasFlag(37)) {
                            writer.writeByte(props.showDropButtonWhen);
                        }
                        if (writer.block.hasFlag(38)) {
                            writer.writeByte(props.dropButtonStyle);
                        }
                        if (writer.block.hasFlag(39)) {
                            writer.writeByte(props.multiSelect);
                        }
                        if (writer.block.hasFlag(40)) {
                            writer.writeString(props.value);
                        }
                        if (writer.block.hasFlag(16)) {
                            writer.writeString(props.label);
                        }
                        if (writer.block.hasFlag(12)) {
                            writer.writeInt(props.length);
                        }
                        if (writer.block.hasFlag(2)) {
                            writer.writeInt(props.maxLimit);
                        }
                        if (writer.block.hasFlag(7)) {
                            // Written as a full int here, whereas type 7 writes the same field as
                            // a short.
                            writer.writeInt(props.versionMinor & 0xff);
                        }
                        if (writer.block.hasFlag(15)) {
                            writer.writePicture(props.keyBytes);
                        }
                        if (writer.block.hasFlag(9)) {
                            writer.writePicture(props.dataBytes);
                        }
                        if (writer.block.hasFlag(0)) {
                            writer.writeShort((short) props.separator);
                        }
                        if (writer.block.hasFlag(41)) {
                            writer.writeString(props.groupName);
                        }
                        writer.alignBlock();
                        writer.writeExtraData();
                        writer.endBlock();
                        writer.writeStreamData();
                        writer.writeTextProps();
                        ByteCodec morph = (ByteCodec) writer.block.props;
                        // A second framed block is appended after the text properties. It is
                        // written only when columnWidth is not the -1 marker and flag 42 is set on
                        // the ByteCodec.
                        if (morph.columnWidth != -1 && morph.isSet(42)) {
                            writer.beginBlock();
                            writer.writeInt(morph.columnInfoMask);
                            writer.writeInt(morph.columnWidth);
                            writer.endBlock();
                        }
                        break;
                    }
                case 5:
                case 10:
                    {
                        LineFormat props = (LineFormat) writer.block.props;
                        writer.beginBlock();
                        writer.writeInt(writer.block.flags);
                        if (writer.block.hasFlag(3)) {
                            writer.writeInt(props.minLimit);
                        }
                        if (writer.block.hasFlag(4)) {
                            writer.writeInt(props.threshold);
                        }
                        if (writer.block.hasFlag(14)) {
                            writer.writeInt(props.defaultWidth);
                        }
                        if (writer.block.hasFlag(8)) {
                            writer.writeSize();
                        }
                        // Type 10 writes revision here, near the start of its fields, while type 5
                        // writes it at the end after keyBytes.
                        if (writer.block.getType() == 10 && writer.block.hasFlag(5)) {
                            writer.writeByte(props.revision);
                        }
                        if (writer.block.hasFlag(43)) {
                            writer.writeInt(props.topOffset);
                        }
                        if (writer.block.hasFlag(44)) {
                            writer.writeInt(props.leftOffset);
                        }
                        if (writer.block.hasFlag(45)) {
                            writer.writeInt(props.rightOffset);
                        }
                        if (writer.block.hasFlag(46)) {
                            writer.writeInt(props.topWidth);
                        }
                        if (writer.block.hasFlag(47)) {
                            writer.writeInt(props.topWidthValue);
                        }
                        if (writer.block.hasFlag(48)) {
                            writer.writeInt(props.rightWidth);
                        }
                        // This field and bottomOffset are emitted only for type 10.
                        if (writer.block.getType() == 10 && writer.block.hasFlag(49)) {
                            writer.writeInt(props.bottomWidthValue);
                        }
                        if (writer.block.hasFlag(50)) {
                            byte orientation = props.lineStyle;
                            // A lineStyle of 3 is written as -1; any other value is written as its
                            // unsigned byte. For example, byte -56 is written as 200.
                            writer.writeInt(orientation == 3 ? -1 : orientation & 0xff);
                        }
                        if (writer.block.getType() == 10 && writer.block.hasFlag(51)) {
                            writer.writeShort((short) props.bottomOffset);
                        }
                        if (writer.block.hasFlag(52)) {
                            writer.writeInt(props.bottomWidth);
                        }
                        if (writer.block.hasFlag(15)) {
                            writer.writePicture(props.keyBytes);
                        }
                        if (writer.block.getType() == 5 && writer.block.hasFlag(5)) {
                            writer.writeByte(props.revision);
                        }
                        writer.alignBlock();
                        writer.writeExtraData();
                        writer.endBlock();
                        writer.writeStreamData();
                        writer.writeTextProps();
                        break;
                    }
                case 8:
                    {
                        // Type 8 uses the base Header without a cast and, unlike the other cases,
                        // writes no text properties after the stream data.
                        Header props = writer.block.props;
                        writer.beginBlock();
                        writer.writeInt(writer.block.flags);
                        if (writer.block.hasFlag(2)) {
                            writer.writeInt(props.maxLimit);
                        }
                        if (writer.block.hasFlag(4)) {
                            writer.writeInt(props.threshold);
                        }
                        if (writer.block.hasFlag(1)) {
                            writer.writeByte(props.versionMajor);
                        }
                        if (writer.block.hasFlag(5)) {
                            writer.writeByte(props.revision);
                        }
                        if (writer.block.hasFlag(6)) {
                            writer.writeByte(props.pictureSizeMode);
                        }
                        if (writer.block.hasFlag(7)) {
                            writer.writeByte(props.versionMinor);
                        }
                        if (writer.block.hasFlag(8)) {
                            writer.writeSize();
                        }
                        if (writer.block.hasFlag(9)) {
                            writer.writePicture(props.dataBytes);
                        }
                        if (writer.block.hasFlag(10)) {
                            writer.writeByte(props.pictureAlignment);
                        }
                        if (writer.block.hasFlag(14)) {
                            writer.writeInt(props.defaultWidth);
                        }
                        if (writer.block.hasFlag(15)) {
                            writer.writePicture(props.keyBytes);
                        }
                        writer.alignBlock();
                        writer.writeExtraData();
                        writer.endBlock();
                        writer.writeStreamData();
                        break;
                    }
                default:
                    break;
            }
            ByteBuffer2 out = writer.out;
            // The finished buffer holds the header, the framed block(s) and any stream data or
            // text properties in the order written above.
            result = out.toByteArray();
        }
        return result;
    }

    /**
     * Creates the Style on the first call only. With no context, the Style is built with a null
     * workbook.
     */
    public Style getFont() {
        if(font == null) {
            DrawingObject owner = this.context;
            WorksheetCollection workbook = owner == null ? null : owner.container.workbook;
            Style result = new Style(workbook, this.context, false);
            // The new Style is cached before its fields are set, so every later call returns this
            // same configured object.
            font = result;
            result.fontName = "MS Sans Serif";
            result.setCharset((byte) 1);
            result.setFamily(1);
        }
        return font;
    }

    /**
     * Selects the layout in encode. 11 returns the stored bytes as they are, and the listed groups
     * share one field sequence each.
     */
    public abstract int getType();
}
