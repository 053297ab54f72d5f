/*
 * Per-document state shared while writing package parts: counters, caches and name maps that map
 * repeated inputs to one name or object. Bookmarks get sequential names, and fonts map by key to a
 * part name and then to a single FontEntry. Image part names use nextId, and all part names are
 * placed under resourcesPath via resolvePath.
 */
package f.g.a.mc.draw;

import app.chart.ImageTypes;
import app.codec2.Guid;
import app.codec2.UriUtil;

import java.util.HashMap;

public class WriterContext {
    public PackagePart currentPart;

    public int bookmarkCount;

    public int idCounter;

    public PackagePart packagePart;

    public StringBuilder builder;

    public HashMap objects;

    public HashMap convertedBytes;

    public HashMap fontEntries;

    public HashMap fontPartNames;

    public HashMap bookmarkNames;

    public StyleSet styles;

    public String resourcesPath;

    public CompressedStreamFilter filter;

    public WriterContext(CompressedStreamFilter compressedStreamFilter) {
        this.idCounter = 0;
        this.builder = new StringBuilder();
        this.objects = new HashMap();
        this.convertedBytes = new HashMap();
        this.fontEntries = new HashMap();
        this.fontPartNames = new HashMap();
        this.bookmarkNames = new HashMap();
        this.styles = new StyleSet();
        this.resourcesPath = "/Resources";
        this.filter = compressedStreamFilter;
    }

    /**
     * Returns the name already given to str or assigns the next one: the first new key gets
     * "bookmark_0", the next "bookmark_1", and a repeated key reuses its name.
     */
    public String getBookmarkName(String str) {
        String name = (String) this.bookmarkNames.get(str);
        if (name == null) {
            name = "bookmark_" + this.bookmarkCount++;
            this.bookmarkNames.put(str, name);
        }
        return name;
    }

    /**
     * Pre-increments, so the first call returns 1; the counter is shared by every caller,
     * including image names.
     */
    public final int nextId() {
        int i = this.idCounter + 1;
        this.idCounter = i;
        return i;
    }

    /**
     * Caches by part name, and the first request creates the FontEntry with a false flag.
     */
    public final FontEntry getFontEntry(FontInfo fontInfo) {
        String partName = getFontPartName(fontInfo);
        FontEntry fontEntry = (FontEntry) this.fontEntries.get(partName);
        if (fontEntry != null) {
            return fontEntry;
        }
        FontEntry fontEntry2 = new FontEntry(fontInfo, false);
        this.fontEntries.put(partName, fontEntry2);
        return fontEntry2;
    }

    public final FontEntry getPart(FontInfo fontInfo) {
        return getFontEntry(fontInfo);
    }

    public final String resolvePath(String str) {
        return UriUtil.combine(this.resourcesPath, str);
    }

    public final byte[] getConvertedBytes(byte[] bArr) throws Exception {
        // The key is the array's hashCode, which for arrays is identity-based, so passing the same
        // array instance again reuses the earlier conversion.
        int hashCode = bArr.hashCode();
        byte[] converted = (byte[]) this.convertedBytes.get(hashCode);
        if (converted == null) {
            converted = ByteConverter.convert(bArr);
            this.convertedBytes.put(hashCode, converted);
        }
        return converted;
    }

    public final String getFontPartName(FontInfo fontInfo) {
        // The first call for a key fixes its GUID-based name, and later calls return it, so each
        // font key keeps one part name.
        String cached = (String) this.fontPartNames.get(fontInfo.key);
        if (cached != null) {
            return cached;
        }
        // Hash bytes of the font name and style; the part name itself uses a new GUID.
        byte[] hashBytes = new byte[16];
        String fontName = fontInfo.name;
        int length = fontName.length();
        int hash1 = 352654597;
        int hash2 = 352654597;
        int i = 0;
        // Each pass takes four characters, packing two chars into each int, with missing ones
        // counted as 0. A two-character name such as "Ab" updates only hash1 and breaks, leaving
        // hash2 at its seed; an empty name leaves both seeds.
        while (length > 0) {
            char c0 = fontName.charAt(i);
            char c1 = length > 1 ? fontName.charAt(i + 1) : (char) 0;
            char c2 = length > 2 ? fontName.charAt(i + 2) : (char) 0;
            char c3 = length > 3 ? fontName.charAt(i + 3) : (char) 0;
            int nextPair = c2 + (c3 << 16);
            hash1 = ((hash1 << 5) + hash1 + (hash1 >> 27)) ^ (c0 + (c1 << 16));
            if (length <= 2) {
                break;
            }
            hash2 = ((hash2 << 5) + hash2 + (hash2 >> 27)) ^ nextPair;
            length -= 4;
            i += 4;
        }
        int nameHash = hash1 + (hash2 * 1566083941);
        // Bytes 0-3 hold nameHash and bytes 4-7 hold style, each least significant byte first.
        for (int k = 0; k < 4; k++) {
            hashBytes[0 + k] = (byte) nameHash;
            nameHash >>= 8;
        }
        int style = fontInfo.style;
        for (int k = 0; k < 4; k++) {
            hashBytes[4 + k] = (byte) style;
            style >>= 8;
        }
        String partName = resolvePath(Guid.newGuid().format("D") + ".odttf");
        this.fontPartNames.put(fontInfo.key, partName);
        return partName;
    }

    /** The obfuscated font part (.odttf) of the font: its part name. */
    public final String obfuscatedFontName(FontInfo fontInfo) {
        return getFontPartName(fontInfo);
    }

    public final String getImagePartName(byte[] bArr) throws Exception {
        int imageType = ImageTypes.detectType(bArr);
        // Names take the form image<id><extension> under resourcesPath, with the extension chosen
        // from the detected image type.
        return resolvePath(ByteUtil.asString(new StringBuilder(16).append("image").append(nextId()).append(ImageTypes.extensionForType(imageType))));
    }

    public String bookmarkName(String str) {
        return getBookmarkName(str);
    }
}
