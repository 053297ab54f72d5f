/*
 * Gives NamespacedElement a concrete type, built either empty or from a reader by the parent
 * constructor.
 */
package odf.elements;

import xml.namespace.writer.XmlReader;

public class DefaultElementParser extends NamespacedElement
{
 public DefaultElementParser(){}

 public DefaultElementParser(XmlReader reader)
 {
  super(reader);
 }
}
