/*
 * Keeps four shared diagram template catalogs, created once when the class is first loaded, and
 * adds diagram XML parts to a presentation package.
 */
package app.chart2;

import app.contenttype.ContentPart;
import app.contenttype.PartType;
import app.contenttype.PresentationPackage;
import app.encoding.CodePageEncoding;
import app.text.StringUtils;

public class DiagramStyles {
    public static DiagramTemplateCatalog dataModels;
    public static DiagramTemplateCatalog layouts;
    public static DiagramTemplateCatalog quickStyles;
    public static DiagramTemplateCatalog colors;

    public static ContentPart createDiagramPart(PresentationPackage dec, String t, String c, PartType ct) {
        // The part name is built from t, so t = "data1" gives /ppt/diagrams/data1.xml, and c is
        // stored as UTF-8 bytes under content type ct.
        return dec.addPartWithBytes(StringUtils.concatStrings("/ppt/diagrams/", t, ".xml"), null, ct,
                CodePageEncoding.getUtf8().encodeString(c));
    }

    static {
        dataModels = new DiagramTemplateCatalog();
        layouts = new DiagramTemplateCatalog();
        quickStyles = new DiagramTemplateCatalog();
        colors = new DiagramTemplateCatalog();
    }
}
