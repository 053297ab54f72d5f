/*
 * Maps a moniker class GUID to the record that parses it, then reads that record from the stream.
 * createMoniker normalizes the GUID, compares it against five static GUIDs in a fixed order (file,
 * URL, point, anti, item), builds the first matching record and calls readFrom on it. Any other
 * GUID throws NotImplementedException.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.text.StyleGuid;
import com.aspose.slides.exceptions.NotImplementedException;

public final class MonikerReader
{
    public static final StyleGuid ITEM_MONIKER = new StyleGuid(new byte[]{});
    public static final StyleGuid FILE_MONIKER = new StyleGuid(new byte[]{});
    public static final StyleGuid URL_MONIKER = new StyleGuid(new byte[]{});
    public static final StyleGuid ANTI_MONIKER = new StyleGuid(new byte[]{});
    public static final StyleGuid POINT_MONIKER = new StyleGuid(new byte[]{});

    public static BinaryRecord3 createMoniker(StyleGuid guid, BinaryReader reader)
    {
        StyleGuid key = guid.normalize();
        BinaryRecord3 m;
        if (StyleGuid.isSame(key, FILE_MONIKER))
            m = new AnsiPathAtom();
        else if (StyleGuid.isSame(key, URL_MONIKER))
            m = new BidiTables();
        else if (StyleGuid.isSame(key, POINT_MONIKER))
            m = new TwoStringRecord();
        else if (StyleGuid.isSame(key, ANTI_MONIKER))
            m = new ParentPathSegment();
        else if (StyleGuid.isSame(key, ITEM_MONIKER))
            m = new NameTable();
        else
            throw new NotImplementedException("Unsupported moniker type.");

        // The record reads from the reader's current position; the GUID used to pick the record is
        // passed in separately.
        m.readFrom(reader);
        return m;
    }
}
