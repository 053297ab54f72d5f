/*
 * Adds nothing to NamespacedElement; the reader constructor passes the reader to super.
 */
package odf.elements;

import xml.namespace.writer.XmlReader;

public class NumberWordsBase extends NamespacedElement
{
    public NumberWordsBase() {
    }
    
    public NumberWordsBase(final XmlReader r) {
        super(r);
    }
}
