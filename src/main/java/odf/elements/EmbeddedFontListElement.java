/*
 * Keeps an ordered list of EmbeddedFontEntry children and round-trips it. readContent appends one
 * entry per embeddedFont child and skips any other child. writeContent writes each entry back, in
 * list order, as p:embeddedFont inside the outer element. setDefaults must run before readContent,
 * because it creates the empty list that reading appends to. An empty list writes just the start
 * and end of the outer element.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class EmbeddedFontListElement extends ElementBase {
    public ResizableArray<EmbeddedFontEntry> fonts;

    public EmbeddedFontEntry.EmbeddedFontEntryBase fontListener;
    public abstract static class EmbeddedFontListBase extends MemberInfoBase {
    };
    public static final AttributeNames embeddedFontNames = new AttributeNames
    (
        "embeddedFont"
    );



    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter w, String name)
    {
        w.writeStartElement(ns, name, null);
        {
            ResizableArray.ListEnumerator enumerator$ = fonts.iterator();
            try {
                while (enumerator$.hasNext())
                {
                    // Each item is cast back from the enumerator and written with the fixed p
                    // prefix and embeddedFont name, whatever ns the outer element was given.
                    EmbeddedFontEntry item = (EmbeddedFontEntry)enumerator$.next();
                    item.writeContent("p", w, "embeddedFont");
                }
            } finally {
                Callback.class.isInstance(enumerator$);
            }
        }
        w.writeEndElement(false);
    }

    public EmbeddedFontListElement(XmlReader r) {
        // setDefaults comes first so fonts is non-null when readContent adds to it. An empty outer
        // element returns early and leaves fonts as an empty list.
        setDefaults();
        initHandlers();
        readContent(r);
    }

public EmbeddedFontListElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
        fonts = new ResizableArray<EmbeddedFontEntry>();
    }

    @Override
    public void readContent(XmlReader r) {
        String parentName = r.getLocalName();
        if (r.isEmptyElement())
            return;
        // When the default branch skips an unknown child, the reader is already past it. The flag
        // stops the next pass from calling read again, which would lose the following sibling.
        boolean skipped = false;
        // node type 15 is an end element, 1 an element
        while (((skipped && !r.isEof()) || r.read()) && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getLocalName(), parentName))) {
            skipped = false;
            if (r.getNodeType() != 1)
                continue;
            switch (embeddedFontNames.indexOf(r.getLocalName())) {
                case 0:
                    // Every embeddedFont child adds a new entry, so repeated children are all
                    // kept, in document order.
                    fonts.add(new EmbeddedFontEntry(r));
                    break;
                default:
                    r.skip();
                    skipped = true;
                    break;
            }
        }
    }

    @Override
    public void initDefaults() {
        
    }

    @Override
    public void initHandlers() {
        // The listener only supplies a fixed getText string.
        fontListener = new EmbeddedFontEntry.EmbeddedFontEntryBase() { @Override public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_EmbeddedFontListElementData.AddEmbeddedFontInternal()"; }};
    }
}
