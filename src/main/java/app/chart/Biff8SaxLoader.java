package app.chart;

import java.util.ArrayList;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Loads the pivotCacheRecords part (as PivotCacheWriter writes it) into the cache's page setup
 * table: one Object[] row per r element, one value per typed child (m null, s String, n Double,
 * x Integer item index, d DateValue, b Boolean, e the error text).
 */
public class Biff8SaxLoader extends DefaultHandler {
    public AbstractRecord cache;
    public FlagTable table;
    public ArrayList row;

    public Biff8SaxLoader(AbstractRecord cache) {
        this.cache = cache;
    }

    /** Skips offset bytes of the source, then parses the rest. */
    public void load(SaxInputSource source, int offset) throws Exception {
        if (offset > 0) {
            source.buffer.setPosition(source.buffer.position + offset);
        }
        this.table = new FlagTable(this.cache);
        this.table.rows = new ArrayList();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        SAXParser parser = factory.newSAXParser();
        parser.parse(source, this);
        this.cache.pageSetup = this.table;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        String name = localName == null || localName.length() == 0 ? qName : localName;
        if ("r".equals(name)) {
            this.row = new ArrayList();
            return;
        }
        if (this.row == null) {
            return;
        }
        String v = attributes.getValue("v");
        switch (name) {
            case "m":
                this.row.add(null);
                break;
            case "s":
            case "e":
                this.row.add(v);
                break;
            case "n":
                this.row.add(v == null ? null : Double.valueOf(v.trim()));
                break;
            case "x":
                this.row.add(v == null ? null : Integer.valueOf(v.trim()));
                break;
            case "b":
                this.row.add(Boolean.valueOf("1".equals(v) || "true".equals(v)));
                break;
            case "d":
                this.row.add(v == null ? null : parseDate(v));
                break;
            default:
                break;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String name = localName == null || localName.length() == 0 ? qName : localName;
        if ("r".equals(name) && this.row != null) {
            this.table.rows.add(this.row.toArray());
            this.row = null;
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
