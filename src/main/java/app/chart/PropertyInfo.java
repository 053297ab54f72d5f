package app.chart;

import app.io2.MemoryStream;
import f.g.a.mc.draw.ByteUtil;
import java.nio.charset.Charset;
import java.time.LocalDateTime;

/**
 * Reads the property sets of a binary book: SummaryInformation into the built-in properties, and
 * DocumentSummaryInformation into the built-in properties (first section) and the custom ones
 * (second section, names from its dictionary). Properties come in by their built-in names.
 */
public class PropertyInfo {
    public PropertyStore props;
    public PropertyStore layout;

    private static final String[] SUMMARY_NAMES = {
            null, null, "Title", "Subject", "Author", "Keywords", "Comments", "Template", "LastAuthor",
            "RevisionNumber", "TotalEditingTime", "LastPrinted", "CreatedTime", "LastSavedTime", "Pages",
            "Words", "Characters", null, "NameOfApplication", "Security"};

    private static final String[] DOCUMENT_NAMES = {
            null, null, "Category", "PresentationFormat", "Bytes", "Lines", "Paragraphs", "Slides", "Notes",
            "HiddenSlides", "MMClips", "ScaleCrop", null, null, "Manager", "Company", "LinksUpToDate",
            "CharactersWithSpaces", null, null, null, null, null, "Version", "DigSig", null, "ContentType",
            "ContentStatus", "Language", "DocumentVersion"};

    /** Reads the SummaryInformation section starting at offset of data into props. */
    public static void readSummary(byte[] data, PropertyStore props, int offset) {
        readSection(data, offset, props, SUMMARY_NAMES, false);
    }

    /** Reads a DocumentSummaryInformation stream: the built-in section into props, the custom one into layout. */
    public void readDocumentSummary(MemoryStream stream) {
        byte[] data = stream.getBuffer();
        int length = (int) stream.getLength();
        if (length < 48 || (ByteUtil.readUShort(data, 0) & 0xFFFF) != 0xFFFE) {
            return;
        }
        int sections = ByteUtil.readInt(data, 24);
        for (int i = 0; i < sections && 28 + i * 20 + 20 <= length; i++) {
            int sectionOffset = ByteUtil.readInt(data, 28 + i * 20 + 16);
            if (sectionOffset < 0 || sectionOffset + 8 > length) {
                continue;
            }
            if (i == 0) {
                if (props != null) {
                    readSection(data, sectionOffset, props, DOCUMENT_NAMES, false);
                }
            } else if (layout != null) {
                readSection(data, sectionOffset, layout, null, true);
            }
        }
    }

    private static void readSection(byte[] data, int start, PropertyStore target, String[] names, boolean custom) {
        int count = ByteUtil.readInt(data, start + 4);
        int codePage = 1252;
        int dictionary = -1;
        for (int i = 0; i < count; i++) {
            int id = ByteUtil.readInt(data, start + 8 + i * 8);
            int at = start + ByteUtil.readInt(data, start + 12 + i * 8);
            if (id == 1) {
                codePage = ByteUtil.readUShort(data, at + 4) & 0xFFFF;
            } else if (id == 0) {
                dictionary = at;
            }
        }
        java.util.HashMap customNames = new java.util.HashMap();
        if (custom && dictionary >= 0) {
            int entries = ByteUtil.readInt(data, dictionary);
            int pos = dictionary + 4;
            for (int i = 0; i < entries; i++) {
                int id = ByteUtil.readInt(data, pos);
                int chars = ByteUtil.readInt(data, pos + 4);
                pos += 8;
                String name;
                if (codePage == 1200) {
                    name = new String(data, pos, chars * 2, Charset.forName("UTF-16LE"));
                    pos += (chars * 2 + 3) & ~3;
                } else {
                    name = new String(data, pos, chars, charsetOf(codePage));
                    pos += chars;
                }
                customNames.put(id, trimNull(name));
            }
        }
        for (int i = 0; i < count; i++) {
            int id = ByteUtil.readInt(data, start + 8 + i * 8);
            if (id == 0 || id == 1) {
                continue;
            }
            String name = custom ? (String) customNames.get(id) : id < names.length ? names[id] : null;
            if (name == null) {
                continue;
            }
            int at = start + ByteUtil.readInt(data, start + 12 + i * 8);
            Object value = readValue(data, at, codePage, !custom && id == 10 && names == SUMMARY_NAMES);
            if (value != null) {
                target.add(0, 0, name, value, false);
            }
        }
    }

    /** The value of a typed property at data[at]; null for a type that isn't kept (vectors and the like). */
    private static Object readValue(byte[] data, int at, int codePage, boolean duration) {
        int type = ByteUtil.readInt(data, at);
        int pos = at + 4;
        switch (type) {
            case 2:
                return Integer.valueOf(ByteUtil.readShort(data, pos));
            case 3:
            case 19:
                return Integer.valueOf(ByteUtil.readInt(data, pos));
            case 5:
                return Double.valueOf(Double.longBitsToDouble(readLong(data, pos)));
            case 11:
                return Boolean.valueOf(ByteUtil.readShort(data, pos) != 0);
            case 30: {
                int size = ByteUtil.readInt(data, pos);
                if (codePage == 1200) {
                    return trimNull(new String(data, pos + 4, size, Charset.forName("UTF-16LE")));
                }
                return trimNull(new String(data, pos + 4, size, charsetOf(codePage)));
            }
            case 31: {
                int size = ByteUtil.readInt(data, pos);
                return trimNull(new String(data, pos + 4, size * 2, Charset.forName("UTF-16LE")));
            }
            case 64: {
                long ticks = readLong(data, pos);
                if (duration) {
                    // an editing time: 100-nanosecond ticks, kept in minutes
                    return Integer.valueOf((int) (ticks / 600000000L));
                }
                if (ticks == 0) {
                    return null;
                }
                return new DateValue(LocalDateTime.of(1601, 1, 1, 0, 0)
                        .plusSeconds(ticks / 10000000L).plusNanos((ticks % 10000000L) * 100));
            }
            case 65:
            case 71: {
                int size = ByteUtil.readInt(data, pos);
                byte[] bytes = new byte[size];
                System.arraycopy(data, pos + 4, bytes, 0, size);
                return bytes;
            }
            default:
                return null;
        }
    }

    private static long readLong(byte[] data, int pos) {
        return (ByteUtil.readInt(data, pos) & 0xFFFFFFFFL) | ((long) ByteUtil.readInt(data, pos + 4) << 32);
    }

    private static Charset charsetOf(int codePage) {
        if (codePage == 65001) {
            return Charset.forName("UTF-8");
        }
        try {
            return Charset.forName("windows-" + codePage);
        } catch (Exception e) {
            try {
                return Charset.forName("cp" + codePage);
            } catch (Exception e2) {
                return Charset.forName("ISO-8859-1");
            }
        }
    }

    private static String trimNull(String text) {
        int end = text.indexOf('\0');
        return end < 0 ? text : text.substring(0, end);
    }
}
