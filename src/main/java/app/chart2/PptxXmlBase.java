/*
 * Base XML document for presentation parts. It keeps static maps between known namespace URIs and
 * their prefixes, exposes the root as a GridCell, and creates elements through a factory that each
 * subclass supplies. During document building, element creation goes through resolveElement, which
 * delegates to getElementFactory and throws when the factory returns null. The namespace maps are
 * filled once when the class loads and are shared by all instances.
 */
package app.chart2;

import app.collections2.LookupMap;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import xml.namespace.writer.XmlDocument;
import xml.namespace.writer.XmlElement;
import xml.namespace.writer.XmlNodeList;

public abstract class PptxXmlBase extends XmlDocument {
 public static final LookupMap<String, String> uriToPrefix = new LookupMap<>();
 public static final LookupMap<String, String> prefixToUri = new LookupMap<>();

 /**
  * Flat array of pairs: each even index holds a URI and the next index holds its prefix, so the
  * length must stay even.
  */
 public static final String[] KNOWN_NAMESPACES =
  new String[]{
   "http://schemas.openxmlformats.org/officeDocument/2006/relationships", "r",
   "http://schemas.openxmlformats.org/presentationml/2006/main", "p",
   "http://schemas.microsoft.com/office/2006/activeX", "ox",
   "http://schemas.openxmlformats.org/drawingml/2006/main", "a",
   "http://schemas.microsoft.com/office/powerpoint/2010/main", "p14",
   "urn:schemas-microsoft-com:vml", "v",
   "http://schemas.openxmlformats.org/markup-compatibility/2006", "mc",
  };

 public static final char[] XML_NAMESPACE_DECL = StringUtils
  .toCharArray(StringUtils.format(" xmlns:xml=\"{0}\" " +
  "xml:space=\"preserve\"", "http://www.w3.org/XML/1998/namespace"));

 public static char[] POWERPOINT_2010_NS = StringUtils
  .toCharArray("http://schemas.microsoft.com/office/powerpoint/2010/main");

 public static final String[] RELATIONSHIP_NAMESPACES =
  new String[]{
   "http://schemas.openxmlformats.org/officeDocument/2006/relationships",
   "http://schemas.openxmlformats.org/presentationml/2006/main",
   "http://schemas.openxmlformats.org/drawingml/2006/main",
   "http://schemas.microsoft.com/office/2006/activeX",
  };

 public static final AttributeNames ALTERNATE_TAGS = new AttributeNames("Choice", "Fallback");

 static {
  // Steps over the array two at a time and registers each pair in both directions; an odd-length
  // array would make i + 1 run past the end.
  for (int i = 0; i < KNOWN_NAMESPACES.length; i += 2) {
   uriToPrefix
    .put(KNOWN_NAMESPACES[i], KNOWN_NAMESPACES[i + 1]);
   prefixToUri
    .put(KNOWN_NAMESPACES[i + 1], KNOWN_NAMESPACES[i]);
  }
 }

 public ValueEntry slideContext;
 public HxCollection relationships;

 /**
  * Returns the first element with this local name and namespace, converted through
  * ObjectConverter.asType, or null when there is no match.
  */
 public final GridCell findElement(String localName, String namespace) {
  XmlNodeList nodes = getElementsByTagName(localName, namespace);
  if (nodes.getCount() < 1) {
   return null;
  }
  return ObjectConverter.asType(nodes.item(0), GridCell.class);
 }

 public final GridCell getSlideElement() {
  return (GridCell) super.getRootElement();
 }


 /**
  * Throws instead of returning null, so an element the factory cannot create stops document
  * building at that element.
  */
 @Override
 public XmlElement resolveElement(String ns, String lname, String prefix) {
  XmlElement elem = getElementFactory().createElement(ns, lname, prefix, this);
  if (elem == null)
   throw new com.aspose.slides.exceptions.Exception();
  return elem;
 }

 public abstract FormatterRegistry getElementFactory();

 /**
  * Goes through getSlideElement, which casts the base root to GridCell; a root of any other type
  * fails that cast.
  */
 @Override
 public XmlElement getRootElement() {
  return getSlideElement();
 }
}
