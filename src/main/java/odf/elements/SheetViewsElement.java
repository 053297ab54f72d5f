/*
 * Holds a list of sheetView children plus an optional extLst child. The reader constructor calls
 * setDefaults first to create the list. readContent then collects sheetView elements in document
 * order, parses extLst into extList and skips other children. writeContent emits every sheetView
 * with the ssml prefix before the extLst, whatever order they were read in.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SheetViewsElement extends ElementBase {
    public ResizableArray<SheetViewElement> sheetViews;
    public ExtensionListElement extList;
    public static final AttributeNames ATTRIBUTES;
    public SheetViewsElement(final XmlReader xmlReader) {
        this.setDefaults();
        this.readContent(xmlReader);
    }

    @Override
    public void writeContent(final String s, final OoxmlRelationshipWriter ooxmlRelationshipWriter, final String s2) {
        ooxmlRelationshipWriter.writeStartElement(s, s2, null);
        final ResizableArray.ListEnumerator<SheetViewElement> iterator = this.sheetViews.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeContent("ssml", ooxmlRelationshipWriter, "sheetView");
            }
        }
        finally {
            Callback.class.isInstance(iterator);
        }
        if (this.extList != null) {
            this.extList.writeContent("ssml", ooxmlRelationshipWriter, "extLst");
        }
        ooxmlRelationshipWriter.finishElement(false);
    }

    @Override
    public void setDefaults() {
        this.sheetViews = new ResizableArray<SheetViewElement>();
    }

    @Override
    public void readContent(final XmlReader xmlReader) {
        final String name = xmlReader.getLocalName();
        // There is no attribute loop or moveToContent here, so the reader must already be on this
        // element's start tag.
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // reads sheetView and extLst children; others are skipped until the end tag (event 15)
        boolean skipped = false;
        int n3;
        while ((skipped && !xmlReader.isEof() || xmlReader.advance())
                && (xmlReader.getEventType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), name))) {
            skipped = false;
            if (xmlReader.getEventType() != 1) {
                continue;
            }
            // Index 0 is sheetView and 1 is extLst. Both are child element names, matched by local
            // name.
            n3 = SheetViewsElement.ATTRIBUTES.indexOf(xmlReader.getLocalName());
            if (n3 != 0) {
                if (n3 == 1) {
                    // A second extLst replaces the first. skipped stays false, so the loop
                    // advances from wherever ExtensionListElement leaves the reader.
                    this.extList = new ExtensionListElement(xmlReader);
                }
                else {
                    xmlReader.skipElement();
                    skipped = true;
                }
            }
            else {
                this.sheetViews.appendItem(new SheetViewElement(xmlReader));
            }
        }
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    public abstract static class MemberBase extends MemberInfoBase
    {
    }

    static {
        ATTRIBUTES = new AttributeNames("sheetView", "extLst");
    }
}
