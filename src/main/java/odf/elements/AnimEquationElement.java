/*
 * Reads and writes an element that carries one optional eqn attribute. readContent copies the
 * attribute value into equation and discards any child elements. writeContent writes the start
 * tag, then the attribute only when equation is non-null, then the end tag.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class AnimEquationElement extends ElementBase
{
    public abstract static class AnimEquationFactory extends MemberInfoBase {
        public abstract AnimEquationElement create();
    }
    
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        if (equation != null)
        {
            writer.writeAttribute("eqn", equation);
        }

        writer.writeEndElement(false);
    }

    public AnimEquationElement() 
    {
        initialize();
    }

    public AnimEquationElement(XmlReader reader)
    {
        readContent(reader);
    }

    @Override
    public void setDefaults() 
    {
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void readContent(XmlReader reader) 
    {
        String localName = reader.getLocalName();
        while (reader.moveToNextAttribute())
        {
            // Namespace declarations are not data attributes, so they are skipped before any name
            // matching.
            if ("xmlns".equals(reader.getPrefix())) 
            {
                continue;
            }

            boolean isKnown = false;
            switch (EQN_NAMES.indexOf(reader.getName()))
            {
                case 0:
                    equation = reader.getValue();
                    isKnown = true;
            }

            if (!isKnown)
            {
                // When the raw name is not eqn, the name is tried again after resolvePrefixedName,
                // so a prefixed form of the attribute can still match.
                String name = resolvePrefixedName(reader);
                switch (EQN_NAMES.indexOf(name))
                {
                    case 0:
                    equation = reader.getValue();
                }
            }
        }

        // Moves back from the last attribute to the element node, so the empty-element check and
        // child reading start from the element itself.
        reader.moveToElement();

        if (!reader.isEmptyElement())
        {
            boolean foundUnknown = false;
            // Reading stops at a node of type 15 whose local name equals this element's name.
            // After skip() the reader already sits on the next node, so foundUnknown suppresses
            // the read() that would otherwise step past it.
            while (((foundUnknown && !reader.isEof()) || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), localName)))
            {
                foundUnknown = false;
                if (reader.getNodeType() == 1)
                {
                    // child elements are not kept; skip them
                    EQN_NAMES.indexOf(reader.getLocalName());
                    reader.skip();
                    foundUnknown = true;
                }
            }
        }
    }

    @Override
    public void initHandlers() {
    }

    public String equation;

    public static final AttributeNames EQN_NAMES = new AttributeNames("eqn");
}
