/*
 * Represents a schema string limited to the tokens "front" and "back" as an XmlBeans value type.
 * The interface field type looks up the compiled schema handle once, and the nested Factory gives
 * that handle to the context type loader for every creation, parse or validation. The nested Enum
 * holds one Table that ties each token to a fixed int and one shared instance. FRONT, BACK,
 * INT_FRONT and INT_BACK all come from that table, which Java class initialization fills before
 * the first forString call returns.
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

public interface STPageBorderZOrder extends XmlString {
  /**
   * Has only static methods and a private constructor, so it is never instantiated. Passing this
   * interface's type on each call makes the loader build values for this schema type instead of
   * guessing one from the input.
   */
  final class Factory {
    private Factory() {
    }

    /**
     * Turns an object, such as the string "back" or an Enum constant, into a value through the
     * schema type directly rather than the context loader, then casts the result to this
     * interface.
     */
    public static STPageBorderZOrder newValue(Object obj) {
      return (STPageBorderZOrder) type.newValue(obj);
    }

    public static STPageBorderZOrder newInstance() {
      return (STPageBorderZOrder)XmlBeans.getContextTypeLoader().newInstance(type, null);
    }

    public static STPageBorderZOrder newInstance(XmlOptions options) {
      return (STPageBorderZOrder)XmlBeans.getContextTypeLoader().newInstance(type, options);
    }

    /**
     * Each parse overload forwards its source (string, file, URL, stream, reader, StAX reader, DOM
     * node or XMLInputStream) to the context type loader along with type. The form without options
     * supplies null.
     */
    public static STPageBorderZOrder parse(java.lang.String xmlAsString) throws XmlException {
      return (STPageBorderZOrder)XmlBeans.getContextTypeLoader().parse(xmlAsString, type, null);
    }

    public static STPageBorderZOrder parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
      return (STPageBorderZOrder)XmlBeans.getContextTypeLoader().parse(xmlAsString, type, options);
    }

    public static STPageBorderZOrder parse(java.io.File file) throws XmlException, java.io.IOException {
      return (STPageBorderZOrder)XmlBeans.getContextTypeLoader().parse(file, type, null);
    }

    public static STPageBorderZOrder parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
      return (STPageBorderZOrder)XmlBeans.getContextTypeLoader().parse(file, type, options);
    }

    public static STPageBorderZOrder parse(java.net.URL u) throws XmlException, java.io.IOException {
      return (STPageBorderZOrder)XmlBeans.getContextTypeLoader().parse(u, type, null);
    }

    public static STPageBorderZOrder parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
      return (STPageBorderZOrder)XmlBeans.getContextTypeLoader().parse(u, type, options);
    }

    public static STPageBorderZOrder parse(java.io.InputStream is) throws XmlException, java.io.IOException {
      return (STPageBorderZOrder)XmlBeans.getContextTypeLoader().parse(is, type, null);
    }

    public static STPageBorderZOrder parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
      return (STPageBorderZOrder)XmlBeans.getContextTypeLoader().parse(is, type, options);
    }

    public static STPageBorderZOrder parse(java.io.Reader r) throws XmlException, java.io.IOException {
      return (STPageBorderZOrder)XmlBeans.getContextTypeLoader().parse(r, type, null);
    }

    public static STPageBorderZOrder parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
      return (STPageBorderZOrder)XmlBeans.getContextTypeLoader().parse(r, type, options);
    }

    public static STPageBorderZOrder parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
      return (STPageBorderZOrder)XmlBeans.getContextTypeLoader().parse(sr, type, null);
    }

    public static STPageBorderZOrder parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
      return (STPageBorderZOrder)XmlBeans.getContextTypeLoader().parse(sr, type, options);
    }

    public static STPageBorderZOrder parse(org.w3c.dom.Node node) throws XmlException {
      return (STPageBorderZOrder)XmlBeans.getContextTypeLoader().parse(node, type, null);
    }

    public static STPageBorderZOrder parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
      return (STPageBorderZOrder)XmlBeans.getContextTypeLoader().parse(node, type, options);
    }

    public static STPageBorderZOrder parse(XMLInputStream xis) throws XmlException, XMLStreamException {
      return (STPageBorderZOrder)XmlBeans.getContextTypeLoader().parse(xis, type, null);
    }

    public static STPageBorderZOrder parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
      return (STPageBorderZOrder)XmlBeans.getContextTypeLoader().parse(xis, type, options);
    }

    /**
     * Returns a wrapping stream that validates events against this type as they pass through,
     * instead of returning a parsed value.
     */
    public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, type, null);
    }

    public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, type, options);
    }
  }

  /**
   * Returns one of the shared Enum singletons, so callers can test it against FRONT or BACK with
   * ==.
   */
  StringEnumAbstractBase enumValue();
  void set(StringEnumAbstractBase e);

  /**
   * Looked up a single time, at interface initialization, by resolving the named handle in the
   * type system tied to this class's loader. The Factory and the enum accessors rely on it.
   */
  SchemaType type = (SchemaType)
    XmlBeans.typeSystemForClassLoader(STPageBorderZOrder.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sE130CAA0A01A7CDE5A2B4FEB8B311707").resolveHandle("stpageborderzordereec9type");

  /**
   * Enumeration value class for org.openxmlformats.schemas.wordprocessingml.x2006.main.STPageBorderZOrder.
   * These enum values can be used as follows:
   * <pre>
   * enum.toString(); // returns the string value of the enum
   * enum.intValue(); // returns an int value, useful for switches
   * // e.g., case Enum.INT_FRONT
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

    static final int INT_FRONT = 1;
    static final int INT_BACK = 2;

    /**
     * Constructs the only Enum objects and indexes each by token and by int, so forString("back")
     * and forInt(2) give back the identical instance.
     */
    public static final org.apache.xmlbeans.StringEnumAbstractBase.Table table =
      new org.apache.xmlbeans.StringEnumAbstractBase.Table
    (
      new Enum[]
      {
        new Enum("front", INT_FRONT),
        new Enum("back", INT_BACK),
      }
    );
    private static final long serialVersionUID = 1L;
    /**
     * Without this, deserializing would create a separate object. Resolving by the stored int
     * returns the table's instance, so identity comparisons keep working.
     */
    private java.lang.Object readResolve() {
      return forInt(intValue());
    }
  }

  Enum FRONT = Enum.forString("front");
  Enum BACK = Enum.forString("back");

  /**
   * Re-exports the package-private codes, for example INT_FRONT is 1. Because they are
   * compile-time constants, they can serve as case labels in a switch on intValue().
   */
  int INT_FRONT = Enum.INT_FRONT;
  int INT_BACK = Enum.INT_BACK;
}
