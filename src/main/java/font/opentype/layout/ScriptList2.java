/*
 * Reads a script list at its own offset: a default-script offset, a count and that many named
 * offsets, each pointing to an OffsetTable3 loaded relative to this table's start. Named tables go
 * into scripts by name and the default one into defaultScript.
 */
package font.opentype.layout;

import app.collections2.LookupMap;
import app.collections2.KeyValuePair;
import app.text.Disposable;
import app.text.StringUtils;
import com.aspose.slides.internal.fonts.FontTableFormatException;

public class ScriptList2 extends OffsetTable
{
    public ScriptList2(long offset, String parentTag)
    {
        super(offset, parentTag);
    }

    public OffsetTable3 defaultScript = null;

    public LookupMap<String, OffsetTable3> scripts = new LookupMap<String, OffsetTable3>();

    @Override
    public void readBody(FontDataReader reader)
    {
        reader.seek(offset & 0xFFFFFFFFL);

        long defaultOffset = reader.readUInt16() & 0xFFFF;
        int count = reader.readUInt16() & 0xFFFF;

        // A table named DFLT must have a default script and no named entries.
        if (StringUtils.equalsNullSafe(name, "DFLT"))
        {
            if (defaultOffset == 0 || count != 0)
            {
                throw new FontTableFormatException("Incorrect format for default script table");
            }
        }

        count &= 0xFFFF;
        LookupMap<String, Long> list = Table2.readNameOffsets(count, reader);

        if (defaultOffset != 0)
        {
            // Child offsets are relative to this table: with offset 100 and an entry offset 12,
            // the child is read at 112. A zero default offset means no default script.
            OffsetTable3 table = new OffsetTable3((offset & 0xFFFFFFFFL) + defaultOffset, "Default");
            Table2.load(table, reader);
            defaultScript = table;
        }

        LookupMap.EntryIterator iterator = list.iterator();

        try
        {
            while (iterator.hasNext())
            {
                iterator.moveNext();

                KeyValuePair pair = iterator.current;
                OffsetTable3 table = new OffsetTable3((offset & 0xFFFFFFFFL) + (Long) pair.value, (String) pair.key);
                Table2.load(table, reader);
                scripts.setItem((String) pair.key, table);
            }
        }
        finally
        {
            // The iterator is disposed only when it is Disposable, and inside finally so a failed
            // load still releases it.
            if (Disposable.class.isInstance(iterator))
            {
                ((Disposable) iterator).dispose();
            }
        }

        // The map must end with one entry per counted name; if duplicate names collapse into one
        // entry, this throws.
        if (scripts.count != count)
        {
            throw new FontTableFormatException("incorrect count of language system tables");
        }
    }
}
