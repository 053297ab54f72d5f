/*
 * Reads one animation effect element from XML into fields and writes it back out. A single name
 * table serves both attributes (transition, filter, prLst) and child elements (cBhvr, progress),
 * and each pass checks only its own cases. The constructor taking a reader sets transition to -1
 * and parses at once, while the no-argument constructor goes through initialize, where
 * initDefaults gives a fresh CommonBehavior. writeContent writes each attribute only when it
 * differs from its unset value, then always writes cBhvr.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import app.registry.AttributeNames;
import xml.namespace.writer.XmlReader;

public class AnimationEffect extends ElementBase
{
    public static final AttributeNames attributeNames;
    public String filter;
    public String prList;
    public CommonBehavior cBhvr;
    public AnimVariantData progress;
    /**
     * Index into InOutDirectionNames.table, or -1 when no transition attribute was read; it is
     * cast to byte, so the index has to lie within -128..127.
     */
    public byte transition;
    
    public AnimationEffect(final XmlReader cntx) {
        this.transition = -1;
        this.readContent(cntx);
    }
    
    @Override
    public void readContent(final XmlReader cntx) {
        final String tagName = cntx.name();
        while (cntx.moveToNextAttribute()) {
            // Namespace declarations carry no effect data, so they are passed over.
            if ("xmlns".equals(cntx.attributePrefix())) {
                continue;
            }
            // Set once the attribute matched by its local name, so the second lookup by prefixed
            // name runs only for attributes the first lookup missed.
            boolean involvedInError = false;
            switch (AnimationEffect.attributeNames.indexOf(cntx.attributeLocalName())) {
                case 2: {
                    this.transition = (byte)InOutDirectionNames.table.indexOf(cntx.attributeValue());
                    involvedInError = true;
                    break;
                }
                case 3: {
                    this.filter = cntx.attributeValue();
                    involvedInError = true;
                    break;
                }
                case 4: {
                    this.prList = cntx.attributeValue();
                    involvedInError = true;
                    break;
                }
            }
            if (!involvedInError) {
                switch (AnimationEffect.attributeNames.indexOf(resolvePrefixedName(cntx))) {
                    case 2: {
                        this.transition = (byte)InOutDirectionNames.table.indexOf(cntx.attributeValue());
                        involvedInError = true;
                        break;
                    }
                    case 3: {
                        this.filter = cntx.attributeValue();
                        involvedInError = true;
                        break;
                    }
                    case 4: {
                        this.prList = cntx.attributeValue();
                        break;
                    }
                }
            }
        }
        cntx.moveToContent();
        if (cntx.isEmptyElement()) {
            return;
        }
        // Walks the children up to the end tag (node type 15); after a skip the reader has already moved on
        nextNode:
        while (true) {
            boolean skipped = false;
            while ((skipped && !cntx.isDone() || cntx.hasMore()) && (cntx.nodeType() != 15 || !StringUtils.equalsNullSafe(cntx.name(), tagName))) {
                if (cntx.nodeType() != 1) {
                    continue nextNode;
                }
                // Child names are looked up in the same table as attributes; only cBhvr (0) and
                // progress (1) are parsed here, and any other child, even one named like an
                // attribute, goes to default and is skipped whole.
                switch (AnimationEffect.attributeNames.indexOf(cntx.name())) {
                    case 0: {
                        // The child parser consumes its own element, so the loop restarts to fetch
                        // the next node; a second cBhvr child replaces the first.
                        this.cBhvr = new CommonBehavior(cntx);
                        continue nextNode;
                    }
                    case 1: {
                        this.progress = new AnimVariantData(cntx);
                        continue nextNode;
                    }
                    default: {
                        cntx.skip();
                        skipped = true;
                    }
                }
            }
            return;
        }
    }
    
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter wrt, final String name) {
        wrt.writeStartElement(prefix, name, null);
        if (this.transition != -1) {
            final NameTable2 table = InOutDirectionNames.table;
            // Reverses the lookup made when reading: the stored index minus the table's base index
            // is the array position of the name.
            wrt.writeAttribute("transition", table.names[this.transition - table.baseIndex]);
        }
        if (this.filter != null) {
            wrt.writeAttribute("filter", this.filter);
        }
        if (this.prList != null) {
            wrt.writeAttribute("prLst", this.prList);
        }
        // cBhvr is written with no null check, so an object read from XML without a cBhvr child
        // must have one set before writing; initDefaults supplies one.
        this.cBhvr.writeContent("p", wrt, "cBhvr");
        if (this.progress != null) {
            this.progress.writeContent("p", wrt, "progress");
        }
        wrt.writeEndElement(false);
    }
    
    public AnimationEffect() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
        this.transition = -1;
    }
    
    @Override
    public void initDefaults() {
        this.cBhvr = new CommonBehavior();
    }
    
    @Override
    public void initHandlers() {
    }
    
    static {
        attributeNames = new AttributeNames("cBhvr", "progress", "transition", "filter", "prLst");
    }
}
