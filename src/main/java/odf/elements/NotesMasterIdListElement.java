/*
 * Wraps an optional "notesMasterId" child. It is read into an ExtListReference and written back
 * under the "p" prefix inside the list element. The reader constructor calls initHandlers before
 * readContent but does not call setDefaults, which is empty here anyway. notesMasterFactory only
 * supplies descriptive text through getText.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NotesMasterIdListElement extends ElementBase {
    public static final AttributeNames notesMasterIdKey = new AttributeNames("notesMasterId");

    public ExtListReference notesMaster;
    public ExtListReference.ExtListReferenceBase notesMasterFactory;

    public NotesMasterIdListElement(XmlReader reader) {
        initHandlers();
        readContent(reader);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter w, String name) {
        w.writeStartElement(prefix, name, null);
        // When no child was read, only the bare list element is written.
        if (notesMaster != null) {
            notesMaster.writeContent("p", w, "notesMasterId");
        }
        w.writeEndElement(false);
    }

    public NotesMasterIdListElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void readContent(XmlReader reader) {
        String tag = reader.getLocalName();
        // A self-closing element leaves notesMaster null.
        if (reader.isEmptyElement()) {
            return;
        }
        boolean moved = false;
        for (;;) {
            // after skip() the reader already stands on the next node, so read() is not called
            if (!(moved && !reader.isEof() || reader.read()) || reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), tag)) {
                break;
            }
            moved = false;
            switch (reader.getNodeType()) {
                case 1:
                    int key = notesMasterIdKey.indexOf(reader.getLocalName());
                    if (key == 0) {
                        // Each matching child replaces the previous one, so of several
                        // "notesMasterId" children only the final one survives.
                        notesMaster = new ExtListReference(reader);
                        continue;
                    }
                    // Any other child is skipped along with everything nested under it.
                    reader.skip();
                    moved = true;
                    break;
            }
        }
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        notesMasterFactory = new ExtListReference.ExtListReferenceBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_NotesMasterIdListElementData.AddNotesMasterIdInternal()";
            }
        };
    }

    public abstract static class NotesMasterIdFactory extends MemberInfoBase {
    }
}
