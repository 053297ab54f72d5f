package app.layout;

import app.codec2.FontFace;
import app.codec2.FontRegistry;
import app.codec2.FontSubstitutionTable;
import app.codec2.PlatformUtil;

/**
 * The gate of table substitution: a missing font is replaced by the first of its substitutes in
 * the platform's substitution table that the registry has.
 */
public final class FontLookupAdapter extends Gate {
    public FontSubstitutionTable table;

    public FontLookupAdapter(Object lock) {
        super(lock);
        try {
            // A table that can't be read leaves the gate without substitutes.
            if (PlatformUtil.isLinux())
                table = FontSubstitutionTable.loadLinuxTable();
            else if (PlatformUtil.isAndroid())
                table = FontSubstitutionTable.loadAndroidTable();
            else
                table = FontSubstitutionTable.loadWindowsTable();
        } catch (Exception e) {
        }
    }

    @Override
    public final FontFace open(String name, int flags, FileRecord record, FontRegistry registry) {
        return table == null ? null : table.findSubstituteFont(name, flags, registry);
    }

    /** The lookup SharedCacheHolder asks for: the font, or null while the gate is closed. */
    public final FontFace lookup(String name, int flags, FileRecord record, FontRegistry registry) {
        return tryOpen(name, flags, record, registry);
    }
}
