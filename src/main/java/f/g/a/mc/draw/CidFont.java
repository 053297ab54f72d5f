package f.g.a.mc.draw;

import app.codec2.ByteBuffer2;
import font.face.Glyph;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

/**
 * A composite font (Type0, Identity-H) over an embedded TrueType program (a subset of it). Text is written as
 * two-byte CIDs given in first-use order: glyphToCid maps glyph ids to them and codeToCid code
 * points. The CIDToGIDMap, the widths and the ToUnicode map are built from these when written.
 */
public class CidFont extends FontResource {
    public HashMap codeToCid = new HashMap();
    public SortedIntObjectMap glyphToCid = new SortedIntObjectMap();

    public CidFont(PdfDocument document, String fontName, int styleFlags) throws Exception {
        super(document, fontName, styleFlags);
    }

    @Override
    public void resolveName() throws Exception {
        String name = this.font.postScriptName != null ? this.font.postScriptName : this.font.familyName;
        this.resolvedName = name.replace(" ", "");
    }

    @Override
    public boolean isOutlineFont() {
        return !this.font.isCff;
    }

    @Override
    public void writeTo(ContentStreamWriter writer) throws Exception {
        int count = this.glyphToCid.size;
        byte[] cidToGid = new byte[count * 2];
        int[] widths = new int[count];
        for (int i = 0; i < count; i++) {
            int gid = this.glyphToCid.getKey(i);
            int cid = (Integer) this.glyphToCid.getValue(i);
            cidToGid[cid * 2] = (byte) (gid >> 8);
            cidToGid[cid * 2 + 1] = (byte) gid;
            Glyph glyph = this.font.glyphMetrics.getGlyphById(gid);
            widths[cid] = toUnits(glyph.advanceWidth);
        }
        StringBuilder w = new StringBuilder("[0 [");
        for (int width : widths) {
            w.append(width).append(' ');
        }
        w.append("]]");

        // The code point each CID shows, for text extraction.
        String[] unicode = new String[count];
        for (Iterator i = this.codeToCid.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry e = (Map.Entry) i.next();
            int cid = (Integer) e.getValue();
            if (unicode[cid] == null) {
                StringBuilder hex = new StringBuilder();
                for (char c : Character.toChars((Integer) e.getKey())) {
                    hex.append(String.format("%04X", (int) c));
                }
                unicode[cid] = hex.toString();
            }
        }
        StringBuilder cmap = new StringBuilder(256 + count * 20);
        cmap.append("/CIDInit /ProcSet findresource begin\n12 dict begin\nbegincmap\n")
            .append("/CIDSystemInfo << /Registry (Adobe) /Ordering (UCS) /Supplement 0 >> def\n")
            .append("/CMapName /Adobe-Identity-UCS def\n/CMapType 2 def\n")
            .append("1 begincodespacerange\n<0000> <FFFF>\nendcodespacerange\n");
        // A bfchar block holds at most 100 entries.
        for (int start = 0; start < count; start += 100) {
            int end = Math.min(count, start + 100);
            int n = 0;
            StringBuilder block = new StringBuilder();
            for (int cid = start; cid < end; cid++) {
                if (unicode[cid] != null) {
                    block.append(String.format("<%04X> <", cid)).append(unicode[cid]).append(">\n");
                    n++;
                }
            }
            if (n > 0) {
                cmap.append(n).append(" beginbfchar\n").append(block).append("endbfchar\n");
            }
        }
        cmap.append("endcmap\nCMapName currentdict /CMap defineresource pop\nend\nend\n");

        // The program keeps the outlines of the glyphs used; a font the subset cannot be made of
        // goes in whole.
        TreeSet<Integer> glyphs = new TreeSet<Integer>();
        for (int i = 0; i < count; i++) {
            glyphs.add(this.glyphToCid.getKey(i));
        }
        ByteBuffer2 buffer = new ByteBuffer2(0);
        try {
            new FontSubsetWriter().write(this.font, glyphs, this.codeToCid.keySet(), buffer, true, false);
        } catch (Exception e) {
            buffer = new ByteBuffer2(0);
            new FontSubsetWriter().write(this.font, glyphs, this.codeToCid.keySet(), buffer, true, true);
        }
        byte[] program = new byte[buffer.length];
        System.arraycopy(buffer.buffer, 0, program, 0, buffer.length);

        String name = getResolvedName();
        FontPart fontFile = new FontPart(this.document, "/Length1 " + program.length, program);
        FontPart descriptor = new FontPart(this.document, FontPart.describe(this) + " /FontFile2 " + fontFile.getRef(), null);
        FontPart map = new FontPart(this.document, "", cidToGid);
        FontPart descendant = new FontPart(this.document, "/Type /Font /Subtype /CIDFontType2 /BaseFont /" + name
            + " /CIDSystemInfo << /Registry (Adobe) /Ordering (Identity) /Supplement 0 >> /FontDescriptor "
            + descriptor.getRef() + " /W " + w + " /CIDToGIDMap " + map.getRef(), null);
        FontPart toUnicode = new FontPart(this.document, "", cmap.toString().getBytes("US-ASCII"));

        writer.beginObject(this);
        writer.writeRaw("<<");
        writer.writeName("/Type", "/Font");
        writer.writeName("/Subtype", "/Type0");
        writer.writeName("/BaseFont", "/" + name);
        writer.writeName("/Encoding", "/Identity-H");
        writer.writeName("/DescendantFonts", "[" + descendant.getRef() + "]");
        writer.writeName("/ToUnicode", toUnicode.getRef());
        writer.writeRaw(">>");
        writer.writeRaw("\r\nendobj\r\n");
        descendant.writeTo(writer);
        descriptor.writeTo(writer);
        fontFile.writeTo(writer);
        map.writeTo(writer);
        toUnicode.writeTo(writer);
    }
}
