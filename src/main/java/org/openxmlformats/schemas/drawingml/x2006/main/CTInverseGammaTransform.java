/*
 * Binds an inverse-gamma transform element that declares no attributes or children of its own.
 * Besides the inherited XmlObject API, the interface therefore holds only a schema type handle and
 * a Factory. Instances are created empty or parsed from XML through the Factory. With no typed
 * accessors, any further reading or editing goes through XmlObject methods.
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

public interface CTInverseGammaTransform extends XmlObject {
    /**
     * Looked up from the same type-system resource as CTInnerShadowEffect but under its own
     * handle. It is resolved once when the interface loads and is reused by every Factory method
     * below.
     */
    public static final SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader(CTInverseGammaTransform.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sE130CAA0A01A7CDE5A2B4FEB8B311707").resolveHandle("ctinversegammatransform3906type");
    
    /**
     * Static helpers that each pass CTInverseGammaTransform.type to the context type loader and
     * cast what comes back, so callers never deal with SchemaType directly.
     */
    public static final class Factory {
        /**
         * Creates an element with nothing set, which needs no further filling since this type
         * declares no attributes or children.
         */
        public static CTInverseGammaTransform newInstance() {
            return (CTInverseGammaTransform)XmlBeans.getContextTypeLoader().newInstance(CTInverseGammaTransform.type, null);
        }
        
        /**
         * Same as above, but lets XmlOptions steer the loader instead of its defaults.
         */
        public static CTInverseGammaTransform newInstance(final XmlOptions xmlOptions) {
            return (CTInverseGammaTransform)XmlBeans.getContextTypeLoader().newInstance(CTInverseGammaTransform.type, xmlOptions);
        }
        
        /**
         * Reads XML text from a string; parsing or schema problems are reported as XmlException.
         */
        public static CTInverseGammaTransform parse(final String s) throws XmlException {
            return (CTInverseGammaTransform)XmlBeans.getContextTypeLoader().parse(s, CTInverseGammaTransform.type, null);
        }
        
        public static CTInverseGammaTransform parse(final String s, final XmlOptions xmlOptions) throws XmlException {
            return (CTInverseGammaTransform)XmlBeans.getContextTypeLoader().parse(s, CTInverseGammaTransform.type, xmlOptions);
        }
        
        /**
         * Reads from a file, so I/O failures surface as IOException as well.
         */
        public static CTInverseGammaTransform parse(final File file) throws XmlException, IOException {
            return (CTInverseGammaTransform)XmlBeans.getContextTypeLoader().parse(file, CTInverseGammaTransform.type, null);
        }
        
        public static CTInverseGammaTransform parse(final File file, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (CTInverseGammaTransform)XmlBeans.getContextTypeLoader().parse(file, CTInverseGammaTransform.type, xmlOptions);
        }
        
        /**
         * Fetches and parses the document at the URL.
         */
        public static CTInverseGammaTransform parse(final URL url) throws XmlException, IOException {
            return (CTInverseGammaTransform)XmlBeans.getContextTypeLoader().parse(url, CTInverseGammaTransform.type, null);
        }
        
        public static CTInverseGammaTransform parse(final URL url, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (CTInverseGammaTransform)XmlBeans.getContextTypeLoader().parse(url, CTInverseGammaTransform.type, xmlOptions);
        }
        
        /**
         * Parses from a byte stream; read errors come through as IOException.
         */
        public static CTInverseGammaTransform parse(final InputStream inputStream) throws XmlException, IOException {
            return (CTInverseGammaTransform)XmlBeans.getContextTypeLoader().parse(inputStream, CTInverseGammaTransform.type, null);
        }
        
        public static CTInverseGammaTransform parse(final InputStream inputStream, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (CTInverseGammaTransform)XmlBeans.getContextTypeLoader().parse(inputStream, CTInverseGammaTransform.type, xmlOptions);
        }
        
        /**
         * Parses from characters that the Reader has already decoded.
         */
        public static CTInverseGammaTransform parse(final Reader reader) throws XmlException, IOException {
            return (CTInverseGammaTransform)XmlBeans.getContextTypeLoader().parse(reader, CTInverseGammaTransform.type, null);
        }
        
        public static CTInverseGammaTransform parse(final Reader reader, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (CTInverseGammaTransform)XmlBeans.getContextTypeLoader().parse(reader, CTInverseGammaTransform.type, xmlOptions);
        }
        
        /**
         * Parses from a StAX reader, the Java platform streaming API imported from
         * javax.xml.stream.
         */
        public static CTInverseGammaTransform parse(final XMLStreamReader xmlStreamReader) throws XmlException {
            return (CTInverseGammaTransform)XmlBeans.getContextTypeLoader().parse(xmlStreamReader, CTInverseGammaTransform.type, null);
        }
        
        public static CTInverseGammaTransform parse(final XMLStreamReader xmlStreamReader, final XmlOptions xmlOptions) throws XmlException {
            return (CTInverseGammaTransform)XmlBeans.getContextTypeLoader().parse(xmlStreamReader, CTInverseGammaTransform.type, xmlOptions);
        }
        
        /**
         * Parses from an existing DOM node instead of serialized text.
         */
        public static CTInverseGammaTransform parse(final Node node) throws XmlException {
            return (CTInverseGammaTransform)XmlBeans.getContextTypeLoader().parse(node, CTInverseGammaTransform.type, null);
        }
        
        public static CTInverseGammaTransform parse(final Node node, final XmlOptions xmlOptions) throws XmlException {
            return (CTInverseGammaTransform)XmlBeans.getContextTypeLoader().parse(node, CTInverseGammaTransform.type, xmlOptions);
        }
        
        /**
         * Accepts the older XmlBeans streaming interface, which adds its own XMLStreamException to
         * the throws list.
         */
        public static CTInverseGammaTransform parse(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return (CTInverseGammaTransform)XmlBeans.getContextTypeLoader().parse(xmlInputStream, CTInverseGammaTransform.type, null);
        }
        
        public static CTInverseGammaTransform parse(final XMLInputStream xmlInputStream, final XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return (CTInverseGammaTransform)XmlBeans.getContextTypeLoader().parse(xmlInputStream, CTInverseGammaTransform.type, xmlOptions);
        }
        
        /**
         * Wraps the stream in one that validates events against this type while they are read;
         * nothing is parsed into an object.
         */
        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, CTInverseGammaTransform.type, null);
        }
        
        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream, final XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, CTInverseGammaTransform.type, xmlOptions);
        }
        
        /**
         * Private constructor keeps Factory a holder for static methods only.
         */
        private Factory() {
        }
    }
}
