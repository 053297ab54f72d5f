package app.chart2;

import app.collections2.LookupMap;
import app.io2.ByteStream;
import font.tables2.FontFace;
import font.tables2.FontProvider;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Fonts embedded in a presentation: turns a font file (TrueType or OpenType) into embedded-font
 * data, the EOT form the font parts of a package (/ppt/fonts/fontN.fntdata) hold, and collects
 * those parts for a font from a font provider. FontRegistry keeps the font file of each style in
 * byteCache and its embedded-font data in dataCache; the writer puts the embedded-font data into
 * the package.
 */
public class BaseStyle {
    /** Style keys of a font's parts: regular, bold, italic, bold italic. */
    public static final int[] STYLES = {0, 1, 2, 3};

    /** EOT version 2.1: no root string checksum and no EUDC data. */
    private static final int EOT_VERSION = 0x00020001;
    private static final int EOT_MAGIC = 0x504C;

    /** The provider the font files of a font's styles are looked up in. */
    public final FontProvider provider;
    /** Lookups of fonts by name in the provider (SourceResolver asks whether a font is there). */
    public final FontTable fonts = new FontTable();

    public BaseStyle(FontProvider provider) {
        this.provider = provider;
    }

    /** The result of a font lookup: whether the font is there, and its face. */
    public static final class FontMatch {
        public final boolean found;
        public final FontFace face;

        public FontMatch(FontFace face) {
            this.face = face;
            this.found = face != null;
        }
    }

    /** Font lookups in the provider. */
    public final class FontTable {
        /**
         * Looks the font up by name and style (0 regular, 1 bold, 2 italic, 3 bold italic). The
         * provider's face counts only when it is of that family, so a substitute the provider falls
         * back on is not found. The font id, character set and language do not narrow the lookup.
         */
        public FontMatch find(String name, int fontId, int charset, int languageId, int style, boolean exactMatch) {
            FontFace face = provider == null || name == null ? null : provider.findFont(name, style);
            return new FontMatch(face != null && face.hasFamily(name) ? face : null);
        }
    }

    /**
     * The embedded-font data of each style of the font, keyed 0 regular, 1 bold, 2 italic and 3 bold
     * italic. A style is taken only when the provider has a face of that family with that style
     * and the face's file can be read; the regular face is taken whatever style it has.
     */
    public final LookupMap<Integer, byte[]> getFontParts(NamedBinaryValue fontInfo) {
        LookupMap<Integer, byte[]> parts = new LookupMap<Integer, byte[]>();
        String name = fontInfo.getLabel();
        if (provider == null || name == null) {
            return parts;
        }
        for (int style : STYLES) {
            FontFace face = provider.findFont(name, style);
            if (face == null || face.source == null || !face.hasFamily(name)) {
                continue;
            }
            if (style != 0 && face.style != style) {
                continue;
            }
            byte[] fontFile = readAll(face.source.openStream());
            if (fontFile == null || fontFile.length == 0) {
                continue;
            }
            LanguageTag[] tag = {null};
            parts.put(style, createEmbedded(fontFile, tag));
        }
        return parts;
    }

    /**
     * The embedded-font data of a font file taken from a font's raw parts (FontRegistry.byteCache),
     * for a font part of the package: the same conversion as createEmbedded.
     */
    public static byte[] decodeFontData(byte[] fontFile, LanguageTag[] tag) {
        return createEmbedded(fontFile, tag);
    }

    /**
     * Wraps a TrueType or OpenType font file into EOT data (version 2.1, uncompressed, not
     * XOR-masked): a header with the font's PANOSE, weight, italic flag, embedding permissions,
     * Unicode and code page ranges, checksum adjustment and names, read from its OS/2, head and
     * name tables, followed by the font file itself. tag[0] receives the font's family name.
     */
    public static byte[] createEmbedded(byte[] fontFile, LanguageTag[] tag) {
        if (fontFile == null) {
            throw new IllegalArgumentException("fontFile");
        }
        ByteBuffer font = ByteBuffer.wrap(fontFile).order(ByteOrder.BIG_ENDIAN);
        int directory = 0;
        // A font collection: the first font's table directory.
        if (fontFile.length >= 16 && font.getInt(0) == 0x74746366) {
            directory = font.getInt(12);
        }

        byte[] panose = new byte[10];
        int weight = 400;
        int italic = 0;
        int fsType = 0;
        long[] unicodeRanges = new long[4];
        long[] codePageRanges = new long[2];
        long checkSumAdjustment = 0;
        String family = "";
        String style = "";
        String version = "";
        String fullName = "";

        int os2 = findTable(font, directory, "OS/2");
        if (os2 >= 0 && os2 + 78 <= fontFile.length) {
            int os2Version = font.getShort(os2) & 0xFFFF;
            weight = font.getShort(os2 + 4) & 0xFFFF;
            fsType = font.getShort(os2 + 8) & 0xFFFF;
            font.position(os2 + 32);
            font.get(panose);
            for (int i = 0; i < 4; i++) {
                unicodeRanges[i] = font.getInt(os2 + 42 + 4 * i) & 0xFFFFFFFFL;
            }
            italic = (font.getShort(os2 + 62) & 1) != 0 ? 1 : 0;
            if (os2Version >= 1 && os2 + 86 <= fontFile.length) {
                codePageRanges[0] = font.getInt(os2 + 78) & 0xFFFFFFFFL;
                codePageRanges[1] = font.getInt(os2 + 82) & 0xFFFFFFFFL;
            }
        }
        int head = findTable(font, directory, "head");
        if (head >= 0 && head + 12 <= fontFile.length) {
            checkSumAdjustment = font.getInt(head + 8) & 0xFFFFFFFFL;
        }
        int nameTable = findTable(font, directory, "name");
        if (nameTable >= 0) {
            family = readName(font, nameTable, 1);
            style = readName(font, nameTable, 2);
            version = readName(font, nameTable, 5);
            fullName = readName(font, nameTable, 4);
        }
        if (tag != null && tag.length > 0) {
            tag[0] = new LanguageTag(family);
        }

        byte[][] names = {utf16(family), utf16(style), utf16(version), utf16(fullName)};
        int headerSize = 80;
        for (byte[] n : names) {
            headerSize += 4 + n.length;
        }
        // Padding5 and the empty root string of version 2.1.
        headerSize += 4;

        ByteBuffer eot = ByteBuffer.allocate(headerSize + fontFile.length).order(ByteOrder.LITTLE_ENDIAN);
        eot.putInt(headerSize + fontFile.length);
        eot.putInt(fontFile.length);
        eot.putInt(EOT_VERSION);
        eot.putInt(0);
        eot.put(panose);
        // DEFAULT_CHARSET
        eot.put((byte) 1);
        eot.put((byte) italic);
        eot.putInt(weight);
        eot.putShort((short) fsType);
        eot.putShort((short) EOT_MAGIC);
        for (long range : unicodeRanges) {
            eot.putInt((int) range);
        }
        for (long range : codePageRanges) {
            eot.putInt((int) range);
        }
        eot.putInt((int) checkSumAdjustment);
        for (int i = 0; i < 4; i++) {
            eot.putInt(0);
        }
        for (byte[] n : names) {
            eot.putShort((short) 0);
            eot.putShort((short) n.length);
            eot.put(n);
        }
        eot.putShort((short) 0);
        eot.putShort((short) 0);
        eot.put(fontFile);
        return eot.array();
    }

    /** The offset of the table with the tag, or -1 when the font has none. */
    private static int findTable(ByteBuffer font, int directory, String tag) {
        int limit = font.capacity();
        if (directory + 12 > limit) {
            return -1;
        }
        int numTables = font.getShort(directory + 4) & 0xFFFF;
        int wanted = ((tag.charAt(0) & 0xFF) << 24) | ((tag.charAt(1) & 0xFF) << 16) | ((tag.charAt(2) & 0xFF) << 8)
                | (tag.charAt(3) & 0xFF);
        for (int i = 0; i < numTables; i++) {
            int record = directory + 12 + 16 * i;
            if (record + 16 > limit) {
                return -1;
            }
            if (font.getInt(record) == wanted) {
                int offset = font.getInt(record + 8);
                return offset >= 0 && offset < limit ? offset : -1;
            }
        }
        return -1;
    }

    /**
     * A name of the name table: a Windows Unicode record (US English first), else a Macintosh
     * Roman one; "" when the font has none.
     */
    private static String readName(ByteBuffer font, int table, int nameId) {
        int limit = font.capacity();
        if (table + 6 > limit) {
            return "";
        }
        int count = font.getShort(table + 2) & 0xFFFF;
        int strings = table + (font.getShort(table + 4) & 0xFFFF);
        String windows = null;
        String windowsUs = null;
        String mac = null;
        for (int i = 0; i < count; i++) {
            int record = table + 6 + 12 * i;
            if (record + 12 > limit) {
                break;
            }
            int platform = font.getShort(record) & 0xFFFF;
            int encoding = font.getShort(record + 2) & 0xFFFF;
            int language = font.getShort(record + 4) & 0xFFFF;
            int id = font.getShort(record + 6) & 0xFFFF;
            int length = font.getShort(record + 8) & 0xFFFF;
            int offset = strings + (font.getShort(record + 10) & 0xFFFF);
            if (id != nameId || offset + length > limit) {
                continue;
            }
            byte[] bytes = new byte[length];
            font.position(offset);
            font.get(bytes);
            if (platform == 3 && (encoding == 0 || encoding == 1 || encoding == 10)) {
                String value = new String(bytes, StandardCharsets.UTF_16BE);
                if (language == 0x409 && windowsUs == null) {
                    windowsUs = value;
                } else if (windows == null) {
                    windows = value;
                }
            } else if (platform == 1 && encoding == 0 && mac == null) {
                mac = new String(bytes, StandardCharsets.ISO_8859_1);
            }
        }
        return windowsUs != null ? windowsUs : windows != null ? windows : mac != null ? mac : "";
    }

    private static byte[] utf16(String name) {
        return name.getBytes(StandardCharsets.UTF_16LE);
    }

    /** The whole stream's bytes; the stream is closed. Null for a null stream. */
    private static byte[] readAll(ByteStream stream) {
        if (stream == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[65536];
            int n;
            while ((n = stream.read(buffer, 0, buffer.length)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            stream.close();
        }
    }
}
