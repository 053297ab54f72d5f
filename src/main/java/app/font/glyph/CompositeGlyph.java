/*
 * Parses a composite glyph record: the constructor walks component records starting at byte 10,
 * storing where each begins in offsets, then reads a trailing 16-bit value into glyphIndex and
 * sets dataOffset just past it. The accessors reread header, argument and scale fields from source
 * on demand, so they depend on offsets having been filled by the constructor. getGlyph and
 * getCount expose the trailing value and the bytes after it.
 */
package app.font.glyph;

import app.collections2.ResizableArray;
import app.io.buffer.BufferBase;

public class CompositeGlyph extends GlyphBase {

    /**
     * Start position of each component record in source, in file order; the index given to the
     * accessors selects an entry here.
     */
    public ResizableArray<Integer> offsets = new ResizableArray<>();
    public int dataOffset; // Смещение двоичных данных составного глифа
    public int glyphIndex;

    @Override
    public BufferBase getGlyph() {
        return (BufferBase) this.source.slice(this.dataOffset, this.glyphIndex);
    }

    @Override
    public int getCount() {
        return this.glyphIndex;
    }

    public final int getFlags(int index) {
        return this.source.readUShort(offsets.getAt(index));
    }

    public final int getXCoord(int index) {
        // Skips the 4-byte record header; flag bit 1 chooses 16-bit or single-byte arguments, so Y
        // is read at +2 or +1 from here.
        int offset = this.offsets.getAt(index) + 4;
        return ((getFlags(index) & 1) == 1) ?
                this.source.readUShort(offset) : this.source.readByte(offset);
    }

    public final int getYCoord(int index) {
        int offset = this.offsets.getAt(index) + 4;
        return ((getFlags(index) & 1) == 1) ?
                this.source.readUShort(offset + 2) : this.source.readByte(offset + 1);
    }

    public final int getExtraSize(int index) {
        int flags = getFlags(index);
        if ((flags & 8) == 8) {
            return 2;
        }
        if ((flags & 64) == 64) {
            return 4;
        }
        if ((flags & 128) == 128) {
            return 8;
        }
        return 0;
    }

    public CompositeGlyph(BufferBase source, int dataOffset, int length) {
        super(source, dataOffset, length, 1);
        if (!loaded) {
            if (this.loaded) {
                return;
            }

            // flags starts with 0x20 set only so the loop body runs at least once.
            int flags = 32;
            int position = 10;

            // Перебираем записи компонентов, пока установлен бит 0x20
            while ((flags & 0x20) == 0x20) {
                offsets.appendItem(position);

                flags = this.source.readUShort(position);
                position += 4;
                if ((flags & 1) == 1) {
                    position += 4;
                } else {
                    position += 2;
                }

                // Only the first matching scale bit adds bytes, checked in the same order as
                // getExtraSize.
                if ((flags & 8) == 8) {
                    position += 2;
                    continue;
                }
                if ((flags & 0x40) == 0x40) {
                    position += 4;
                    continue;
                }
                if ((flags & 0x80) == 0x80) {
                    position += 8;
                }
            }

            // Worked trace: flags 0x21 at 10 moves to 10+4+4 = 18 and loops again; flags 0x0108 at
            // 18 moves to 18+4+2+2 = 26 and ends the loop, so glyphIndex is read at 26 and
            // dataOffset becomes 28.
            if ((flags & 0x100) == 0x100) {
                this.glyphIndex = this.source.readUShort(position);
                this.dataOffset = position + 2;
            }

            this.size();
        }
    }
}
