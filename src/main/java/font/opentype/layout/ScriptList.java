/*
 * Reads a script list table: a count, then tag and offset records, and loads each record's script
 * table into a map keyed by its tag.
 */
package font.opentype.layout;

import com.aspose.slides.internal.fonts.GlyphInvalidException;

public class ScriptList extends Table2 {

    public ScriptList(long offset) {
        super(offset);
    }

    // script tables keyed by script tag
    public app.collections2.LookupMap<String, ScriptList2> scripts = new app.collections2.LookupMap<String, ScriptList2>();

    @Override
    public void readBody(FontDataReader reader) {
        // The offset is masked to an unsigned 32-bit value, and each record's offset is added to
        // it to get an absolute position.
        reader.seek(offset & 0xFFFFFFFFL);
        int count = reader.readUInt16() & 0xFFFF;
        {
            app.collections2.LookupMap.Enumerator enumerator = Table2.readNameOffsets(count, reader).iterator();
            try
            {
                while (enumerator.hasNext()) {
                    enumerator.moveNext();
                    app.collections2.KeyValuePair entry = enumerator.current;
                    scripts.put((String) (entry.key), Table2.load(new ScriptList2((offset & 0xFFFFFFFFL) + (Long)(entry.value), (String)entry.key), reader));
                }
            }
            finally
            {
                // Only enumerators of the Callback type are disposed.
                if (app.text.Callback.class.isInstance(enumerator)) {
                    enumerator.dispose();
                }
            }
        }
        // Duplicate tags collapse into one map entry, so they make the count differ and raise an
        // error.
        if (scripts.count != count) {
            throw new GlyphInvalidException("incorrect count of script tables");
        }
    }

    public final ScriptList2 getScript(String key) {
        // An unknown tag returns null.
        if (scripts.containsKey(key)) {
            return scripts.get(key);
        }
        return null;
    }
}
