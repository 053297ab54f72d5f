package app.chart;

import xml.namespace.writer.XmlReader;

import app.registry.AttributeNames;
import f.g.a.mc.draw.ByteUtil;

/**
 * Reads the document metadata (office:meta) of an ODS document into the workbook's built-in
 * document properties.
 */
public class MetaReader {
    /** The children of the meta part; 0 is the metadata element readEntry reads. */
    public static final AttributeNames keyTable = new AttributeNames("meta");

    public SheetContext2 context;

    public MetaReader(SheetContext2 context) {
        this.context = context;
    }

    /**
     * Reads the metadata element at reader: title, subject, creators, keywords, description,
     * language, dates and editing cycles, and the generator into the workbook options. The reader
     * ends after the element.
     */
    public void readEntry(XmlReader reader) throws Exception {
        if (reader.isEmptyElement()) {
            reader.skip();
            return;
        }
        reader.read();
        while (ByteUtil.nextElement(reader)) {
            String name = reader.getLocalName();
            String property;
            boolean date = false;
            switch (name) {
                case "title":
                    property = "Title";
                    break;
                case "subject":
                    property = "Subject";
                    break;
                case "initial-creator":
                    property = "Author";
                    break;
                case "creator":
                    property = "LastAuthor";
                    break;
                case "keyword":
                    property = "Keywords";
                    break;
                case "description":
                    property = "Comments";
                    break;
                case "language":
                    property = "Language";
                    break;
                case "editing-cycles":
                    property = "RevisionNumber";
                    break;
                case "creation-date":
                    property = "CreatedTime";
                    date = true;
                    break;
                case "date":
                    property = "LastSavedTime";
                    date = true;
                    break;
                case "print-date":
                    property = "LastPrinted";
                    date = true;
                    break;
                case "generator":
                    this.context.workbook.getSheetOptions().setGenerator(ContentParser.textOf(reader));
                    continue;
                default:
                    reader.skip();
                    continue;
            }
            String text = ContentParser.textOf(reader);
            Object value = text;
            if (date) {
                value = parseDate(text);
                if (value == null) {
                    continue;
                }
            }
            PropertyStore properties = this.context.workbook.sheets.getPropertyStore();
            Cell2 entry = properties.findByName(property);
            if (entry == null) {
                properties.add(0, 0, property, value, false);
            } else {
                entry.value = value;
            }
        }
    }

    /** An ISO date and time such as 2020-01-31T12:30:00(.sss), or null when malformed. */
    private static DateValue parseDate(String text) {
        try {
            String t = text.trim();
            int year = Integer.parseInt(t.substring(0, 4));
            int month = Integer.parseInt(t.substring(5, 7));
            int day = Integer.parseInt(t.substring(8, 10));
            if (t.length() < 19) {
                return new DateValue(year, month, day);
            }
            return new DateValue(year, month, day, Integer.parseInt(t.substring(11, 13)),
                    Integer.parseInt(t.substring(14, 16)), Integer.parseInt(t.substring(17, 19)));
        } catch (RuntimeException ex) {
            return null;
        }
    }
}
