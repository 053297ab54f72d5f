/*
 * Holds a picture's lock flags plus an optional extension list child. readContent maps each
 * recognised attribute onto its boolean field, parses an extLst child into an ExtensionList2, and
 * skips all other children. writeContent emits only the flags that are true, each as "1", followed
 * by the extension list. The reader constructor resets every flag and builds the extLst setter
 * before parsing; the setter is a second way, besides readContent, for extLst to be assigned.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class PictureLocks extends ElementBase
{
    /**
     * All flags default to false, and false is never written, so the output lists only the locks
     * that are set.
     */
    public boolean noGroup;
    public boolean noSelect;
    public boolean noRotate;
    public boolean noChangeAspect;
    public boolean noMove;
    public boolean noResize;
    public boolean noEditPoints;
    public boolean noAdjustHandles;
    public boolean noChangeArrowheads;
    public boolean noChangeShapeType;
    public boolean noCrop;
    /**
     * Optional child: it stays null unless an extLst element is read or extLstSetter assigns one,
     * and it is written only when non-null.
     */
    public ExtensionList2 extLst;
    /**
     * Built by initHandlers, which the reader constructor calls before readContent.
     */
    public ChainedNode.ParentSetter extLstSetter;

    public PictureLocks(XmlReader reader)
    {
        // Resets the flags before attributes are applied, so any attribute that is missing reads
        // as false.
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    /**
     * Index 0 is the child element name used by the child switch; indexes 1 to 11 are attribute
     * names, so an attribute called extLst matches no case and is ignored.
     */
    public static final AttributeNames attributeNames = new AttributeNames(
        "extLst",
        "noGrp",
        "noSelect",
        "noRot",
        "noChangeAspect",
        "noMove",
        "noResize",
        "noEditPoints",
        "noAdjustHandles",
        "noChangeArrowheads",
        "noChangeShapeType",
        "noCrop");

    @Override
    public void readContent(XmlReader reader)
    {
        // Compared against getLocalName() at the closing node, so the check does not depend on the
        // prefix.
        var outerElement = reader.getLocalName();
        while (reader.moveToNextAttribute())
        {
            // Namespace declaration attributes are passed over before any name lookup.
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            var attoff = reader.getLocalName();
            var attfound = true;
            // Case numbers follow the attributeNames list from 1 to 11; index 0, the child name,
            // has no case here.
            switch (attributeNames.indexOf(attoff))
            {
                case 1:
                    this.noGroup = XmlValues.parseBoolean(reader.getValue());
                    break;

                case 2:
                    this.noSelect = XmlValues.parseBoolean(reader.getValue());
                    break;

                case 3:
                    this.noRotate = XmlValues.parseBoolean(reader.getValue());
                    break;

                case 4:
                    this.noChangeAspect = XmlValues.parseBoolean(reader.getValue());
                    break;

                case 5:
                    this.noMove = XmlValues.parseBoolean(reader.getValue());
                    break;

                case 6:
                    this.noResize = XmlValues.parseBoolean(reader.getValue());
                    break;

                case 7:
                    this.noEditPoints = XmlValues.parseBoolean(reader.getValue());
                    break;

                case 8:
                    this.noAdjustHandles = XmlValues.parseBoolean(reader.getValue());
                    break;

                case 9:
                    this.noChangeArrowheads = XmlValues.parseBoolean(reader.getValue());
                    break;

                case 10:
                    this.noChangeShapeType = XmlValues.parseBoolean(reader.getValue());
                    break;

                case 11:
                    this.noCrop = XmlValues.parseBoolean(reader.getValue());
                    break;

                default:
                    attfound = false;
                    break;
            }
            if (attfound)
                continue;

            // When the local name matched nothing, the name from resolvePrefixedName is tried; it
            // sets a field only if it hits one of indexes 1 to 11.
            var nsoff = resolvePrefixedName(reader);
            switch (attributeNames.indexOf(nsoff))
            {
                case 1:
                    this.noGroup = XmlValues.parseBoolean(reader.getValue());
                    break;

                case 2:
                    this.noSelect = XmlValues.parseBoolean(reader.getValue());
                    break;

                case 3:
                    this.noRotate = XmlValues.parseBoolean(reader.getValue());
                    break;

                case 4:
                    this.noChangeAspect = XmlValues.parseBoolean(reader.getValue());
                    break;

                case 5:
                    this.noMove = XmlValues.parseBoolean(reader.getValue());
                    break;

                case 6:
                    this.noResize = XmlValues.parseBoolean(reader.getValue());
                    break;

                case 7:
                    this.noEditPoints = XmlValues.parseBoolean(reader.getValue());
                    break;

                case 8:
                    this.noAdjustHandles = XmlValues.parseBoolean(reader.getValue());
                    break;

                case 9:
                    this.noChangeArrowheads = XmlValues.parseBoolean(reader.getValue());
                    break;

                case 10:
                    this.noChangeShapeType = XmlValues.parseBoolean(reader.getValue());
                    break;

                case 11:
                    this.noCrop = XmlValues.parseBoolean(reader.getValue());
                    break;

            }
        }
        // Moves back to the element node, so isEmptyElement refers to the element and not to the
        // last attribute.
        reader.moveToElement();
        if (reader.isEmptyElement())
            return;
        // state 1: skip() has already moved the reader to the next node
        int state = 0;
        // Only a skip() sets state to 1; in that case read() is not called unless the reader is at
        // end of file.
        while (state != 0 && !reader.isEof() || reader.read())
        {
            state = 0;
            switch (reader.getNodeType())
            {
                case 15:
                    if (StringUtils.equalsNullSafe(reader.getLocalName(), outerElement))
                        return;

                    break;

                case 1:
                    var name = reader.getLocalName();

                    // Only extLst is parsed. Any other child, even one named like a lock attribute
                    // such as noGrp, is skipped along with its descendants.
                    switch (attributeNames.indexOf(name))
                    {
                        case 0:
                            // state stays 0 here, so the next pass calls read() to move on from
                            // wherever the nested parse left the reader.
                            this.extLst = new ExtensionList2(reader);
                            break;

                        default:
                            reader.skip();
                            state = 1;
                            break;
                    }
                    break;

            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
    {
        {
            // The namespace URI is passed only when the writer does not already map the DrawingML
            // namespace to prefix a; otherwise null is passed.
            writer.writeStartElement(prefix, name,
                "a".equals(writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main")) ? null
                : "http://schemas.openxmlformats.org/drawingml/2006/main");

            // Inside each true branch the ternary always gives "1": noMove=true writes noMove="1",
            // and noMove=false writes nothing.
            if (this.noGroup)
                writer.writeAttributeString("noGrp", this.noGroup ? "1" : "0");

            if (this.noSelect)
                writer.writeAttributeString("noSelect", this.noSelect ? "1" : "0");

            if (this.noRotate)
                writer.writeAttributeString("noRot", this.noRotate ? "1" : "0");

            if (this.noChangeAspect)
                writer.writeAttributeString("noChangeAspect", this.noChangeAspect ? "1" : "0");

            if (this.noMove)
                writer.writeAttributeString("noMove", this.noMove ? "1" : "0");

            if (this.noResize)
                writer.writeAttributeString("noResize", this.noResize ? "1" : "0");

            if (this.noEditPoints)
                writer.writeAttributeString("noEditPoints", this.noEditPoints ? "1" : "0");

            if (this.noAdjustHandles)
                writer.writeAttributeString("noAdjustHandles", this.noAdjustHandles ? "1" : "0");

            if (this.noChangeArrowheads)
                writer.writeAttributeString("noChangeArrowheads", this.noChangeArrowheads ? "1" : "0");

            if (this.noChangeShapeType)
                writer.writeAttributeString("noChangeShapeType", this.noChangeShapeType ? "1" : "0");

            if (this.noCrop)
                writer.writeAttributeString("noCrop", this.noCrop ? "1" : "0");

            {
                var propVal = this.extLst;
                if (propVal != null)
                {
                    // Written after every attribute, because attributes cannot follow child
                    // content in the element.
                    propVal.writeContent("a", writer, "extLst");
                }
            }

            writer.writeEndElement(false);

        }
    }

    public PictureLocks()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
        // Every one of the eleven flags goes back to false; extLst is left as it was.
        this.noGroup = false;
        this.noSelect = false;
        this.noRotate = false;
        this.noChangeAspect = false;
        this.noMove = false;
        this.noResize = false;
        this.noEditPoints = false;
        this.noAdjustHandles = false;
        this.noChangeArrowheads = false;
        this.noChangeShapeType = false;
        this.noCrop = false;
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
        // Setter for the 'a:extLst' element
        this.extLstSetter = new ChainedNode.ParentSetter()
        {
            @Override
            public void setParent(ChainedNode element)
            {
                // The cast throws ClassCastException for any element that is not an
                // ExtensionList2.
                PictureLocks.this.extLst = (ExtensionList2) element;
            }

            @Override
            public String getText()
            {
                // Returns a fixed identifying text that does not depend on instance state.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_PictureLockingElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }

    /**
     * Abstract factory type; a subclass supplies create() to produce a PictureLocks.
     */
    public static abstract class PictureLocksFactory extends MemberInfoBase
    {
        public abstract PictureLocks create();
    }
}
