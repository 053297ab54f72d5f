/*
 * Reads and writes an element whose single val attribute names a border entry, stored as an int
 * index. Both directions go through BorderNames: toBorderIndex maps the text to an index on read,
 * and the write path looks the name up in BorderNames.NAMES after subtracting its baseIndex. The
 * index for "r" is the default and is left out on write. Child elements are skipped.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.media.chunks.NameTable2;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class IntValueElement2 extends ElementBase
{
    /**
     * Computed once in the static block through toBorderIndex, so it uses the same index scheme as
     * the stored value.
     */
    public static final int defaultValue;
    public static final AttributeNames valNames;
    public int value;
    
    public IntValueElement2(final XmlReader r) {
        this.value = IntValueElement2.defaultValue;
        this.readContent(r);
    }
    
    @Override
    public void readContent(final XmlReader r) {
        final String endName = r.getLocalName();
        while (r.nextAttribute()) {
            if ("xmlns".equals(r.localName())) {
                continue;
            }
            boolean known = false;
            switch (IntValueElement2.valNames.indexOf(r.attributeName())) {
                case 0: {
                    // Any val text goes through toBorderIndex, so how unknown names are treated is
                    // decided there.
                    this.value = BorderNames.toBorderIndex(r.getValue());
                    known = true;
                    break;
                }
            }
            if (known) {
                continue;
            }
            switch (IntValueElement2.valNames.indexOf(this.resolvePrefixedName(r))) {
                case 0: {
                    this.value = BorderNames.toBorderIndex(r.getValue());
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
            IntValueElement2.valNames.indexOf(r.getLocalName());
            // Children carry no data here, so each one is skipped whole.
            isSkipped = true;
            r.skip();
        }
    }
    
    @Override
    public void writeContent(final String ns, final OoxmlRelationshipWriter w, final String name) {
        w.startElement(ns, name, null);
        if (this.value != IntValueElement2.defaultValue) {
            final NameTable2 names = BorderNames.NAMES;
            // The stored value is offset by baseIndex; for example, with a baseIndex of 1, a value
            // of 3 writes names[2].
            w.writeAttribute("val", names.names[this.value - names.baseIndex]);
        }
        w.endElement(false);
    }
    
    public IntValueElement2() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
        this.value = IntValueElement2.defaultValue;
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
    }
    
    static {
        // Runs before any instance exists, so both constructors and setDefaults always see the
        // computed default.
        defaultValue = BorderNames.toBorderIndex("r");
        valNames = new AttributeNames(new String[] { "val" });
    }
    
    public abstract static class Base extends MemberInfoBase
    {
    }
}
