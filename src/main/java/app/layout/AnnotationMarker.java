package app.layout;

import app.codec2.AttributeReader;
import app.codec2.DateTime;
import app.codec2.NumberFormats;

/**
 * The attributes of a revision, comment, bookmark or annotation start element, read in one pass
 * over the current element's attributes (w:id, w:author, w:date, w:name, w:initials, w:colFirst,
 * w:colLast, w:displacedByCustomXml, w:original; aml:createdate and w:type of WordML 2003).
 */
public final class AnnotationMarker {
    public int id = -1;
    public String author = "";
    public DateTime date = DateTime.MinValue;
    public String name = "";
    public String initials = "";
    public String type = "";
    public int colFirst = -1;
    public int colLast = -1;
    public int displacedByCustomXml = 2;
    public String original;
    public String pendingNode;

    public AnnotationMarker(AttributeReader reader) {
        while (reader.moveToNextAttribute()) {
            String value = reader.getValue();
            switch (reader.getName()) {
                case "id": id = NumberFormats.parseIntValue(value); break;
                case "author": author = value; break;
                case "date":
                case "createdate": date = NumberFormats.parseInvariant(value); break;
                case "name": name = value; break;
                case "initials": initials = value; break;
                case "type": type = value; break;
                case "colFirst": colFirst = NumberFormats.parseIntValue(value); break;
                case "colLast": colLast = NumberFormats.parseIntValue(value); break;
                case "displacedByCustomXml": displacedByCustomXml = SettingsConstants.navigationOptions.parse(value, 2); break;
                case "original": original = pendingNode = value; break;
            }
        }
        reader.moveToElement();
    }

    public boolean hasId() {
        return id >= 0;
    }
}
