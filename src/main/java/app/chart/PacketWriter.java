/*
 * Serializes an ItemList2 of typed entries into a byte array. computeSize sums the bytes the
 * entries need so a caller can allocate, and encodeInto writes the entries back to back from a
 * start offset and returns where it stopped. Both methods switch on the same type codes, so a new
 * code has to be added to both or the allocated size and the written bytes will disagree.
 */
package app.chart;

import app.helpers.Calculations;

import f.g.a.mc.draw.ByteUtil;

public class PacketWriter extends RecordHeader4 {


    public PacketWriter() {
        super();
        recordType = 2173;
    }

    /**
     * Codes without a case add zero. Example: a code 4 entry, a code 6 gradient with 3 points and
     * a code 14 entry give 20 + (52 + 3 * 22) + 5 = 143.
     */
    public static int computeSize(ItemList2 cl) {
        int ret = 0;
        for (int b = 0; b < cl.getCount(); b++) {
            switch (cl.getItem(b).type) {
                case 4:
                    ret += 20;
                    break;
                case 5:
                    ret += 20;
                    break;
                case 7:
                    ret += 20;
                    break;
                case 8:
                    ret += 20;
                    break;
                case 9:
                    ret += 20;
                    break;
                case 10:
                    ret += 20;
                    break;
                case 11:
                    ret += 20;
                    break;
                case 13:
                    ret += 20;
                    break;
                case 6:
                    // The size is kept as a full int, matching encodeInto for any point count.
                    ret += (52 +
                            ((GradientFill) (cl.getItem(b).value))
                                    .points.getCount() * 22);
                    break;
                // Code 14 is a 5-byte entry with one value byte, and code 15 is a 6-byte entry
                // holding a short.
                case 14:
                    ret += 5;
                    break;
                case 15:
                    ret += 6;
                    break;
                default:
                    break;
            }
        }

        return ret;
    }

    /**
     * dest needs at least offset plus computeSize(cl) bytes. Otherwise an index exception surfaces
     * mid-write and the entries before it stay written. Bytes that no branch touches keep whatever
     * dest already held.
     */
    public static int encodeInto(ItemList2 cl, byte[] dest, int offset) {
        for (int b = 0; b < cl.getCount(); b++) {
            TaggedValue2 cur = cl.getItem(b);

            // The type byte goes first for every entry. For codes without a case nothing else is
            // written and offset doesn't move, so the next entry's type byte lands on the same
            // spot.
            dest[offset] = (byte) (cur.type);

            switch (cl.getItem(b).type) {
                case 4:
                case 5:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 13:
                    // Byte 2 holds the entry length and byte 4 a kind code mapped from the
                    // attribute type; types 0 and 1 share kind 0 and carry no color payload.
                    dest[offset + 2] = 20;
                    Attribute ce = (Attribute) cur.value;
                    int ty = ce.getType();

                    switch (ty) {
                        case 0:
                        case 1:
                            dest[offset + 4] = 0;
                            break;
                        // Type 3 maps to kind 1 and stores the color index in bytes 8 to 11.
                        case 3: {
                            dest[offset + 4] = 1;
                            byte[] buf = ByteUtil
                                    .intToBytes(ce.getColorIndex());

                            System.arraycopy(buf, 0, dest, offset + 8, 4);

                        }
                        break;
                        case 2: {
                            dest[offset + 4] = 2;

                            // Type 2 maps to kind 2 and stores the low 24 bits, highest byte
                            // first, followed by 0xff; for example 0x112233 is written as 11 22 33
                            // FF.
                            int c = ce.getColorIndex() & 0x00ffffff;
                            dest[offset + 8] = (byte) ((c >> 16) & 0xff);
                            dest[offset + 9] = (byte) ((c >> 8) & 0xff);
                            dest[offset + 10] = (byte) (c & 0xff);
                            dest[offset + 11] = (byte) (0xff);
                        }
                        break;
                        case 4:
                            // Type 4 maps to kind 3. Brightness is scaled by 32767 into a short at
                            // bytes 6 and 7 (0.5 gives 16383 after truncation), and the color
                            // index follows in bytes 8 to 11.
                            dest[offset + 4] = 3;
                            byte[] buf = ByteUtil
                                    .shortToBytes((short) (ce.getBrightness() * 32767d));

                            System.arraycopy(buf, 0, dest,
                                    offset + 6, 2);
                            byte[] buf2 = ByteUtil
                                    .intToBytes(ce.getColorIndex());

                            System.arraycopy(buf2, 0, dest,
                                    offset + 8, 4);

                            break;
                        default:
                    }
                    // Every attribute type, including an unknown one, advances by the 20 bytes
                    // counted in computeSize.
                    offset += 20;

                    break;
                case 6:
                    GradientFill
                            att = (GradientFill) cur.value;

                    dest[offset] = 6;

                    // Same 52 plus 22 per point total as computeSize, as a full int.
                    byte[] buf = ByteUtil
                            .intToBytes(52 +
                                    (att.points.getCount() * 22));

                    // The helper's result replaces offset, so the positions that follow are
                    // relative to where it leaves off, not to the entry start.
                    offset = Calculations.copyBytesOffset(offset, 2, buf,
                                    0, dest, 2, offset, 4);
                    // Orientation 2 writes flag 1 and the bar settings rectangle; any other
                    // orientation writes flag 0, the angle as a double, then the data style
                    // rectangle.
                    if (att.getOrientation() != 2) {
                        dest[offset] = 0;
                        byte[] a1 = ByteUtil
                                .doubleToBytes(att.getAngleDegrees());

                        offset = Calculations.copyBytesOffset(offset, 4, a1,
                                        0, dest, 8, offset, 12);
                        // When no data style is returned, the 32 rectangle bytes are still
                        // skipped, so the entry keeps the length computeSize expects.
                        if (att.getOrCreateDataStyle() != null) {
                            // Each side is divided by 100000 into an 8-byte double; left = 25000
                            // becomes 0.25.
                            System.arraycopy(
                                    ByteUtil
                                            .doubleToBytes(att.getOrCreateDataStyle().left / 100000d), 0, dest,
                                    offset + 0, 8);
                            System.arraycopy(
                                    ByteUtil
                                            .doubleToBytes(att.getOrCreateDataStyle().top / 100000d), 0, dest,
                                    offset + 8, 8);
                            System.arraycopy(
                                    ByteUtil
                                            .doubleToBytes(att.getOrCreateDataStyle().right / 100000d), 0, dest,
                                    offset + 16, 8);
                            System.arraycopy(
                                    ByteUtil
                                            .doubleToBytes(att.getOrCreateDataStyle().bottom / 100000d), 0, dest,
                                    offset + 24, 8);
                        }
                        offset += 32;
                    } else {
                        dest[offset] = 1;
                        // Skips 12 bytes from the flag without writing an angle, then writes the
                        // 32 rectangle bytes.
                        offset += 12;
                        System.arraycopy(ByteUtil
                                        .doubleToBytes(att
                                                .getBarSettings().left / 100000d),
                                0, dest, offset + 0, 8);
                        System.arraycopy(ByteUtil
                                        .doubleToBytes(att
                                                .getBarSettings().top / 100000d),
                                0, dest, offset + 8, 8);
                        System.arraycopy(ByteUtil
                                        .doubleToBytes(att
                                                .getBarSettings().right / 100000d),
                                0, dest, offset + 16, 8);
                        System.arraycopy(ByteUtil
                                        .doubleToBytes(att
                                                .getBarSettings().bottom / 100000d),
                                0, dest, offset + 24, 8);
                        offset += 32;
                    }

                    // A four-byte stop count precedes the stops.
                    System.arraycopy(ByteUtil.intToBytes(att.points.getCount()),
                            0, dest, offset, 4);
                    offset += 4;

                    for (int a = 0; a < att.points.getCount(); a++) {
                        TimeValue pc = att.points.getItem(a);
                        int r = pc.color.getColorIndex();
                        // Stop color kinds use the same mapping as the 20-byte records: 2 to 2, 3
                        // to 1, 4 to 3, and 0 and 1 to 0.
                        switch (pc.color.getType()) {
                            case 2: {
                                // swap the red and blue bytes
                                int c = r;
                                // Example: 0x00112233 becomes 0x00332211, and any top byte is
                                // dropped.
                                int c1 = ((c
                                        & 0x00ff0000) >> 16)
                                        +
                                        ((c & 0x000000ff) << 16) +
                                        ((c & 0x0000ff00) >> 8 << 8);
                                r = c1;
                                dest[offset] = 2;
                            }
                            break;
                            case 3:
                                dest[offset] = 1;
                                break;
                            case 4:
                                dest[offset] = 3;
                                break;
                            case 0:
                            case 1:
                                dest[offset] = 0;
                                break;
                            default:
                        }

                        // The color goes at stop byte 2 and the position divided by 100 goes at
                        // byte 6 (40 becomes 0.4). The helper then writes the brightness double,
                        // and its result moves offset on to the next stop.
                        System.arraycopy(ByteUtil.intToBytes(r), 0, dest,
                                offset + 2, 4);
                        System.arraycopy(ByteUtil
                                        .doubleToBytes(pc.getPosition() / 100d), 0, dest,
                                offset + 6, 8);

                        offset = Calculations.copyBytesOffset(offset, 14,
                                        ByteUtil
                                                .doubleToBytes(pc.color.getBrightness()),
                                        0, dest, 8, offset, 22);

                    }

                    break;
                case 14:
                    dest[offset + 2] = 5;
                    // Casting the Object to byte unboxes a Byte, so a value of any other type
                    // throws ClassCastException.
                    dest[offset + 4] = (byte) cur.value;
                    offset += 5;
                    break;
                case 15:
                    dest[offset + 2] = 6;

                    // value must be a Short, and the helper's result becomes the offset past the
                    // entry.
                    offset = Calculations.copyBytesOffset(offset, 4, ByteUtil
                                    .shortToBytes((Short) cur.value), 0,
                                    dest, 2, offset, 6);
                    break;
                default:
                    break;
            }
        }
        // The end offset lets a caller compare it with offset plus computeSize or append more data
        // after it.
        return offset;
    }
}
