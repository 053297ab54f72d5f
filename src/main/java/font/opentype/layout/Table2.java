/*
 * Base for font tables placed at an absolute offset, with helpers that read tag/offset maps and
 * 16-bit lists.
 */
package font.opentype.layout;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import com.aspose.slides.internal.fonts.FontTableFormatException;

public abstract class Table2 {
    public long offset;

    public abstract void readBody(FontDataReader reader);

    /**
     * load refuses a zero offset before calling readBody.
     */
    public static <T extends Table2> T load(T instance, FontDataReader reader) {
        if (ObjectConverter.toUInt32((Object) instance.offset, 10) == 0L)
            throw new FontTableFormatException("Trying to load table with zero offset");

        instance.readBody(reader);
        return instance;
    }

    public Table2(long providedOffset) {
        offset = ObjectConverter.toUInt32(providedOffset, 11);
    }

    /**
     * The absolute offset is base plus provided, so base 100 and provided 20 give 120. A zero base
     * is rejected.
     */
    public Table2(long providedOffset, long baseOffset) {
        if (baseOffset == 0L)
            throw new FontTableFormatException("Trying to load table with zero offset");

        offset = ObjectConverter.toUInt32(baseOffset + providedOffset, 11);
    }

    /**
     * Each entry is a 4-character tag followed by a 16-bit offset, widened to long.
     */
    public static LookupMap<String, Long> readNameOffsets(int count, FontDataReader reader) {
        LookupMap<String, Long> out = new LookupMap();
        for (int i = 0; i < count; i++)
            out.addItem(reader.readStringOfLength(4), ObjectConverter.toInt64(reader.readUInt16(), 8));

        return out;
    }

    /**
     * A 16-bit count comes first, followed by that many 16-bit values, so a count of 0 gives an
     * empty list.
     */
    public static ResizableArray<Integer> readIntList(FontDataReader reader) {
        int count = reader.readUInt16();
        ResizableArray<Integer> list = new ResizableArray<>(ObjectConverter.toInt32((Object) count, 8));
        for (int i = 0; i < ObjectConverter.toUInt16(count, 8); i++)
            list.appendItem(reader.readUInt16());

        return list;
    }
}
