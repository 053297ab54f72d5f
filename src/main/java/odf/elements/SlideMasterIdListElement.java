/*
 * Keeps the ordered list of SlideMasterIdEntry children of a list element. readContent adds one
 * entry for each sldMasterId child and skips anything else. writeContent writes the entries back
 * in list order as p:sldMasterId. setDefaults creates the list, so it has to run before
 * readContent, as the reader constructor ensures. With an empty list, only the outer element is
 * written.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SlideMasterIdListElement extends ElementBase {
    public ResizableArray<SlideMasterIdEntry> masterIds;

    public SlideMasterIdEntry.SlideMasterIdEntryBase masterIdListener;
    public abstract static class MasterIdListBase extends MemberInfoBase {
    };
    public static final AttributeNames slideMasterNames = new AttributeNames
    (
        "sldMasterId"
    );



    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter w, String name)
    {
        w.writeStartElement(ns, name, null);
        {
            ResizableArray.ListEnumerator enumerator$ = masterIds.iterator();
            try {
                while (enumerator$.hasNext())
                {
                    SlideMasterIdEntry item = (SlideMasterIdEntry)enumerator$.next();
                    // Entries are written with the fixed p prefix and sldMasterId name, whatever
                    // ns the outer element was given.
                    item.writeContent("p", w, "sldMasterId");
                }
            } finally {
                Callback.class.isInstance(enumerator$);
            }
        }
        w.writeEndElement(false);
    }

    public SlideMasterIdListElement(XmlReader r) {
        // setDefaults must come first: readContent adds to masterIds, and an empty outer element
        // returns early, leaving it as an empty list.
        setDefaults();
        initHandlers();
        readContent(r);
    }

public SlideMasterIdListElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
        masterIds = new ResizableArray<SlideMasterIdEntry>();
    }

    @Override
    public void readContent(XmlReader r) {
        String parentName = r.getLocalName();
        if (r.isEmptyElement())
            return;
        // After skip the reader already rests on the following node. The flag makes the next pass
        // check isEof rather than read, so that node is examined.
        boolean skipped = false;
        // node type 15 is an end element, 1 an element
        while (((skipped && !r.isEof()) || r.read()) && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getLocalName(), parentName))) {
            skipped = false;
            if (r.getNodeType() != 1)
                continue;
            switch (slideMasterNames.indexOf(r.getLocalName())) {
                case 0:
                    // Repeated sldMasterId children each add an entry; no duplicate check is made,
                    // and document order is kept.
                    masterIds.add(new SlideMasterIdEntry(r));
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
        masterIdListener = new SlideMasterIdEntry.SlideMasterIdEntryBase() { @Override public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideMasterIdListElementData.AddSldMasterIdInternal()"; }};
    }
}
