/*
 * Writes the document's font table part. The constructor creates the fontTable.xml part and builds
 * the font list from a copy of the document's fonts. When TrueType embedding is on, it adds
 * collected system fonts and reads face files for entries that lack data. write then emits a
 * w:font element per record. Each one carries name, alternate name, panose, charset, family, pitch
 * and signature. Each usable embedded face is stored as its own package part, with its first bytes
 * XORed with a new GUID, and is referenced by relationship id and key.
 */
package app.layout;

import app.codec2.ByteStream2;
import app.codec2.ChartXmlWriter;
import app.codec2.FontFace;
import app.codec2.FontHelper;
import app.codec2.FontUtils;
import app.codec2.Guid;
import app.codec2.NumberFormats;
import app.codec2.OpcPackageRelationships;
import app.codec2.PackagePart;
import app.codec2.StreamUtil;
import app.codec2.StringUtil;
import app.codec2.XmlWriter;
import app.helpers.Calculations;

public final class FontTableWriter
{
    public AbstractDocxWriter documentPart;
    public DocxWriter writer;
    /**
     * Starts at 1 and rises once per stored face across the whole table, so part names run
     * font1.odttf, font2.odttf and so on.
     */
    public int fontCounter = 1;
    public StyleCollection2 fonts;

    public static void write(AbstractDocxWriter documentPart)
        throws Exception
    {
        // Update font table
        FontTableWriter instance = new FontTableWriter(documentPart);
        DocxWriter inst = instance.writer;
        inst.writer.writeDeclaration("\"yes\"");
        {
            inst.writeStartElement("w:fonts");
            inst.writeNamespaces();

            for (FileRecord fontRecord : instance.fonts)
            {
                inst.writeStartElement("w:font");
                {
                    // Output font name
                    String name = fontRecord.name;
                    // An empty name is replaced by the alternate name when that one is not empty,
                    // and the result is then cut to at most 31 characters.
                    if (XmlWriter.isEmpty(name) && !XmlWriter.isEmpty(fontRecord.value))
                    {
                        name = fontRecord.value;
                    }
                    if (name.length() > 31)
                    {
                        name = name.substring(0, 31);
                    }
                    inst.writeAttribute("w:name", name);

                    // Output font attributes
                    inst.writeValue("w:altName", fontRecord.value);

                    // Panose
                    if (fontRecord.header != null)
                    {
                        // The whole panose array is written as one hex string.
                        inst.writeValueElement("w:panose1", StringUtil.toHex(fontRecord.header, 0, fontRecord.header.length, false));
                    }

                    // Charset
                    if (inst.mode == 2)
                    {
                        // The reader keeps a characterSet name in baseName; otherwise the name of
                        // the charset index is written.
                        String charset = StringUtil.isNotEmpty(fontRecord.baseName)
                            ? fontRecord.baseName
                            : (fontRecord.hasIndex() ? FontHelper.charsetTable.getStringOr(fontRecord.index, "") : "");
                        // In mode 2 the closing tag is written only when
                        // writeElementWithAttributes returns true; in any other mode the charset
                        // is the record's found index in hex.
                        if (inst.writeElementWithAttributes("w:charset", new Object[] {"w:characterSet", charset}))
                        {
                            inst.writeEndElement(false);
                        }
                    }
                    else
                    {
                        inst.writeValueElement("w:charset", NumberFormats.toHexString(fontRecord.findIndex()));
                    }

                    // Family
                    inst.writeValueElement("w:family", NumberUtils.familyNames.nameOf(fontRecord.kind, ""));
                    // Output trueType if set to false
                    if (!fontRecord.enabled)
                    {
                        // w:notTrueType is written only for records whose enabled flag is false.
                        WordCalculations.configureStrings(inst, "w:notTrueType", null, false);
                    }
                    // Pitch
                    inst.writeValueElement("w:pitch", NumberUtils.pitchNames.nameOf(fontRecord.width, ""));

                    // Convert font signature from binary to the code points
                    byte[] sig = fontRecord.data;
                    // Six 4-byte words are read at offsets 0 to 20, four usb values and then two
                    // csb values, so the array needs at least 24 bytes.
                    if (sig != null)
                    {
                        // Output font signatures
                        inst.writeStartElement("w:sig");
                        {
                            inst.writeAttribute("w:usb0", StyleValues.toHexWord(sig, 0));
                            inst.writeAttribute("w:usb1", StyleValues.toHexWord(sig, 4));
                            inst.writeAttribute("w:usb2", StyleValues.toHexWord(sig, 8));
                            inst.writeAttribute("w:usb3", StyleValues.toHexWord(sig, 12));
                            inst.writeAttribute("w:csb0", StyleValues.toHexWord(sig, 16));
                            inst.writeAttribute("w:csb1", StyleValues.toHexWord(sig, 20));
                        }
                        inst.writeEndElement(false);
                    }

                    // Output font data
                    EmbeddedFont[] embeddedFonts = fontRecord.getAvailableBlocks();
                    if (embeddedFonts != null)
                    {
                        for (EmbeddedFont font : embeddedFonts)
                        {
                            EmbeddedFont fontEx = null;
                            if (font != null && font.fontData != null)
                            {
                                // A face with faceIndex 1 is written as stored. Any other face
                                // goes through FontUtils.decompress and is wrapped as a new
                                // faceIndex 1 block. A face whose conversion throws or returns
                                // null is left out.
                                if (font.faceIndex == 1)
                                {
                                    fontEx = font;
                                }
                                else
                                {
                                    // Fonts that cannot be converted are skipped
                                    byte[] converted = null;
                                    try
                                    {
                                        converted = FontUtils.decompress(font.fontData);
                                    }
                                    catch (Exception e)
                                    {
                                    }
                                    if (converted != null)
                                    {
                                        fontEx = new EmbeddedFont(converted, 1, font.fontCount, font.embeddable);
                                    }
                                }
                            }
                            if (fontEx != null)
                            {
                                // Store font in document
                                String fi = "fonts/font" + NumberFormats.toDecimalString(instance.fontCounter++) + ".odttf";

                                OpcPackageRelationships r = documentPart.document.parts;
                                PackagePart pp = instance.writer.part;
                                String prn = documentPart.getRelationshipTypes().get(46);
                                if (pp != null)
                                    fi = OpcPackageRelationships.combine(pp.partName, fi);

                                PackagePart part = new PackagePart(fi, "application/vnd.openxmlformats-officedocument.obfuscatedFont");
                                r.parts.items.put(part.partName, part);
                                // The relationship, of type 46 from the table, goes on the font
                                // table part's set when that part exists, otherwise on the
                                // package's root relationships.
                                String rid = ((pp != null) ? pp.relationshipSet : r.rootRelationships).add(prn, part.partName, false);

                                String key;

                                ByteStream2 s = part.source;
                                byte[] data = fontEx.fontData;

                                if (data == null)
                                {throw new NullPointerException("fontData");}

                                // Obfuscate up to the first 32 bytes of the font with a key derived from the data
                                int length = Math.min(data.length, 32);
                                byte[] src = new byte[length];
                                System.arraycopy(data, 0, src, 0, length);
                                Guid guid = Guid.newGuid();
                                ChartXmlWriter.xorWithKey(src, guid);

                                s.write(src, 0, length);
                                s.write(data, length, fontEx.fontData.length - length);

                                // The same newly generated GUID is written as w:fontKey, formatted
                                // with "B" and upper-cased, so the XOR on the stored bytes can be
                                // undone.
                                key = guid.format("B").toUpperCase();

                                // Output font data
                                String tagName;
                                // fontCount picks the embed element using the same 0 to 3
                                // numbering as toFontStyle; any other value throws.
                                switch (fontEx.fontCount)
                                {
                                    case 0: tagName = "w:embedRegular"; break;
                                    case 1: tagName = "w:embedBold"; break;
                                    case 2: tagName = "w:embedItalic"; break;
                                    case 3: tagName = "w:embedBoldItalic"; break;
                                    default:
                                        throw new IllegalArgumentException("fontStyle");
                                }

                                inst.writeStartElement(tagName);
                                inst.writeAttribute("r:id", rid);
                                inst.writeBoolAttribute("w:subsetted", fontEx.embeddable);
                                inst.writeAttribute("w:fontKey", key);

                                inst.writeEndElement(false);
                            }
                        }
                    }
                }
                inst.writeEndElement(false);
            }
        }
        inst.finish();
    }

    public FontTableWriter(AbstractDocxWriter documentPart)
        throws Exception
    {
        this.documentPart = documentPart;
        this.writer = documentPart.createPart(
            "fontTable.xml",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.fontTable+xml",
            documentPart.getRelationshipTypes().get(5));

        Document2 doc = documentPart.getDocument();

        StyleCollection2 embeddedFontsColl;
        // With embedding off, the table is only a copy of the document's font records.
        if (!doc.environment.embedTrueTypeFonts)
        {
            embeddedFontsColl = doc.attributes.copy();
        }
        else
        {
            StyleCollection2 embeddedSysFonts;
            embeddedSysFonts = FontEmbedder.collectSubsetFonts(doc,
                doc.environment.saveSubsetFonts,
                doc.environment.embedSystemFonts);

            embeddedFontsColl = doc.attributes.copy();
            embeddedFontsColl.addAll(embeddedSysFonts);

            if (!doc.environment.saveSubsetFonts)
            {
                // When full fonts are kept rather than subsets, a record without block 0 is filled
                // in if system fonts are embedded or its name is not a standard font. Data comes
                // from a same-named document font that has block 0, or else from the matching
                // installed face file.
                for (FileRecord font : embeddedFontsColl)
                {
                    if (font.findBlock(0) == null && (doc.environment.embedSystemFonts || !FontHelper.isStandardFont(font.name)))
                    {
                        FileRecord mappedFont = doc.attributes.find(font.name);
                        if (mappedFont != null && mappedFont.findBlock(0) != null)
                        {
                            font.merge(mappedFont);
                            continue;
                        }

                        FontFace ff = doc.getSettings().findFont(font.name, 0);
                        // A standard family is skipped unless system fonts are embedded, and a
                        // face that FontEmbedder.matchesFont rejects for this name is skipped too.
                        if (!doc.environment.embedSystemFonts && FontHelper.isStandardFont(ff.family))
                        {
                            continue;
                        }

                        if (!FontEmbedder.matchesFont(font.name, ff))
                        {
                            continue;
                        }

                        // Face files over 4,194,304 bytes are logged as a warning and left out.
                        if (ff.fontFile.getSize() > 4194304)
                        {
                            // Log message, maximum allowed size exceeded
                            String msg = StringUtil.format("Font '{0}' is not embedded due to exceeding " +
                                "the maximum allowed size of {1:N0} bytes.",
                                ff.family,
                                4194304);
                            FontEmbedder.logWarning(doc.settings, msg);
                            continue;
                        }

                        ByteStream2 fontBytes = ff.fontFile.open();
                        try
                        {
                            // The file's bytes become a faceIndex 1 block in the slot that
                            // toFontStyle derives from the face's style name.
                            font.addBlock(StreamUtil.readAll(fontBytes), 1, toFontStyle(ff.style), false);
                        }
                        finally
                        {
                            if (fontBytes != null)
                            {
                                fontBytes.close();
                            }
                        }
                    }
                }
            }
        }

        this.fonts = embeddedFontsColl;

        // The warning is raised only when embedding is off while subset saving or system-font
        // embedding was requested.
        if (!doc.environment.embedTrueTypeFonts
            && (doc.environment.embedSystemFonts || doc.environment.saveSubsetFonts))
        {
            documentPart.warn(262144,
                "Fonts are not embedded, despite either 'EmbedSystemFonts' or 'SaveSubsetFonts' is set to 'true' due to 'EmbedTrueTypeFonts' option is set to 'false'.");
        }
    }

    /**
     * The embedding slot of a face style name, as the w:embed elements number them: 0 regular,
     * 1 bold, 2 italic, 3 bold italic.
     */
    public static int toFontStyle(String style)
    {
        boolean bold = style != null && style.contains("Bold");
        boolean italic = style != null && (style.contains("Italic") || style.contains("Oblique"));
        // The flags combine as bits: "Bold Oblique" gives 1|2 = 3 and null gives 0. Matching is
        // case-sensitive, so "bold italic" gives 0.
        return (bold ? 1 : 0) | (italic ? 2 : 0);
    }
}
