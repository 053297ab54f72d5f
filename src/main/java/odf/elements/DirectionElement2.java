/*
 * Holds a direction code read from a dir attribute and writes it back. The code is an int produced
 * by DirectionParser3.parseDirection; writing turns it back into text through the same parser's
 * directionValues name table. The code for "lu" is both the starting value and the value left out
 * on write.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DirectionElement2 extends ElementBase
{
    public static final AttributeNames DIR_ATTR;
    /**
     * Code of "lu", computed once in the static block; writeContent compares dir against it to
     * decide whether dir is written.
     */
    public static final int DEFAULT_DIR;
    public int dir;

    public DirectionElement2(XmlReader reader)
    {
        dir = DEFAULT_DIR;
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String localName = reader.getLocalName();
        while (reader.moveToNextAttribute())
        {
            boolean handled = false;
            if ("xmlns".equals(reader.getAttributePrefix()))
                continue;
            // dir keeps the default unless a dir attribute is found; what an unknown string maps
            // to is decided by the parser.
            if (DIR_ATTR.indexOf(reader.getAttributeLocalName()) == 0)
            {
                String directionStr = reader.getAttributeValue();
                dir = DirectionParser3.parseDirection(directionStr);
                handled = true;
            }
            if (!handled)
            {
                if (DIR_ATTR.indexOf(resolvePrefixedName(reader)) == 0)
                {
                    String directionStr = reader.getAttributeValue();
                    dir = DirectionParser3.parseDirection(directionStr);
                }
            }
        }
        reader.skipToContent();
        if (reader.isEmptyElement())
            return;
        // after a skip the reader already stands on the next node, so it is not advanced again
        boolean skipPending = false;
        while (((skipPending && !reader.isEof()) || reader.advance())
            && !(reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), localName)))
        {
            skipPending = false;
            if (reader.getNodeType() == 1)
            {
                DIR_ATTR.indexOf(reader.getLocalName());
                reader.skipElement();
                skipPending = true;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        if (this.dir != DEFAULT_DIR)
        {
            NameTable2 directionValues = DirectionParser3.directionValues;
            // The name table is indexed from baseIndex, so the code is shifted by that base: with
            // a baseIndex of 1, a dir of 3 reads names[2].
            String directionStr = directionValues.names[this.dir - directionValues.baseIndex];
            writer.writeAttribute("dir", directionStr);
        }
        writer.writeEndElement(false);
    }
    
    public DirectionElement2()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
        this.dir = DEFAULT_DIR;
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
    }

    static
    {
        DIR_ATTR = new AttributeNames("dir");
        DEFAULT_DIR = DirectionParser3.parseDirection("lu");
    }
}
