/*
 * Describes a shape target: the spid attribute plus at most one of five child choices (bg, subSp,
 * oleChartEl, txEl, graphicEl). The choice is held as a StyleEntry tagged with the child's name.
 * readContent builds the matching value object from the reader, and writeContent switches on the
 * tag to cast the value back and write it under the prefix p. targetShapeListener creates a blank
 * entry for a named choice and refuses to create a second one.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ShapeTarget extends ElementBase
{
    /**
     * Indices 0 to 4 are the child choices and index 5 is the only attribute; both passes and the
     * listener switch on these positions.
     */
    public static final AttributeNames ELEMENT_NAMES = new AttributeNames("bg", "subSp", "oleChartEl", "txEl", "graphicEl", "spid");

    /**
     * Stored exactly as read, with no parsing; null when the attribute is absent.
     */
    public String spid;

    /**
     * Null until a child choice is read or created by targetShapeListener; writeContent then
     * leaves the child out.
     */
    public StyleEntry targetShape;

    public StyleEntry.StyleFactory targetShapeListener;

    /**
     * setDefaults is not called because this class has nothing to default; initHandlers runs
     * before the read.
     */
    public ShapeTarget(XmlReader reader)
    {
        initHandlers();
        readContent(reader);
    }

    /**
     * @override
     */
    @Override
    public void readContent(XmlReader reader)
    {
        String expectedName = reader.getLocalName();
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }
            boolean handled = false;
            // Only the name at index 5 is taken as an attribute. Any other attribute, including
            // one named like a child choice, is ignored after the resolvePrefixedName retry.
            if (ELEMENT_NAMES.indexOf(reader.getName()) == 5)
            {
                this.spid = reader.getValue();
                handled = true;
            }
            if (!handled)
            {
                switch (ELEMENT_NAMES.indexOf(resolvePrefixedName(reader)))
                {
                    case 5:
                        this.spid = reader.getValue();
                        break;
                }
            }
        }
        reader.moveToElement();
        if (reader.isEmptyElement())
        {
            return;
        }
        // after skip() the reader already stands on the next node
        boolean skipped = false;
        while ((skipped && !reader.isEof()) || reader.read())
        {
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), expectedName))
            {
                break;
            }
            skipped = false;
            if (reader.getNodeType() != 1)
            {
                continue;
            }
            // Each child choice replaces any earlier one, so when several are present the last one
            // wins; an element named spid (index 5) falls to default and is skipped.
            switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
            {
                case 0:
                    this.targetShape = new StyleEntry("bg", new PassThroughElement(reader));
                    continue;
                case 1:
                    this.targetShape = new StyleEntry("subSp", new ShapeIdElement(reader));
                    continue;
                case 2:
                    this.targetShape = new StyleEntry("oleChartEl", new TypeLevelParser(reader));
                    continue;
                case 3:
                    this.targetShape = new StyleEntry("txEl", new TextTargetRange(reader));
                    continue;
                case 4:
                    this.targetShape = new StyleEntry("graphicEl", new AnimationChoiceElement(reader));
                    // break leaves only the switch; the loop proceeds exactly as it would with
                    // continue.
                    break;
                default:
                    reader.skip();
                    skipped = true;
                    continue;
            }
        }
    }

    /**
     * @override
     */
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // spid is written whatever its value, unlike the child choice, which is left out when
        // null.
        writer.writeAttribute("spid", this.spid);
        if (this.targetShape != null)
        {
            // A tag that is not one of the five choice names writes nothing for the child.
            switch (ELEMENT_NAMES.indexOf(this.targetShape.name))
            {
                case 0:
                    ((PassThroughElement) this.targetShape.value).writeContent("p", writer, this.targetShape.name);
                    break;
                case 1:
                    ((ShapeIdElement) this.targetShape.value).writeContent("p", writer, this.targetShape.name);
                    break;
                case 2:
                    ((TypeLevelParser) this.targetShape.value).writeContent("p", writer, this.targetShape.name);
                    break;
                case 3:
                    ((TextTargetRange) this.targetShape.value).writeContent("p", writer, this.targetShape.name);
                    break;
                case 4:
                    ((AnimationChoiceElement) this.targetShape.value).writeContent("p", writer, this.targetShape.name);
                    break;
            }
        }
        writer.writeEndElement(false);
    }

    public ShapeTarget()
    {
        initialize();
    }

    /**
     * @override
     */
    @Override
    public void setDefaults()
    {
    }

    /**
     * @override
     */
    @Override
    public void initDefaults()
    {
    }

    /**
     * @override
     */
    @Override
    public void initHandlers()
    {
        this.targetShapeListener = new StyleEntry.StyleFactory()
        {
            @Override
            public StyleEntry create(String name)
            {
                // Only one target may exist: a second call throws, and an unknown name throws
                // before anything is stored.
                if (ShapeTarget.this.targetShape != null)
                {
                    throw new com.aspose.slides.exceptions.Exception("TargetShape already is initialized.");
                }
                StyleEntry opt;
                switch (ELEMENT_NAMES.indexOf(name))
                {
                    case 0:
                        opt = new StyleEntry("bg", new PassThroughElement());
                        break;
                    case 1:
                        opt = new StyleEntry("subSp", new ShapeIdElement());
                        break;
                    case 2:
                        opt = new StyleEntry("oleChartEl", new TypeLevelParser());
                        break;
                    case 3:
                        opt = new StyleEntry("txEl", new TextTargetRange());
                        break;
                    case 4:
                        opt = new StyleEntry("graphicEl", new AnimationChoiceElement());
                        break;
                    default:
                        throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
                }
                // Stored before it is returned, so the caller fills in the very entry that this
                // element writes.
                ShapeTarget.this.targetShape = opt;
                return opt;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLShapeTargetElementElementData.AddTargetShapeInternal(System.String)";
            }
        };
    }
}
