/*
 * Encodes TrueType-style glyph outlines and their instruction bytes into three byte streams that
 * belong to one instance. writeGlyphs handles simple glyphs and writeFontTable handles composite
 * ones; both write into glyphStream and then call writeSubrs. writeSubrs splits off the leading
 * push values into hintStream and puts the remaining instruction bytes into subrStream. Every call
 * appends to the same streams, so glyphs come out in the order they are written.
 */
package app.codec.lzma;

import com.aspose.slides.exceptions.IOException;
import com.aspose.slides.exceptions.InvalidOperationException;

import app.collections2.ResizableArray;
import app.font.glyph.CompositeGlyph;
import app.font.glyph.Glyph;
import app.font.glyph.SimpleGlyph;
import app.io.buffer.BufferBase;
import app.io2.BufferedEncodingWriter;
import app.io2.MemoryStream;
import app.wmf.math.ValueConverter;

public class CharStringWriter
{

    /**
     * The streams start empty and grow with every glyph written; compact is set to true here, so
     * writeSubrs takes its compact branch.
     */
    public CharStringWriter()
    {
        compact = true;
        glyphStream = new BufferedEncodingWriter(new MemoryStream(0));
        glyphStream.setFlag(true);
        hintStream = new BufferedEncodingWriter(new MemoryStream(0));
        hintStream.setFlag(true);
        subrStream = new BufferedEncodingWriter(new MemoryStream(0));
        subrStream.setFlag(true);
    }

    /**
     * Writes a non-negative value in one to three bytes. Values below 253 take one byte, 253–505
     * take 0xFF plus value-253, and 506–761 take 0xFE plus value-506; larger values take 0xFD
     * followed by bits 8–15 and 0–7. For example 300 gives FF 2F, 600 gives FE 5E and 1000 gives
     * FD 03 E8.
     */
    public static void writeNumber(BufferedEncodingWriter writer, int value)
    {
        if(value < 0)
            throw new InvalidOperationException();
        
        if(value < 253)
        {
            writer.stream.writeByte((byte)value);
            return;
        }
        
        if(value < 506)
        {
            writer.stream.writeByte((byte) -1);
            writer.stream.writeByte((byte)(value - 253));
            return;
        }
        
        if(value < 762)
        {
            writer.stream.writeByte((byte) -2);
            writer.stream.writeByte((byte)(value - 506));
            return;
        }
        
        writer.stream.writeByte((byte) -3);
        writer.stream.writeByte((byte)(value >> 8));
        writer.stream.writeByte((byte) (value & 0xff));
    }

    /**
     * Appends the low 16 bits of value to glyphStream, high byte first, so both 65535 and -1 give
     * FF FF.
     */
    public final void writeShort(int value)
    {
        glyphStream.stream.writeByte((byte)(value >> 8));
        glyphStream.stream.writeByte((byte) (value & 0xff));
    }

    /**
     * Writes the contour count and one size per contour, then one flag byte per point into
     * glyphStream. All operand bytes follow after the last flag, and then the instructions, when
     * there is at least one contour.
     */
    public final void writeGlyphs(SimpleGlyph glyph)
    {
        int contours = glyph.contours;
        writeShort(contours);
        for(int i = 0; i < contours; i++)
        {
            BufferedEncodingWriter writer = glyphStream;
            int contourSize = glyph.getContourSize(i);
            int firstAdjust;
            if(i == 0)
                firstAdjust = 1;
            else
                firstAdjust = 0;
            // Only contour 0 has its size written one smaller than the actual size, so a reader
            // must add one back for that contour alone.
            writeNumber(writer, contourSize - firstAdjust);
        }

        // Operands collect here so that every flag byte comes before every operand byte.
        BufferedEncodingWriter dataWriter = new BufferedEncodingWriter(new MemoryStream(0));
        dataWriter.setFlag(true);
        // These are not reset between contours, so each contour's first point is a delta from the
        // previous contour's last point, and the very first point is a delta from (0,0).
        int prevX = 0;
        int prevY = 0;
        for(int contour = 0; contour < contours; contour++)
        {
            int pointCount = glyph.getContourSize(contour);
            for(int point = 0; point < pointCount; point++)
            {
                glyph.load();
                int x = glyph.xCoords[glyph.contourEnds[contour] + point];
                glyph.load();
                int y = glyph.yCoords[glyph.contourEnds[contour] + point];
                int dx = x - prevX;
                int dy = y - prevY;
                glyph.load();
                boolean isOnCurve = glyph.onCurve[glyph.contourEnds[contour] + point];
                int absDx = ValueConverter.absInt(dx);
                int absDy = ValueConverter.absInt(dy);
                // Adding 128 marks an off-curve point. A sign of 1 means the delta is zero or
                // positive, and signs holds the y sign in bit 1 and the x sign in bit 0.
                int flagBase = isOnCurve ? 0 : 128;
                int xSign = dx < 0 ? 0 : 1;
                int ySign = dy < 0 ? 0 : 1;
                int signs = ySign * 2 + xSign;
                // Flags 0–9 hold bits 8–11 of |dy| doubled, plus the y sign. For example dy = -300
                // (0x12C) gives flag 2 and operand 0x2C. A point with no movement at all lands
                // here too, as flag 1 with operand 0.
                if(dx == 0 && absDy < 1280)
                {
                    glyphStream.stream.writeByte((byte)(flagBase + ((absDy & 0xf00) >> 7) + ySign));
                    dataWriter.stream.writeByte((byte) (absDy & 0xff));
                } 
                else
                if(dy == 0 && absDx < 1280)
                {
                    // Same layout as the vertical case, moved up to flags 10–19.
                    glyphStream.stream.writeByte((byte)(flagBase + 10 + ((absDx & 0xf00) >> 7) + xSign));
                    dataWriter.stream.writeByte((byte) (absDx & 0xff));
                } 
                else if(absDx < 65 && absDy < 65)
                {
                    // Both deltas are non-zero here, so |d|-1 is never negative. For dx = 5, dy =
                    // -20: 20 + 0 + 16/4 + signs 1 gives flag 25, and the operand is 4*16 + 3 =
                    // 67.
                    glyphStream.stream.writeByte((byte)(flagBase + 20 + (absDx - 1 & 0x30) + (absDy - 1 & 0x30) / 4 + signs));
                    dataWriter.stream.writeByte((byte)((absDx - 1 & 0xf) * 16 + (absDy - 1 & 0xf)));
                } 
                else if(absDx < 769 && absDy < 769)
                {
                    // Flags 84–119. For dx = 300, dy = 100: 299 is 0x12B, so the flag is 84 + 12 +
                    // 0 + 3 = 99 and the operands are 0x2B and 0x63.
                    glyphStream.stream.writeByte((byte)(flagBase + 84 + (absDx - 1 & 0x300) / 256 * 12 + (absDy - 1 & 0x300) / 64 + signs));
                    dataWriter.stream.writeByte((byte) (absDx - 1 & 0xff));
                    dataWriter.stream.writeByte((byte) (absDy - 1 & 0xff));
                } 
                else if(absDx < 4096 && absDy < 4096)
                {
                    // Flags 120–123 pack |dx| and |dy| into two 12-bit fields, so 0x123 and 0x456
                    // give the bytes 12 34 56.
                    glyphStream.stream.writeByte((byte)(flagBase + 120 + signs));
                    dataWriter.stream.writeByte((byte)(absDx >> 4));
                    dataWriter.stream.writeByte((byte)((absDx & 0xf) << 4 | absDy >> 8));
                    dataWriter.stream.writeByte((byte) (absDy & 0xff));
                } 
                else
                {
                    // Flags 124–127 carry |dx| and then |dy| as 16-bit big-endian values.
                    glyphStream.stream.writeByte((byte)(flagBase + 124 + signs));
                    dataWriter.stream.writeByte((byte)(absDx >> 8));
                    dataWriter.stream.writeByte((byte) (absDx & 0xff));
                    dataWriter.stream.writeByte((byte)(absDy >> 8));
                    dataWriter.stream.writeByte((byte) (absDy & 0xff));
                }
                prevX = x;
                prevY = y;
            }

        }

        byte data[] = ((MemoryStream)dataWriter.stream).toByteArray();
        glyphStream.stream.write(data, 0, data.length);
        if(contours > 0)
            writeSubrs(glyph);
    }

    /**
     * Writes 65535 in place of a contour count, then the 16-bit fields at source offsets 2–8. Each
     * component then adds its flags, the signed value at its offset + 2, its arguments and any
     * extra bytes, copied raw.
     */
    public final void writeFontTable(CompositeGlyph composite)
    {
        boolean hasInstructions = false;
        writeShort(65535);
        writeShort(composite.source.readUInt16(2));
        writeShort(composite.source.readUInt16(4));
        writeShort(composite.source.readUInt16(6));
        writeShort(composite.source.readUInt16(8));
        for(int i = 0; i < composite.offsets.size; i++)
        {
            int flags = composite.getFlags(i);
            writeShort(flags);
            // This is overwritten for each component, so only the last component's 0x100 bit
            // decides whether the instructions are written.
            hasInstructions = (flags & 0x100) != 0;
            writeShort(composite.source.readInt16(composite.offsets.getAt(i).intValue() + 2));
            // When flag bit 0 is clear, each argument takes one byte; when it is set, each takes
            // 16 bits.
            if((flags & 1) == 0)
            {
                glyphStream.stream.writeByte((byte) composite.getXCoord(i));
                glyphStream.stream.writeByte((byte) composite.getYCoord(i));
            } else
            {
                writeShort(composite.getXCoord(i));
                writeShort(composite.getYCoord(i));
            }
            if(composite.getExtraSize(i) != 0)
                try
                {
                    flags = composite.getFlags(i);
                    // The extra bytes start after the 4-byte header and the arguments, which take
                    // 4 bytes when bit 0 is set and 2 when it is clear. A read failure becomes
                    // InvalidOperationException.
                    int offset = composite.offsets.getAt(i).intValue() + 4;
                    if((flags & 1) == 1)
                        offset += 4;
                    else
                        offset += 2;
                    int extraSize = composite.getExtraSize(i);
                    byte extra[] = new byte[extraSize];
                    composite.source.readBytes(offset, extra, 0, extraSize);
                    glyphStream.stream.write(extra, 0, extraSize);
                }
                catch(IOException e) { throw new InvalidOperationException(); }
        }

        if(hasInstructions)
            writeSubrs(composite);
    }

    /**
     * Compact mode decodes the leading pushes and writes two counts to glyphStream: the number of
     * pushed values and the number of bytes left over. The values go to hintStream and the
     * leftover bytes go to subrStream.
     */
    public final void writeSubrs(Glyph glyph)
    {
        if(compact)
        {
            int count = glyph.getCount();
            BufferBase buffer = glyph.getGlyph();
            ResizableArray values = new ResizableArray();
            int pos = 0;
            // Collect push operands until an instruction that is not a push is met
            while(pos + 1 < count)
            {
                int next = pos + 1;
                int opcode = buffer.readByte(pos);
                int valueCount;
                int valueSize;
                // 0x40 and 0x41 take their count from the next byte. 0xB0–0xBF hold count-1 in
                // bits 0–2 and word size in bit 3, so 0xB9 pushes two 16-bit words.
                if(opcode == 0x40 || opcode == 0x41)
                {
                    valueCount = buffer.readByte(next);
                    valueSize = (opcode & 1) + 1;
                    next++;
                } else
                if(opcode >= 176 && opcode < 192)
                {
                    valueCount = (opcode & 7) + 1;
                    valueSize = ((opcode & 8) >> 3) + 1;
                } else
                {
                    break;
                }
                // A push that would run past count ends the scan and stays among the remaining
                // bytes, as does a lone trailing byte.
                if(valueSize * valueCount + next > count)
                    break;
                pos = next;
                for(int n = 0; n < valueCount; n++)
                {
                    int value;
                    if(valueSize == 1)
                        value = buffer.readByte(pos);
                    else
                        value = buffer.readShort(pos);
                    pos += valueSize;
                    values.appendItem(Integer.valueOf(value));
                }

            }

            int total = values.size;
            int remaining = count - pos;
            writeNumber(glyphStream, total);
            writeNumber(glyphStream, remaining);
            BufferedEncodingWriter writer = hintStream;
            int size = values.size;
            // When bit 0 of state is set, the current value is implied by a marker and skipped;
            // the state shifts right after every value, and a new marker can start only when the
            // state is 0.
            int state = 0;
            for(int index = 0; index < size; index++)
            {
                if((state & 1) == 0)
                    if(state == 0 && index >= 2 && index + 2 < size && ((Integer)values.getAt(index)).intValue() == ((Integer)values.getAt(index - 2)).intValue() && ((Integer)values.getAt(index)).intValue() == ((Integer)values.getAt(index + 2)).intValue())
                    {
                        // 0xFC stands in for index, index+2 and index+4, which all equal index-2.
                        // State 10100 writes index+1 and index+3 normally and skips index+2 and
                        // index+4.
                        if(index + 4 < size && ((Integer)values.getAt(index)).intValue() == ((Integer)values.getAt(index + 4)).intValue())
                        {
                            writer.stream.writeByte((byte) -4);
                            state = 20;
                        } else
                        {
                            // 0xFB stands in for index and index+2; state 4 writes index+1 and
                            // then skips index+2.
                            writer.stream.writeByte((byte) -5);
                            state = 4;
                        }
                    } else
                    {
                        int current = ((Integer)values.getAt(index)).intValue();
                        int abs = ValueConverter.absInt(current);
                        // A negative value gets the prefix 0xFA, and the ranges split at 250, 500
                        // and 756, so -300 gives FA FF 32.
                        if(current < 0)
                            writer.stream.writeByte((byte) -6);
                        if(abs < 250)
                        {
                            writer.stream.writeByte((byte) (abs & 0xff));
                        } else
                        if(abs < 500)
                        {
                            writer.stream.writeByte((byte) -1);
                            writer.stream.writeByte((byte)(abs - 250));
                        } else
                        if(abs < 756)
                        {
                            writer.stream.writeByte((byte) -2);
                            writer.stream.writeByte((byte)(abs - 500));
                        } else
                        {
                            writer.stream.writeByte((byte) -3);
                            writer.stream.writeByte((byte)(abs >> 8));
                            writer.stream.writeByte((byte) (abs & 0xff));
                        }
                    }
                state >>= 1;
            }

            if(remaining > 0)
            {
                BufferBase rest = buffer.slice(pos);
                rest.writeTo(subrStream);
            }
        } else
        {
            // Reports zero pushed values and copies all count bytes raw.
            int count = glyph.getCount();
            writeNumber(glyphStream, 0);
            writeNumber(glyphStream, count);
            if(count > 0)
                glyph.getGlyph().writeTo(subrStream);
        }
    }

    public final boolean compact;
    /**
     * Receives the counts, flags, point operands, composite records and instruction counts.
     */
    public final BufferedEncodingWriter glyphStream;
    public final BufferedEncodingWriter hintStream;
    public final BufferedEncodingWriter subrStream;
}
