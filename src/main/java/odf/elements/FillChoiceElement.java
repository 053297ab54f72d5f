/*
 * Holds a choice between a pattern fill and a gradient fill. readContent builds whichever of the
 * two children it meets and records it in fill together with its tag name. writeContent later uses
 * that stored name to pick the type to cast the value to, and writes it back under the "ssml"
 * prefix.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class FillChoiceElement extends ElementBase
{
    /**
     * Pairs the child's tag name with its parsed object; the name, not the object's class, decides
     * how writeContent casts it. It is null when neither child was read.
     */
    public ChildEntry fill;

    public FillChoiceElement()
    {
        initialize();
    }

    public FillChoiceElement(final XmlReader reader)
    {
        readContent(reader);
    }

    @Override
    public void setDefaults()
    {
    }

    public static final AttributeNames NAMES = new AttributeNames(
        "patternFill", "gradientFill"
    );

    @Override
    public void readContent(final XmlReader reader)
    {
        boolean __elemRead = false;
        final String elemName = reader.getLocalName();
        if (reader.isEmptyElement())
            return;

        // after a skipped child the reader already stands on the next node
        el:
        while (__elemRead && !reader.isAtEnd() || reader.advance())
        {
            __elemRead = false;
            reader:
            switch (reader.getNodeType())
            {
                case 1: // element start
                    // When both children appear, the later one overwrites fill, so only one choice
                    // survives.
                    switch (NAMES.indexOf(reader.getLocalName()))
                    {
                        case 0:
                            this.fill = new ChildEntry("patternFill",
                                    new PatternFill(reader));
                            break reader;
                        case 1:
                            this.fill = new ChildEntry("gradientFill",
                                    new GradientElement(reader));
                            break reader;
                        default:
                            reader.skipCurrent();
                            __elemRead = true;
                            break reader;
                    }

                case 15: // element end
                    if (StringUtils.equalsNullSafe(reader.getLocalName(), elemName))
                        break el;
                    break reader;
            }
        }
    }

    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter writer, final String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // With no fill, the element is written empty. A stored name outside NAMES matches no case
        // and is dropped in the same way.
        if (this.fill != null)
        {
            switch (NAMES.indexOf(fill.name))
            {
                case 0:
                    ((PatternFill)this.fill.value).writeContent("ssml", writer, this.fill.name);
                    break;
                case 1:
                    ((GradientElement)this.fill.value).writeContent("ssml", writer, this.fill.name);
                    break;
            }
        }
        writer.writeEndElement(false);
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
    }
}
