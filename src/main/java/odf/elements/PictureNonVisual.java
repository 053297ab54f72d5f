/*
 * Holds the two non-visual property children of a picture, cNvPr and cNvPicPr, parsing them from a
 * reader and writing them back under the cdr prefix. A reader-built instance gets only the
 * children the XML actually contains, while initDefaults creates empty instances of both. The
 * getTextBody and getTextStyle overrides expose these two children through the base-class
 * interface.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class PictureNonVisual extends AbstractBodyElement
{
    /**
     * Index 0 is cNvPr and index 1 is cNvPicPr, matching the cases in readContent.
     */
    public static final AttributeNames CHILD_NAMES;
    public NonVisualDrawingProps nonVisualProps;
    public NonVisualPicProps picNonVisualProps;
    
    public PictureNonVisual(final XmlReader x) {
        // No defaults are set here, so a child missing from the XML stays null.
        this.readContent(x);
    }
    
    @Override
    public void writeContent(final String ns, final OoxmlRelationshipWriter o, final String e) {
        o.writeStartElement(ns, e, null);
        // Both children are written without null checks, cNvPr first, so both fields must be set
        // before writing.
        this.nonVisualProps.writeContent("cdr", o, "cNvPr");
        this.picNonVisualProps.writeContent("cdr", o, "cNvPicPr");
        o.writeEndElement(false);
    }
    
    public PictureNonVisual() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
    }
    
    @Override
    public void initHandlers() {
    }
    
    @Override
    public void readContent(final XmlReader x) {
        final String e = x.getLocalName();
        // A self-closing element leaves both children null.
        if (x.isEmptyElement()) {
            return;
        }
        // n works as a flag: it is 1 right after skip(), which has already advanced the reader, so
        // the loop does not call read again.
        int n = 0;
        // walk the child nodes up to the matching end element (node type 15); 1 is an element start
    Label_0159:
        while ((n != 0 && !x.isEof() || x.read()) && (x.getNodeType() != 15 || !StringUtils.equalsNullSafe(x.getLocalName(), e))) {
            if (x.getNodeType() != 1) {
                n = 0;
            }
            else {
                switch (PictureNonVisual.CHILD_NAMES.indexOf(x.getLocalName())) {
                    case 0: {
                        // A repeated child replaces the earlier instance.
                        this.nonVisualProps = new NonVisualDrawingProps(x);
                        n = 0;
                        continue Label_0159;
                    }
                    case 1: {
                        this.picNonVisualProps = new NonVisualPicProps(x);
                        n = 0;
                        continue Label_0159;
                    }
                    default: {
                        x.skip();
                        n = 1;
                        continue Label_0159;
                    }
                }
            }
        }
    }
    
    @Override
    public void initDefaults() {
        this.nonVisualProps = new NonVisualDrawingProps();
        this.picNonVisualProps = new NonVisualPicProps();
    }
    
    @Override
    public NonVisualDrawingProps getTextBody() {
        return this.nonVisualProps;
    }
    
    @Override
    public NonVisualPicProps getTextStyle() {
        return this.picNonVisualProps;
    }
    
    static {
        CHILD_NAMES = new AttributeNames(new String[] { "cNvPr", "cNvPicPr" });
    }
}
