/*
 * Reads a fonts element from the document XML. A defaultFonts child sets four default font
 * properties on the document's shared property buffer. Each font child becomes a FileRecord,
 * filled from its own children and added to the document's attribute collection. reader supplies
 * both the XML cursor and the document, and an empty reader context closes the element at once
 * without reading anything. read only delegates to readFonts.
 */
package app.layout;

import app.codec2.NameTable;


public final class FontTableReader
{
    /**
     * The switch cases below are positions in this list: 0 is defaultFonts, 1 is font, 2 to 5 are
     * the default font slots, 6 to 12 are font children, and 13 to 18 are the six sig entries.
     */
    public static final NameTable fontAttributeNames = new NameTable("defaultFonts", "font", "ascii", "fareast", "h-ansi", "cs", "altName", "panose-1", "charset", "family", "notTrueType", "pitch", "sig", "usb-0", "usb-1", "usb-2", "usb-3", "csb-0", "csb-1");

    public static void readFonts(WordDocumentReader2 reader)
    {
        final AttributeReader xmlReader = reader.reader;

        // With an empty context the element is closed with finishElement and no fonts are read.
        if (reader.context.isEmpty())
        {
            xmlReader.finishElement();
            return;
        }

        final Document2 doc = reader.getDocument();
        // Loops while still inside fonts; each pass consumes one child tag.
        while (xmlReader.isStart("fonts", 0))
        {
            switch (fontAttributeNames.lookup(xmlReader.readTag()))
            {
                case 0:
                    // Only the ascii, fareast, h-ansi and cs children are applied, as property ids
                    // 230, 235, 240 and 270. Other children here are passed over without calling
                    // reportUnsupported.
                    while (xmlReader.hasNextChild())
                    {
                        final ChartDefaults2 styleContainer = reader.getDocument().eventDispatcher.sprmBuffer;

                        switch (fontAttributeNames.lookup(xmlReader.readTag()))
                        {
                            case 2:
                                StyleValues.setPropertyValue(styleContainer, 230, xmlReader.readValue(), false);
                                break;
                            case 3:
                                StyleValues.setPropertyValue(styleContainer, 235, xmlReader.readValue(), false);
                                break;
                            case 4:
                                StyleValues.setPropertyValue(styleContainer, 240, xmlReader.readValue(), false);
                                break;
                            case 5:
                                StyleValues.setPropertyValue(styleContainer, 270, xmlReader.readValue(), false);
                                break;
                        }
                    }
                    break;
                case 1:
                    final StyleCollection2 fontTable = doc.attributes;
                    // The record is named from the name attribute, with an empty string as the
                    // default, and is added to the table only after all its children are read.
                    final FileRecord font = new FileRecord(xmlReader.getAttribute("name", ""));

                    while (xmlReader.isStart("font", 0))
                    {
                        final String value1;
                        final String value;
                        switch (fontAttributeNames.lookup(xmlReader.readTag()))
                        {
                            case 6:
                                // Each val attribute is read with a null default, so a missing val
                                // reaches the setter or parser as null.
                                font.setValue(xmlReader.getAttribute("val", null));
                                break;
                            case 7:
                                font.setHeader(StyleValues.toPanose(xmlReader.getAttribute("val", null)));
                                break;
                            case 8:
                                font.setIndex(StyleValues.parseHex(xmlReader.getAttribute("val", null)));
                                break;
                            case 9:
                                value = xmlReader.getAttribute("val", null);
                                font.kind = FormatTables.fontFamilies.parse(value, 0);
                                break;
                            case 10:
                                // enabled is stored inverted: a true notTrueType gives enabled
                                // false.
                                font.enabled = !xmlReader.readOnOffDefault();
                                break;
                            case 11:
                                value1 = xmlReader.getAttribute("val", null);
                                font.width = AlignmentEnum2.map.parse(value1, 0);
                                break;
                            case 12:
                                // sig fills a fresh 24-byte array, four bytes per entry. usb-0 to
                                // usb-3 go at offsets 0 to 12, and csb-0 and csb-1 at 16 and 20.
                                font.data = new byte[24];

                                while (xmlReader.hasNextChild())
                                {
                                    // The text is read before its tag is matched. An unknown tag
                                    // inside sig throws IllegalArgumentException instead of being
                                    // reported.
                                    final String text = xmlReader.readValue();

                                    final int offset;
                                    switch (fontAttributeNames.lookup(xmlReader.readTag()))
                                    {
                                        case 13:
                                            offset = 0;
                                            break;

                                        case 14:
                                            offset = 4;
                                            break;

                                        case 15:
                                            offset = 8;
                                            break;

                                        case 16:
                                            offset = 12;
                                            break;

                                        case 17:
                                            offset = 16;
                                            break;

                                        case 18:
                                            offset = 20;
                                            break;

                                        default:
                                            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: " + xmlReader.readTag());
                                    }

                                    StyleValues.fillBytesFromHex(text, font.data, offset);
                                }

                                break;
                            default:
                                // Unknown font children, like unknown children of fonts, are
                                // reported and skipped.
                                xmlReader.reportUnsupported();
                                break;
                        }
                    }

                    fontTable.add(font);
                    break;
                default:
                    xmlReader.reportUnsupported();
                    break;
            }
        }

    }

    /**
     * Entry point; all of the work is in readFonts.
     */
    public static void read(WordDocumentReader2 reader)
    {
        readFonts(reader);
    }
}
