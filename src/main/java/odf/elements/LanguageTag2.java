/*
 * Holds a lang and val attribute pair. readContent stores lang in language and val in value,
 * skipping child elements. writeContent writes lang only when language is not the empty string,
 * and then always writes val.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class LanguageTag2 extends ElementBase {
    // <editor-fold defaultstate="collapsed" desc="Element Names Table">
    public static final AttributeNames langAttrs =
            new AttributeNames("lang", "val");

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Properties">
    /** Value of the {@code lang} attribute; empty when not set. */
    public String language;

    /** Value of the {@code val} attribute. */
    public String value;

    // </editor-fold>

    //****************************************************
    // IMPLEMENTATION
    //****************************************************

    // <editor-fold defaultstate="collapsed" desc="Fields">
    //___________________________________________________
    // Initialization
    //___________________________________________________

    @Override
    public void initHandlers() {
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void setDefaults() {
        // The empty string is the unset marker that writeContent compares against. A lang
        // attribute read as empty is therefore also left out on write.
        language = "";
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Constructors">
    public LanguageTag2() {
        this.initialize();
    }

    public LanguageTag2(XmlReader reader) {
        // Sets the marker directly before reading. If language were null instead, the empty-string
        // test in writeContent would pass and writeAttribute would be called for lang with null.
        language = "";
        this.readContent(reader);
    }
    // </editor-fold>

    //_______________________________________________________
    // RECORD OVERRIDES
    //_______________________________________________________

    // <editor-fold defaultstate="collapsed" desc="Overrides">
    @Override
    public void readContent(XmlReader reader) {
        String startName = reader.getLocalName();

        boolean b;
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) continue;

            b = false;

            int idx;
            // lookup gives the name's index in the table, where 0 is lang and 1 is val. Any other
            // index leaves b false, so the same attribute is tried again under the name
            // resolvePrefixedName derives.
            if ((idx = langAttrs.lookup(reader.getName())) != 0) {
                if (idx == 1) {
                    value = reader.getValue();
                    b = true;
                }
            } else {
                language = reader.getValue();

                b = true;
            }

            // A hit on the qualified name finishes this attribute, and the fallback lookup is
            // skipped.
            if (b) continue;

            if ((idx = langAttrs.lookup(resolvePrefixedName(reader))) != 0) {
                if (idx == 1) {
                    value = reader.getValue();
                }
            } else {
                language = reader.getValue();
            }
        }

        reader.moveToElement();

        if (reader.isEmptyElement())
            return;

        b = false;

        // Read child nodes until the end tag of this element
        while (((b && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), startName))) {
            if (reader.getNodeType() != 1) {
                b = false;
                continue;
            }

            // The table lists attribute names only, so every child element lands in default and is
            // skipped.
            switch (langAttrs.lookup(reader.getLocalName())) {
                default:
                    reader.skip();
                    break;
            }
            b = true;
        }

    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elemName) {
        writer.writeStartElement(prefix, elemName, null);

        if (!"".equals(language))
            writer.writeAttribute("lang", language);

        // val is written on every call, whatever value holds, including when no val attribute was
        // read.
        writer.writeAttribute("val", value);

        writer.writeEndElement(false);
    }
    // </editor-fold>
}
