/*
 * Binds an inverse colour transform element which, like CTInverseGammaTransform, declares no
 * attributes or child elements, leaving the interface with just its schema type handle and a
 * Factory. Code builds or parses instances through the Factory and, lacking typed accessors,
 * handles them through the inherited XmlObject API.
 */
package org.openxmlformats.schemas.drawingml.x2006.main;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface CTInverseTransform extends XmlObject {
    /**
     * Taken from the same compiled type system as its neighbours but resolved under a separate
     * handle. The lookup runs once during interface initialisation, and every Factory method
     * reuses the result.
     */
    public static final SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader(CTInverseTransform.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sE130CAA0A01A7CDE5A2B4FEB8B311707").resolveHandle("ctinversetransformfcb7type");
    
    /**
     * Every method delegates to XmlBeans.getContextTypeLoader() with CTInverseTransform.type and
     * casts the returned object, so supporting a new input source means adding one more overload
     * of this shape.
     */
    public static final class Factory {
        /**
         * Returns a fresh instance with no content; null options selects the loader's defaults.
         */
        public static CTInverseTransform newInstance() {
            return (CTInverseTransform)XmlBeans.getContextTypeLoader().newInstance(CTInverseTransform.type, null);
        }
        
        public static CTInverseTransform newInstance(final XmlOptions xmlOptions) {
            return (CTInverseTransform)XmlBeans.getContextTypeLoader().newInstance(CTInverseTransform.type, xmlOptions);
        }
        
        /**
         * String input is taken as XML markup, not as a file name; malformed text yields
         * XmlException.
         */
        public static CTInverseTransform parse(final String s) throws XmlException {
            return (CTInverseTransform)XmlBeans.getContextTypeLoader().parse(s, CTInverseTransform.type, null);
        }
        
        public static CTInverseTransform parse(final String s, final XmlOptions xmlOptions) throws XmlException {
            return (CTInverseTransform)XmlBeans.getContextTypeLoader().parse(s, CTInverseTransform.type, xmlOptions);
        }
        
        /**
         * Parses the named file; besides XmlException, read failures raise IOException.
         */
        public static CTInverseTransform parse(final File file) throws XmlException, IOException {
            return (CTInverseTransform)XmlBeans.getContextTypeLoader().parse(file, CTInverseTransform.type, null);
        }
        
        public static CTInverseTransform parse(final File file, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (CTInverseTransform)XmlBeans.getContextTypeLoader().parse(file, CTInverseTransform.type, xmlOptions);
        }
        
        /**
         * Parses the document the URL points to, so network or read errors raise IOException.
         */
        public static CTInverseTransform parse(final URL url) throws XmlException, IOException {
            return (CTInverseTransform)XmlBeans.getContextTypeLoader().parse(url, CTInverseTransform.type, null);
        }
        
        public static CTInverseTransform parse(final URL url, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (CTInverseTransform)XmlBeans.getContextTypeLoader().parse(url, CTInverseTransform.type, xmlOptions);
        }
        
        /**
         * Byte-stream variant; the paired overload below adds XmlOptions for parser settings.
         */
        public static CTInverseTransform parse(final InputStream inputStream) throws XmlException, IOException {
            return (CTInverseTransform)XmlBeans.getContextTypeLoader().parse(inputStream, CTInverseTransform.type, null);
        }
        
        public static CTInverseTransform parse(final InputStream inputStream, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (CTInverseTransform)XmlBeans.getContextTypeLoader().parse(inputStream, CTInverseTransform.type, xmlOptions);
        }
        
        /**
         * Character-stream variant, for input that is already decoded text.
         */
        public static CTInverseTransform parse(final Reader reader) throws XmlException, IOException {
            return (CTInverseTransform)XmlBeans.getContextTypeLoader().parse(reader, CTInverseTransform.type, null);
        }
        
        public static CTInverseTransform parse(final Reader reader, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (CTInverseTransform)XmlBeans.getContextTypeLoader().parse(reader, CTInverseTransform.type, xmlOptions);
        }
        
        /**
         * Takes a StAX XMLStreamReader; this overload declares only XmlException.
         */
        public static CTInverseTransform parse(final XMLStreamReader xmlStreamReader) throws XmlException {
            return (CTInverseTransform)XmlBeans.getContextTypeLoader().parse(xmlStreamReader, CTInverseTransform.type, null);
        }
        
        public static CTInverseTransform parse(final XMLStreamReader xmlStreamReader, final XmlOptions xmlOptions) throws XmlException {
            return (CTInverseTransform)XmlBeans.getContextTypeLoader().parse(xmlStreamReader, CTInverseTransform.type, xmlOptions);
        }
        
        /**
         * Builds the instance from a DOM node rather than from serialized markup.
         */
        public static CTInverseTransform parse(final Node node) throws XmlException {
            return (CTInverseTransform)XmlBeans.getContextTypeLoader().parse(node, CTInverseTransform.type, null);
        }
        
        public static CTInverseTransform parse(final Node node, final XmlOptions xmlOptions) throws XmlException {
            return (CTInverseTransform)XmlBeans.getContextTypeLoader().parse(node, CTInverseTransform.type, xmlOptions);
        }
        
        /**
         * Uses the XmlBeans-specific XMLInputStream, whose read errors arrive as
         * XMLStreamException.
         */
        public static CTInverseTransform parse(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return (CTInverseTransform)XmlBeans.getContextTypeLoader().parse(xmlInputStream, CTInverseTransform.type, null);
        }
        
        public static CTInverseTransform parse(final XMLInputStream xmlInputStream, final XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return (CTInverseTransform)XmlBeans.getContextTypeLoader().parse(xmlInputStream, CTInverseTransform.type, xmlOptions);
        }
        
        /**
         * Produces a validating wrapper around the given stream, checking its events against this
         * type, instead of an object.
         */
        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, CTInverseTransform.type, null);
        }
        
        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream, final XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, CTInverseTransform.type, xmlOptions);
        }
        
        /**
         * Blocks construction, since Factory exists only for its static methods.
         */
        private Factory() {
        }
    }
}
