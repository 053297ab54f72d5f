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

    public Paragraph defaultScript = null;

    public LookupMap<String, Paragraph> scripts = new LookupMap<String, Paragraph>();

    @Override
    public void readBody(FontDataReader reader)
    {
        reader.seek(offset & 0xFFFFFFFFL);

        long defaultOffset = reader.readUInt16() & 0xFFFF;
        int count = reader.readUInt16() & 0xFFFF;

        if (StringUtils.equalsNullSafe(tag, "DFLT"))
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
            Paragraph table = new Paragraph((offset & 0xFFFFFFFFL) + defaultOffset, "Default");
            Table2.load(table, reader);
            defaultScript = table;
        }

        LookupMap.EntryIterator iterator = list.iterator();

        try
        {
            while (iterator.hasNext())
            {
                iterator.moveNext();

                KeyValuePair pair = iterator.currentEntry;
                Paragraph table = new Paragraph((offset & 0xFFFFFFFFL) + (Long) pair.value, (String) pair.key);
                Table2.load(table, reader);
                scripts.setItem((String) pair.key, table);
            }
        }
        finally
        {
            if (Disposable.class.isInstance(iterator))
            {
                iterator.source = null;
            }
        }

        if (scripts.count != count)
        {
            throw new FontTableFormatException("incorrect count of language system tables");
        }
    }
}
