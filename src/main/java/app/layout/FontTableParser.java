/*
 * Reads the fonts part of a DOCX package into the document's font list, one FileRecord per font
 * element, added once all its children are read. Local names are turned into indexes through
 * knownAttributes, and these drive the switches: 0 to 11 are elements, 12 to 17 the attributes of
 * the sig element. Embedded font elements load the bytes of the related part in parseEmbed, passed
 * through the fontKey when one is present. Nothing is read when the context is skipping or no
 * reader is resolved for the part.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

import app.codec2.NameTable;
import app.codec2.PackagePart;
import app.codec2.StreamUtil;
import app.codec2.StringUtil;

public final class FontTableParser {
    /**
     * Each name's position is its index in the switches, e.g. charset is 3 and csb1 is 17;
     * reordering the list changes what every case matches.
     */
    public static final NameTable knownAttributes = new NameTable(
            "font",
            "altName",
            "panose1",
            "charset",
            "family",
            "notTrueType",
            "pitch",
            "sig",
            "embedRegular",
            "embedBold",
            "embedItalic",
            "embedBoldItalic",
            "usb0",
            "usb1",
            "usb2",
            "usb3",
            "csb0",
            "csb1"
    );

    public static void parseFontTable(DocxContext context) throws Exception {
        if (context.context.isSkipping()) {
            return;
        }

        FontDescriptor2 reader = context.resolvePart(context.getStyleIdCache().get(5));
        if (reader == null) {
            return;
        }

        StyleCollection2 fonts = context.getDocument().attributes;

        // Only font children are parsed; any other child element is skipped whole.
        while (reader.readChild("fonts", 0)) {
            int attributeId = knownAttributes.indexOf(reader.getLocalName());
            switch (attributeId) {
                case 0:
                    FontDescriptor2 fontReader = context.currentReader;
                    // The font reader is the context's current reader, and a missing name
                    // attribute gives an empty name.
                    FileRecord font = new FileRecord(fontReader.getAttribute("name", ""));

                    while (fontReader.readChild("font", 0)) {
                        attributeId = knownAttributes.indexOf(fontReader.getLocalName());
                        switch (attributeId) {
                            case 1: {
                                String s = fontReader.getAttribute("val", null);
                                font.setValue(s);
                                break;
                            }
                            case 2: {
                                String s = fontReader.getAttribute("val", null);
                                font.setHeader(StyleValues.toPanose(s));
                                break;
                            }
                            case 3: {
                                String s = fontReader.getAttribute("val", null);
                                if (StringUtil.hasText(s)) {
                                    // Every x is removed, not only a prefix, before the hex parse;
                                    // e.g. 0x02 becomes 002.
                                    s = s.replace("x", "");
                                    font.setIndex(StyleValues.parseHex(s));
                                } else {
                                    // With no usable val, a non-empty characterSet is kept in
                                    // baseName with index -1 and the parse state is marked; an
                                    // empty one changes nothing.
                                    s = fontReader.getAttribute("characterSet", "");
                                    if (StringUtil.hasText(s)) {
                                        font.baseName = s;
                                        if (StringUtil.hasText(s)) {
                                            font.index = -1;
                                        }

                                        context.parseState.markKeepWithNext();
                                    }
                                }
                                break;
                            }
                            case 4: {
                                String s = fontReader.getAttribute("val", null);
                                font.kind = NumberUtils.fontFamilies.parse(s, 0);
                                break;
                            }
                            case 5:
                                // The value is inverted, so notTrueType true leaves the font
                                // disabled.
                                font.enabled = !fontReader.getBooleanValue();
                                break;
                            case 6: {
                                String s = fontReader.getAttribute("val", null);
                                font.width = NumberUtils.pitchNames.lookup(s, 0);
                                break;
                            }
                            case 7:
                                // A new zeroed 24-byte buffer is made each time; usb0 to csb1 fill
                                // 4-byte slots at offsets 0, 4, 8, 12, 16 and 20, missing
                                // attributes stay zero and others are ignored.
                                font.data = new byte[24];

                                while (fontReader.moveToNextAttribute()) {
                                    attributeId = knownAttributes.indexOf(fontReader.getLocalName());
                                    switch (attributeId) {
                                        case 12:
                                            StyleValues.fillBytesFromHex(fontReader.getValue(), font.data, 0);
                                            break;
                                        case 13:
                                            StyleValues.fillBytesFromHex(fontReader.getValue(), font.data, 4);
                                            break;
                                        case 14:
                                            StyleValues.fillBytesFromHex(fontReader.getValue(), font.data, 8);
                                            break;
                                        case 15:
                                            StyleValues.fillBytesFromHex(fontReader.getValue(), font.data, 12);
                                            break;
                                        case 16:
                                            StyleValues.fillBytesFromHex(fontReader.getValue(), font.data, 16);
                                            break;
                                        case 17:
                                            StyleValues.fillBytesFromHex(fontReader.getValue(), font.data, 20);
                                            break;
                                        default:
                                            fontReader.getLocalName();
                                    }
                                }
                                break;
                            case 8:
                                // embedRegular, embedBold, embedItalic and embedBoldItalic pass
                                // kinds 0 to 3.
                                parseEmbed(context, fontReader, font, 0);
                                break;
                            case 9:
                                parseEmbed(context, fontReader, font, 1);
                                break;
                            case 10:
                                parseEmbed(context, fontReader, font, 2);
                                break;
                            case 11:
                                parseEmbed(context, fontReader, font, 3);
                                break;
                            default:
                                fontReader.skip();
                        }
                    }

                    fonts.add(font);
                    break;
                default:
                    reader.skip();
            }
        }

        // Reached only after a reader was resolved; the early returns above don't pop.
        context.popReader();
    }

    public static void parseEmbed(DocxContext context, AttributeReader reader, FileRecord font, int kind) throws Exception {
        byte[] bytes = null;
        String rel = reader.getAttribute("id", null);
        String fontKey = reader.getAttribute("fontKey", null);
        boolean subsetted = reader.getBooleanAttribute("subsetted", false);
        // With no part for the relationship id, bytes stay null.
        PackagePart part = context.pushPart(rel);
        if (part != null) {
            bytes = StreamUtil.toByteArray(part.source);
        }

        // A font key needs data: with a key but no bytes, NullPointerException is thrown.
        if (fontKey != null) {
            if (bytes == null) {
                throw new NullPointerException("fontData");
            }

            // The bytes are handed to applyKeyMask with the key parsed as a StyleGuid before being
            // stored.
            app.codec2.UnplacedHelpers.applyKeyMask(bytes, new app.text.StyleGuid(fontKey));
        }

        // Without a key, null bytes are stored as they are; subsetted defaults to false.
        font.addBlock(bytes, 1, kind, subsetted);
    }
}
