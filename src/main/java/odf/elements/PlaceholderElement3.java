package odf.elements;

import xml.namespace.writer.XmlReader;

/**
 * All reading and writing come from ParagraphBase.
 */
public class PlaceholderElement3 extends ParagraphBase {

    public PlaceholderElement3(){
    }

    public PlaceholderElement3(XmlReader reader) {
        super(reader);
    }
}
