/*
 * Represents a schema string limited to the tokens "page" and "text" as an XmlBeans value type.
 * The interface field type resolves the compiled schema handle once, and the nested Factory passes
 * that handle to the context type loader to create, parse or validate values. The nested Enum
 * keeps one Table that maps each token to a fixed int and a single instance. PAGE, TEXT, INT_PAGE
 * and INT_TEXT are read from that table, and Java class initialization builds the table before the
 * first forString call returns.
 */
package org.openxmlformats.schemas.wordprocessingml.x2006.main;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

public interface STPageBorderOffset extends XmlString {
  /**
   * Offers only static entry points and has a private constructor, so it is never instantiated.
   * Each method passes this interface's type to the loader, so values are built for this schema
   * type and not inferred from the input.
   */
  final class Factory {
    private Factory() {
    }

    /**
     * Converts an arbitrary object, such as the string "page" or an Enum constant, through the
     * schema type itself rather than the context loader, then casts the result to this interface.
     */
    public static STPageBorderOffset newValue(Object obj) {
      return (STPageBorderOffset) type.newValue(obj);
    }

    public static STPageBorderOffset newInstance() {
      return (STPageBorderOffset)XmlBeans.getContextTypeLoader().newInstance(type, null);
    }

    public static STPageBorderOffset newInstance(XmlOptions options) {
      return (STPageBorderOffset)XmlBeans.getContextTypeLoader().newInstance(type, options);
    }

    /**
     * Each parse overload hands its source (string, file, URL, stream, reader, StAX reader, DOM
     * node or XMLInputStream) to the context type loader together with type. The overload without
     * options passes null.
     */
    public static STPageBorderOffset parse(java.lang.String xmlAsString) throws XmlException {
      return (STPageBorderOffset)XmlBeans.getContextTypeLoader().parse(xmlAsString, type, null);
    }

    public static STPageBorderOffset parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
      return (STPageBorderOffset)XmlBeans.getContextTypeLoader().parse(xmlAsString, type, options);
    }

    public static STPageBorderOffset parse(java.io.File file) throws XmlException, java.io.IOException {
      return (STPageBorderOffset)XmlBeans.getContextTypeLoader().parse(file, type, null);
    }

    public static STPageBorderOffset parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
      return (STPageBorderOffset)XmlBeans.getContextTypeLoader().parse(file, type, options);
    }

    public static STPageBorderOffset parse(java.net.URL u) throws XmlException, java.io.IOException {
      return (STPageBorderOffset)XmlBeans.getContextTypeLoader().parse(u, type, null);
    }

    public static STPageBorderOffset parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
      return (STPageBorderOffset)XmlBeans.getContextTypeLoader().parse(u, type, options);
    }

    public static STPageBorderOffset parse(java.io.InputStream is) throws XmlException, java.io.IOException {
      return (STPageBorderOffset)XmlBeans.getContextTypeLoader().parse(is, type, null);
    }

    public static STPageBorderOffset parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
      return (STPageBorderOffset)XmlBeans.getContextTypeLoader().parse(is, type, options);
    }

    public static STPageBorderOffset parse(java.io.Reader r) throws XmlException, java.io.IOException {
      return (STPageBorderOffset)XmlBeans.getContextTypeLoader().parse(r, type, null);
    }

    public static STPageBorderOffset parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
      return (STPageBorderOffset)XmlBeans.getContextTypeLoader().parse(r, type, options);
    }

    public static STPageBorderOffset parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
      return (STPageBorderOffset)XmlBeans.getContextTypeLoader().parse(sr, type, null);
    }

    public static STPageBorderOffset parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
      return (STPageBorderOffset)XmlBeans.getContextTypeLoader().parse(sr, type, options);
    }

    public static STPageBorderOffset parse(org.w3c.dom.Node node) throws XmlException {
      return (STPageBorderOffset)XmlBeans.getContextTypeLoader().parse(node, type, null);
    }

    public static STPageBorderOffset parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
      return (STPageBorderOffset)XmlBeans.getContextTypeLoader().parse(node, type, options);
    }

    public static STPageBorderOffset parse(XMLInputStream xis) throws XmlException, XMLStreamException {
      return (STPageBorderOffset)XmlBeans.getContextTypeLoader().parse(xis, type, null);
    }

    public static STPageBorderOffset parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
      return (STPageBorderOffset)XmlBeans.getContextTypeLoader().parse(xis, type, options);
    }

    /**
     * Returns a wrapped stream whose events are checked against this type as they are read, rather
     * than a parsed value.
     */
    public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, type, null);
    }

    public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, type, options);
    }
  }

  /**
   * Yields one of the shared Enum singletons, so the result can be compared with PAGE or TEXT
   * using ==.
   */
  StringEnumAbstractBase enumValue();
  void set(StringEnumAbstractBase e);

  /**
   * Resolved once, when the interface is initialized, from the named handle in the type system
   * registered for this class's loader. The Factory and the enum accessors depend on it.
   */
  SchemaType type = (SchemaType)
    XmlBeans.typeSystemForClassLoader(STPageBorderOffset.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sE130CAA0A01A7CDE5A2B4FEB8B311707").resolveHandle("stpageborderoffset518atype");

  /**
   * Enumeration value class for org.openxmlformats.schemas.wordprocessingml.x2006.main.STPageBorderOffset.
   * These enum values can be used as follows:
   * <pre>
   * enum.toString(); // returns the string value of the enum
   * enum.intValue(); // returns an int value, useful for switches
   * // e.g., case Enum.INT_PAGE
   * Enum.forString(s); // returns the enum value for a string
   * Enum.forInt(i); // returns the enum value for an int
   * </pre>
   * Enumeration objects are immutable singleton objects that
   * can be compared using == object equality. They have no
   * public constructor. See the constants defined within this
   * class for all the valid values.
   */
  final class Enum extends StringEnumAbstractBase {
    /**
     * Returns the enum value for a string, or null if none.
     */
    public static Enum forString(java.lang.String s) {
      return (Enum)table.forString(s);
    }

    /**
     * Returns the enum value corresponding to an int, or null if none.
     */
    public static Enum forInt(int i) {
      return (Enum)table.forInt(i);
    }

    private Enum(java.lang.String s, int i) {
      super(s, i);
    }

    static final int INT_PAGE = 1;
    static final int INT_TEXT = 2;

    /**
     * Creates the only Enum instances and indexes them by token and by int, so forString("text")
     * and forInt(2) return the same object.
     */
    public static final org.apache.xmlbeans.StringEnumAbstractBase.Table table =
      new org.apache.xmlbeans.StringEnumAbstractBase.Table
    (
      new Enum[]
      {
        new Enum("page", INT_PAGE),
        new Enum("text", INT_TEXT),
      }
    );
    private static final long serialVersionUID = 1L;
    /**
     * Deserialization would otherwise produce a new object. Looking the value up again by its int
     * returns the table's instance, so == still holds after a round trip.
     */
    private java.lang.Object readResolve() {
      return forInt(intValue());
    }
  }

  Enum PAGE = Enum.forString("page");
  Enum TEXT = Enum.forString("text");

  /**
   * Publishes the package-private codes, for example INT_TEXT is 2. As compile-time constants they
   * can be used as switch case labels against intValue().
   */
  int INT_PAGE = Enum.INT_PAGE;
  int INT_TEXT = Enum.INT_TEXT;
}
