/*
 * Maps an inner-shadow effect element onto Java: three numeric attributes, blurRad, dir and dist,
 * plus six colour child elements, each reached through the usual XmlBeans accessor families.
 * Instances come from the nested Factory, either empty from newInstance or filled from XML by a
 * parse overload, and are then read and edited through the accessors. Every Factory method passes
 * the static type handle, so that handle must resolve before any instance can be built.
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

public interface CTInnerShadowEffect extends XmlObject {
    /**
     * Resolved once at interface initialisation: the interface's class loader finds the compiled
     * schema type system by its resource name, and resolveHandle selects this type from it. Every
     * Factory call hands this value to the loader so it knows which type to build or check
     * against.
     */
    public static final SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader(CTInnerShadowEffect.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sE130CAA0A01A7CDE5A2B4FEB8B311707").resolveHandle("ctinnershadoweffect4678type");
    
    /**
     * Primitive read of blurRad. A long cannot express absence, so check isSetBlurRad first to
     * tell a missing attribute from one written in the XML.
     */
    long getBlurRad();
    
    /**
     * Returns the same attribute as its schema type, so the value can be passed unchanged to
     * xsetBlurRad on another element.
     */
    STPositiveCoordinate xgetBlurRad();
    
    boolean isSetBlurRad();
    
    void setBlurRad(long p0);
    
    void xsetBlurRad(STPositiveCoordinate p0);
    
    /**
     * Removes the attribute, after which isSetBlurRad reports false until a set or xset call
     * writes it again.
     */
    void unsetBlurRad();
    
    /**
     * dir repeats the blurRad pattern of get, xget, isSet, set, xset and unset, but holds an int
     * typed STPositiveFixedAngle instead of a long coordinate.
     */
    int getDir();
    
    STPositiveFixedAngle xgetDir();
    
    boolean isSetDir();
    
    void setDir(int p0);
    
    void xsetDir(STPositiveFixedAngle p0);
    
    void unsetDir();
    
    /**
     * dist shares blurRad's long type and STPositiveCoordinate schema type, so the two are handled
     * the same way.
     */
    long getDist();
    
    STPositiveCoordinate xgetDist();
    
    boolean isSetDist();
    
    void setDist(long p0);
    
    void xsetDist(STPositiveCoordinate p0);
    
    void unsetDist();
    
    /**
     * Colours are child elements, not attributes, so these groups have no xget or xset. The
     * returned element object is itself the typed value, and setSrgbClr takes a whole CTSRgbColor.
     */
    CTSRgbColor getSrgbClr();
    
    boolean isSetSrgbClr();
    
    void setSrgbClr(CTSRgbColor p0);
    
    /**
     * Creates an empty srgbClr child and returns it for the caller to fill in, instead of building
     * a CTSRgbColor separately and passing it to setSrgbClr.
     */
    CTSRgbColor addNewSrgbClr();
    
    void unsetSrgbClr();
    
    /**
     * The other five colour groups copy the srgbClr pattern with their own types. Testing each
     * isSet shows which form a parsed element carries.
     */
    CTSchemeColor getSchemeClr();
    
    boolean isSetSchemeClr();
    
    void setSchemeClr(CTSchemeColor p0);
    
    CTSchemeColor addNewSchemeClr();
    
    void unsetSchemeClr();
    
    CTScRgbColor getScrgbClr();
    
    boolean isSetScrgbClr();
    
    void setScrgbClr(CTScRgbColor p0);
    
    CTScRgbColor addNewScrgbClr();
    
    void unsetScrgbClr();
    
    CTSystemColor getSysClr();
    
    boolean isSetSysClr();
    
    void setSysClr(CTSystemColor p0);
    
    CTSystemColor addNewSysClr();
    
    void unsetSysClr();
    
    CTPresetColor getPrstClr();
    
    boolean isSetPrstClr();
    
    void setPrstClr(CTPresetColor p0);
    
    CTPresetColor addNewPrstClr();
    
    void unsetPrstClr();
    
    CTHslColor getHslClr();
    
    boolean isSetHslClr();
    
    void setHslClr(CTHslColor p0);
    
    CTHslColor addNewHslClr();
    
    void unsetHslClr();
    
    /**
     * Each method gets the context type loader, hands it CTInnerShadowEffect.type along with the
     * input, and casts the result to this interface. The overloads differ only in the input source
     * and in passing XmlOptions or null.
     */
    public static final class Factory {
        public static CTInnerShadowEffect newInstance() {
            return (CTInnerShadowEffect)XmlBeans.getContextTypeLoader().newInstance(CTInnerShadowEffect.type, null);
        }
        
        public static CTInnerShadowEffect newInstance(final XmlOptions xmlOptions) {
            return (CTInnerShadowEffect)XmlBeans.getContextTypeLoader().newInstance(CTInnerShadowEffect.type, xmlOptions);
        }
        
        /**
         * Parses XML text; bad or non-conforming input surfaces as XmlException.
         */
        public static CTInnerShadowEffect parse(final String s) throws XmlException {
            return (CTInnerShadowEffect)XmlBeans.getContextTypeLoader().parse(s, CTInnerShadowEffect.type, null);
        }
        
        public static CTInnerShadowEffect parse(final String s, final XmlOptions xmlOptions) throws XmlException {
            return (CTInnerShadowEffect)XmlBeans.getContextTypeLoader().parse(s, CTInnerShadowEffect.type, xmlOptions);
        }
        
        /**
         * File, URL, stream and reader sources can also fail while reading, which adds
         * IOException.
         */
        public static CTInnerShadowEffect parse(final File file) throws XmlException, IOException {
            return (CTInnerShadowEffect)XmlBeans.getContextTypeLoader().parse(file, CTInnerShadowEffect.type, null);
        }
        
        public static CTInnerShadowEffect parse(final File file, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (CTInnerShadowEffect)XmlBeans.getContextTypeLoader().parse(file, CTInnerShadowEffect.type, xmlOptions);
        }
        
        public static CTInnerShadowEffect parse(final URL url) throws XmlException, IOException {
            return (CTInnerShadowEffect)XmlBeans.getContextTypeLoader().parse(url, CTInnerShadowEffect.type, null);
        }
        
        public static CTInnerShadowEffect parse(final URL url, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (CTInnerShadowEffect)XmlBeans.getContextTypeLoader().parse(url, CTInnerShadowEffect.type, xmlOptions);
        }
        
        public static CTInnerShadowEffect parse(final InputStream inputStream) throws XmlException, IOException {
            return (CTInnerShadowEffect)XmlBeans.getContextTypeLoader().parse(inputStream, CTInnerShadowEffect.type, null);
        }
        
        public static CTInnerShadowEffect parse(final InputStream inputStream, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (CTInnerShadowEffect)XmlBeans.getContextTypeLoader().parse(inputStream, CTInnerShadowEffect.type, xmlOptions);
        }
        
        public static CTInnerShadowEffect parse(final Reader reader) throws XmlException, IOException {
            return (CTInnerShadowEffect)XmlBeans.getContextTypeLoader().parse(reader, CTInnerShadowEffect.type, null);
        }
        
        public static CTInnerShadowEffect parse(final Reader reader, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (CTInnerShadowEffect)XmlBeans.getContextTypeLoader().parse(reader, CTInnerShadowEffect.type, xmlOptions);
        }
        
        public static CTInnerShadowEffect parse(final XMLStreamReader xmlStreamReader) throws XmlException {
            return (CTInnerShadowEffect)XmlBeans.getContextTypeLoader().parse(xmlStreamReader, CTInnerShadowEffect.type, null);
        }
        
        public static CTInnerShadowEffect parse(final XMLStreamReader xmlStreamReader, final XmlOptions xmlOptions) throws XmlException {
            return (CTInnerShadowEffect)XmlBeans.getContextTypeLoader().parse(xmlStreamReader, CTInnerShadowEffect.type, xmlOptions);
        }
        
        /**
         * Node input is parsed from an existing DOM tree rather than from text.
         */
        public static CTInnerShadowEffect parse(final Node node) throws XmlException {
            return (CTInnerShadowEffect)XmlBeans.getContextTypeLoader().parse(node, CTInnerShadowEffect.type, null);
        }
        
        public static CTInnerShadowEffect parse(final Node node, final XmlOptions xmlOptions) throws XmlException {
            return (CTInnerShadowEffect)XmlBeans.getContextTypeLoader().parse(node, CTInnerShadowEffect.type, xmlOptions);
        }
        
        public static CTInnerShadowEffect parse(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return (CTInnerShadowEffect)XmlBeans.getContextTypeLoader().parse(xmlInputStream, CTInnerShadowEffect.type, null);
        }
        
        public static CTInnerShadowEffect parse(final XMLInputStream xmlInputStream, final XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return (CTInnerShadowEffect)XmlBeans.getContextTypeLoader().parse(xmlInputStream, CTInnerShadowEffect.type, xmlOptions);
        }
        
        /**
         * Returns a stream rather than an object: the given stream is wrapped so its events are
         * validated against this type as they are read.
         */
        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, CTInnerShadowEffect.type, null);
        }
        
        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream, final XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, CTInnerShadowEffect.type, xmlOptions);
        }
        
        /**
         * Private so that Factory only holds static methods and is never instantiated.
         */
        private Factory() {
        }
    }
}
