/*
 * Reads and writes an element whose only data is an int val attribute, with 100 as the default.
 * The reader constructor sets 100 first so that a missing val keeps it. The parser accepts val
 * under its raw or prefix-resolved name and skips every child element. writeContent emits val only
 * when it differs from 100.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class PercentValueElement2 extends ElementBase
{
    public static final AttributeNames valAttrNames;
    public int value;
    
    public PercentValueElement2(final XmlReader r) {
        // Set before parsing, so an element without val reads as 100 rather than 0.
        this.value = 100;
        this.readContent(r);
    }
    
    @Override
    public void readContent(final XmlReader r) {
        // The local name stops the loop at the matching closing node whatever its prefix.
        final String endName = r.getLocalName();
        while (r.nextAttribute()) {
            if ("xmlns".equals(r.localName())) {
                continue;
            }
            boolean known = false;
            switch (PercentValueElement2.valAttrNames.indexOf(r.attributeName())) {
                case 0: {
                    this.value = XmlValues.parseInt(r.getValue());
                    known = true;
                    break;
                }
            }
            if (known) {
                continue;
            }
            switch (PercentValueElement2.valAttrNames.indexOf(this.resolvePrefixedName(r))) {
                case 0: {
                    this.value = XmlValues.parseInt(r.getValue());
                    continue;
                }
            }
        }
        r.moveToContent();
        if (r.isEmpty()) {
            return;
        }
        // after skip() the reader already stands on the following node
        boolean isSkipped = false;
        while ((isSkipped && !r.isEof()) || r.nextNode()) {
            isSkipped = false;
            if (r.nodeType() == 15) {
                final String curName = r.getLocalName();
                if (StringUtils.equalsNullSafe(curName, endName)) {
                    break;
                }
            }
            if (r.nodeType() != 1) {
                continue;
            }
            PercentValueElement2.valAttrNames.indexOf(r.getLocalName());
            isSkipped = true;
            // Children carry no data here, so each one is skipped whole.
            r.skip();
        }
    }
    
    @Override
    public void writeContent(final String ns, final OoxmlRelationshipWriter w, final String name) {
        w.startElement(ns, name, null);
        // val is left out only when it equals the default 100.
        if (this.value != 100) {
            // For example, a read value of 50 writes val="50", while a read value of 100 writes
            // nothing, so an absent val and an explicit 100 both come back out as absent.
            w.writeAttribute("val", XmlValues.formatInt(this.value));
        }
        w.endElement(false);
    }
    
    public PercentValueElement2() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
        // Restores the same default the reader constructor uses.
        this.value = 100;
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
    }
    
    static {
        valAttrNames = new AttributeNames(new String[] { "val" });
    }
    
    public abstract static class Base extends MemberInfoBase
    {
    }
}
