/*
 * Rebuilds a glyph body from three byte sources: two counts from the metadata reader, compactly
 * encoded 16-bit values from buf, and raw trailing bytes from glyphData. encode expands the
 * values, including markers 251 and 252 that repeat an earlier value. It repacks them into flagged
 * runs of bytes or big-endian words, appends the raw bytes and stores the result in the subtable's
 * body. The readers keep their positions between calls, so successive encode calls consume the
 * sources in order. The nested subtable classes then serialize five header shorts, a length and
 * that body.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;
import app.helpers.Calculations;
import app.text.SystemArray;

public class CharStringEncoder
{
    /**
     * Each reader walks its own array; first and second keep the same arrays so encode can peek at
     * buf's next byte without moving secondReader.
     */
    public CharStringEncoder(byte[] metadata, byte[] buf, byte[] glyphData) 
    {
        this.first = metadata;
        this.second = buf;
        firstReader = new ByteReader(metadata);
        secondReader = new ByteReader(buf);
        thirdReader = new ByteReader(glyphData);
    }

    public byte[] first;
    public byte[] second;

    public ByteReader firstReader;
    public ByteReader secondReader;
    public ByteReader thirdReader;

    public final void encode(SubtableBase obj)
    {
        // scTmp is the number of 16-bit values to expand and bcTmp the number of raw bytes copied
        // from glyphData afterwards; both use readCount's variable-length form.
        int scTmp = readCount(firstReader);
        int bcTmp = readCount(firstReader);

        byte[] bytes;
        int index = 0;
        int n = scTmp & 0xFFFF;

        if ((n) > 0)
        {
            short[] code = new short[n];
            for (int i = 0; i < code.length; )
            {
                // The marker byte is peeked, not read, so ordinary values still reach readShort
                // with the reader on their first byte.
                if ((second[secondReader.pos] & 0xFF) == 251)
                {
                    // Marker 251 expands to three values: the value two places back, one freshly
                    // read value, then that earlier value again, so at least two values must
                    // already be decoded. With [10, 20] so far, 251 followed by 5 gives [10, 20,
                    // 10, 5, 10].
                    short last = code[i - 2];
                    secondReader.seek(secondReader.pos + 1); // .. skipped byte
                    code[i++] = last;
                    code[i++] = readShort(secondReader);
                    code[i++] = last;
                }
                else if ((second[secondReader.pos] & 0xFF) == 252)
                {
                    // Marker 252 works the same way but yields five values, alternating the value
                    // two places back with two freshly read ones.
                    short last = code[i - 2];
                    secondReader.seek(secondReader.pos + 1); // .. skipped byte
                    code[i++] = last;
                    code[i++] = readShort(secondReader);
                    code[i++] = last;
                    code[i++] = readShort(secondReader);
                    code[i++] = last;
                }
                else
                {
                    code[i++] = readShort(secondReader);
                }
            }

            ResizableArray<Byte> output = new ResizableArray<Byte>();
            // One-element holder for the scan position, copied back into index after each run.
            int indexes[] = new int[] { index };
            index = indexes[0];

            // pack runs of byte-sized values and runs of word-sized values, each behind a flag byte
            while (index < n)
            {
                int startIndex = indexes[0] = index;
                byte len;
                ResizableArray<Byte> compressed = new ResizableArray<Byte>(n * 2);

                // False while the run holds values in 0..255, each stored as one byte. It becomes
                // true only when a run opens with a value outside that range; the run then takes
                // only such values, each as two big-endian bytes. A value of the other kind ends
                // the run and starts the next.
                boolean positiveNumbers = !true;

                // A run stops at 255 values so its length fits in one unsigned byte.
                while ((indexes[0]) < n && (indexes[0]) - startIndex < 255)
                {
                    if (!positiveNumbers)
                    {
                        if ((code[indexes[0]]) >= 0 && code[indexes[0]] <= 255)
                        {
                            compressed.appendItem((byte) code[indexes[0]]);
                        }
                        else
                        {
                            if (startIndex == indexes[0])
                            {
                                writeShort(compressed, code[indexes[0]]);
                                positiveNumbers = true;
                            }
                            else
                            {
                                break;
                            }
                        }
                    }
                    else
                    {
                        if (((code[indexes[0]]) < 0 || code[indexes[0]] > 255))
                        {
                            writeShort(compressed, code[indexes[0]]);
                        }
                        else
                        {
                            break;
                        }
                    }

                    indexes[0]++;
                }

                len = (byte) ((indexes[0]) - startIndex);

                byte sFlag;

                // Runs of up to 8 values carry their length in the flag: 176..183 for bytes,
                // 184..191 for words. Longer runs use flag 64 or 65 followed by a length byte. For
                // values [3, 7, 300, -2, 5] the output is B1 03 07, then B9 01 2C FF FE, then B0
                // 05.
                if (positiveNumbers)
                {
                    if ((len & 0xFF) > 8)
                    {
                        sFlag = (byte) 65;
                    }
                    else
                    {
                        sFlag = ((byte) (184 + (len & 0xFF) - 1));
                    }
                }
                else
                {
                    if ((len & 0xFF) > 8)
                    {
                        sFlag = (byte) 64;
                    }
                    else
                    {
                        sFlag = ((byte) (176 + (len & 0xFF) - 1));
                    }
                }

                compressed.insert(0, sFlag);

                if ((len & 0xFF) > 8)
                {
                    compressed.insert(1, len);
                }

                output.addRange(SystemArray.wrapList(SystemArray.wrap(LayoutArrays.toByteArray(compressed))));

                index = indexes[0];
            }


            bytes = LayoutArrays.toByteArray(output);

            // The packed values come first, followed by bcTmp raw bytes read from glyphData.
            byte[] bytes2 = new byte[(bcTmp & 0xFFFF) + bytes.length];

            for (int i = 0; i < bytes.length; i++)
            {
                bytes2[i] = bytes[i];
            }

            for (int i = bytes.length; i < bytes2.length; i++)
            {
                bytes2[i] = thirdReader.readByte();
            }

            bytes = bytes2;
        }
        else
        {
            // With no values to expand, the body is just the bcTmp raw bytes.
            bytes = new byte[bcTmp & 0xFFFF];

            for (int i = 0; i < bytes.length; i++)
            {
                bytes[i] = thirdReader.readByte();
            }
        }

        obj.body = bytes;
    }

    /**
     * High byte first, so -2 becomes FF FE and 300 becomes 01 2C.
     */
    public static void writeShort(ResizableArray<Byte> obj, short value)
    {
        obj.appendItem((byte) ((((value) >> 8) & 0xFF)));
        obj.appendItem((byte) ((value) & 0xFF));
    }

    /**
     * Bytes 0..252 stand for themselves. 255 adds the next byte to 253 (253..508), 254 adds it to
     * 506 (506..761), and 253 reads the next two bytes big-endian (0..65535). FF 0A gives 263 and
     * FE 0A gives 516.
     */
    public static int readCount(ByteReader reader)
    {
        int d1 = reader.readByte() & 0xFF;

        if (d1 == 253)
        {
            int b2 = reader.readByte() & 0xFF;
            int b3 = reader.readByte() & 0xFF;
            return ((b2) << 8) | (b3);
        }

        if (d1 == 255)
        {
            int b2 = reader.readByte() & 0xFF;
            return (b2) + 253;
        }

        if (d1 == 254)
        {
            int b2 = reader.readByte() & 0xFF;
            return (b2) + 506;
        }

        return d1 & 0xFF;
    }

    /**
     * 253 reads a big-endian word, whose top bit makes the short negative after the cast. 250
     * negates the value that follows, and 255 and 254 add the next byte to 250 or 500. Any other
     * byte is the value itself, so FA FF 05 gives -(5 + 250) = -255.
     */
    public static short readShort(ByteReader obj)
    {
        int v1 = obj.readByte() & 0xFF;
        int n = 1;
        int n2;

        if (v1 == 253)
        {
            int b2 = obj.readByte() & 0xFF;
            int b3 = obj.readByte() & 0xFF;
            n2 = ((b2) << 8) | (b3); n = 1;
        }
        else
        {
            if (v1 == 250)
            {
                v1 = obj.readByte() & 0xFF;
                n = -1;
            }

            if (v1 == 255)
            {
                int b2 = obj.readByte() & 0xFF;
                n2 = (b2) + 250;
            }
            else if (v1 == 254)
            {
                int b2 = obj.readByte() & 0xFF;
                n2 = (b2) + 500;
            }
            else
            {
                n2 = ((v1)) & 0xFF;
            }
        }

        return (short) (n * n2);
    }


    /**
     * Writes five header shorts, the prefix, the body length as unsigned 16-bit and the body, the
     * layout SubtableBase.size counts; first starts at -1 unless set.
     */
    public static class SimpleSubtable extends SubtableBase
    {
        public SimpleSubtable()
        {
            first = (short) -1;
        }

        @Override
        public void write(ByteWriter stream)
        {
            stream.writeShort(first);
            stream.writeShort(second);
            stream.writeShort(third);
            stream.writeShort(fourth);
            stream.writeShort(fifth);


            for (int i = 0; i < prefix.length; i++)
            {
                stream.writeByte(prefix[i]);
            }

            stream.writeUInt16(body.length & 0xFFFF);

            for (int i = 0; i < body.length; i++)
            {
                stream.writeByte(body[i]);
            }


        }

        public int index;
        public int componentCount;
    }

    /**
     * Serializes only when first is positive; otherwise write emits nothing and size reports 0,
     * keeping the two in step.
     */
    public static class ExtendedSubtable extends SubtableBase
    {
        @Override
        public int size()
        {

            if (first > 0)
            {
                // write emits ten header bytes, two per offset, a two-byte length, then body,
                // prefix and two bytes per short in extraShorts and trailingShorts; the helper
                // call supplies the part that depends on the offset count.
                return Calculations.productPlusSum(offsets.length, 2, 10, 2) + body.length + prefix.length + (extraShorts.length * 2) + (trailingShorts.length * 2);
            }

            int n1 = 0;

            return n1;
        }

        @Override
        public void write(ByteWriter stream)
        {
            if (first > 0)
            {
                stream.writeShort(first);
                stream.writeShort(second);
                stream.writeShort(third);
                stream.writeShort(fourth);
                stream.writeShort(fifth);


                for (int i = 0; i < offsets.length; i++)
                {
                    stream.writeUInt16(offsets[i]);
                }


                stream.writeUInt16(body.length & 0xFFFF);


                for (int i = 0; i < body.length; i++)
                {
                    stream.writeByte(body[i]);
                }


                for (int i = 0; i < prefix.length; i++)
                {
                    stream.writeByte(prefix[i]);
                }


                for (int i = 0; i < extraShorts.length; i++)
                {
                    stream.writeShort(extraShorts[i]);
                }


                for (int i = 0; i < trailingShorts.length; i++)
                {
                    stream.writeShort(trailingShorts[i]);
                }

            }

        }

        public int[] offsets;
        public short[] extraShorts;

        public short[] trailingShorts;

    }

    /**
     * size counts ten bytes for the five shorts, two for the body length, then body and prefix;
     * prefix has no default, so it must be assigned before size or write runs.
     */
    public static abstract class SubtableBase
    {
        public int size()
        {
            return 10 + 2 + body.length + prefix.length;
        }

        public abstract void write(ByteWriter stream);

        /**
         * Starts as the shared zero-length EMPTY array, so size and write see length 0 before
         * encode assigns a body.
         */
        public byte[] body = EMPTY;
        public byte[] prefix;
        public short first;
        public short second;
        public short third;
        public short fourth;
        public short fifth;

        public static byte[] EMPTY = new byte[] {};
    }
}
