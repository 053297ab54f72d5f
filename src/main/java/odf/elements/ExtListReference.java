/*
 * Reads and writes an element that carries an r:id relationship attribute and an optional extLst
 * child. readContent stores r:id in relId and parses an extLst child into extList through
 * ExtensionList4. writeContent emits the r namespace declaration when needed, then r:id, then
 * extList under the p prefix. The single table extLstAttrs serves both passes: index 1 is checked
 * only against attribute names, and index 0 only against child element names.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ExtListReference extends ElementBase {
    // <editor-fold defaultstate="collapsed" desc="Element Names Table">
    public static final AttributeNames extLstAttrs =
            new AttributeNames("extLst", "r:id");

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Properties IMPL">
    /** The optional {@code extLst} sub-element. */
    public ExtensionList4 extList;

    /** Value of the {@code r:id} attribute. */
    public String relId;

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
        // The listener writes into this instance's extList. An argument that is not a
        // ExtensionList4 fails the cast.
        extListListener = new ChainedNode.ParentSetter() {

            @Override
            public void setParent(ChainedNode ext) {
                ExtListReference.this.extList = ((ExtensionList4) ext);
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_NotesMasterIdListEntryElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void setDefaults() {
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Constructors">
    public ExtListReference() {
        initialize();
    }

    public ExtListReference(XmlReader reader) {
        // Only initHandlers runs here, before reading, so extListListener exists. relId and
        // extList hold whatever the stream supplies.
        initHandlers();
        readContent(reader);
    }
    // </editor-fold>

    //****************************************************
    // PROPERTIES IMPL
    //****************************************************

    // <editor-fold defaultstate="collapsed" desc="Extensions">
    //__________________________________________________
    // Extensions
    //__________________________________________________

    /** Assigns a parsed extension list to {@link #extList}. */
    public ChainedNode.ParentSetter extListListener;

    // </editor-fold>

    //_______________________________________________________
    // RECORD OVERRIDES
    //_______________________________________________________

    // <editor-fold defaultstate="collapsed" desc="Overrides">
    @Override
    public void readContent(XmlReader reader) {
        // Saved so the child loop stops at this element's own end tag.
        String startName = reader.getLocalName();

        boolean b;
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) continue;

            b = false;

            // An attribute named extLst looks up as 0 and is ignored. Only index 1, r:id, is
            // stored, matched first by its qualified name and otherwise by the name
            // resolvePrefixedName derives.
            if (extLstAttrs.lookup(reader.getName()) == 1) {
                relId = reader.getValue();
                b = true;
            }

            if (!b && extLstAttrs.lookup(resolvePrefixedName(reader)) == 1) {
                relId = reader.getValue();
            }
        }

        // Moves back onto the element node after the attribute walk, so the empty-element test
        // applies to the element itself.
        reader.moveToElement();

        // A self-closing element leaves extList unset, because there are no children to read.
        if (reader.isEmptyElement()) return;

        b = false;

        // Read child nodes until the end tag of this element
        while (((b && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), startName))) {
            if (reader.getNodeType() != 1) {
                b = false;
                continue;
            }

            // An extLst child replaces any earlier one, so with two children the last wins. b
            // stays false because read must move past the child's end tag. Other elements are
            // skipped and b is set true, because skip already leaves the reader on the next node.
            switch (extLstAttrs.lookup(reader.getLocalName())) {
                case 0:
                    extList = new ExtensionList4(reader);
                    b = false;
                    break;
                default:
                    reader.skip();
                    b = true;
                    break;
            }
        }

    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elemName) {
        // The start tag uses the caller's prefix, but the extension list child is always written
        // with the prefix p.
        writer.writeStartElement(prefix, elemName, null);

        // xmlns:r is written only when strictToTransitional gives null for the relationships
        // namespace, and it always comes before r:id.
        if (writer.strictToTransitional(
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
            writer.writeMappedAttribute("xmlns", "r", null,
                    "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        writer.writeAttribute("r:id", relId);

        // extList is optional, so it is written only when one was read or assigned.
        if (extList != null)
            extList.writeContent("p", writer, "extLst");

        writer.writeEndElement(false);
    }
    // </editor-fold>

    //******************************************************
    // NESTED TYPES
    //******************************************************

    // <editor-fold defaultstate="collapsed" desc="ExtListReferenceBase interface">
    public abstract static class ExtListReferenceBase extends MemberInfoBase {
    }
    // </editor-fold>
}
