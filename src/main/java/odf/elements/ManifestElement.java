/*
 * Parses an element with an optional Id attribute and any number of Reference children into
 * referenceId and the references list. It writes them back with the Reference children in stored
 * order. The reader constructor runs setDefaults, initHandlers and readContent in that order, so
 * the list and the factory exist before parsing. referenceFactory offers a second way to grow the
 * same list: each call appends a fresh SignatureReference2 and returns it for filling.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.collections2.ResizableArray;
import app.collections2.ResizableArray.ListEnumerator;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ManifestElement extends ElementBase
{
    public String referenceId;
    public ResizableArray<SignatureReference2> references;
    public SignatureReference2.ReferenceElementBase referenceFactory;
    /**
     * Index 0 is the Reference child and index 1 the Id attribute.
     */
    public static final AttributeNames NAMES = new AttributeNames("Reference", "Id");

    public ManifestElement(XmlReader xmlReader)
    {
        setDefaults();
        initHandlers();
        readContent(xmlReader);
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String elementName = reader.getLocalName();

        while (true)
        {
            if (!reader.moveToNextAttribute())
            {
                break;
            }

            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }

            boolean matched = false;
            // The written name is tried first, and the prefix-resolved name only after it misses.
            if (NAMES.indexOf(reader.getName()) == 1)
            {
                referenceId = reader.getValue();
                matched = true;
            }
            if (matched)
            {
                continue;
            }

            String fullName = resolvePrefixedName(reader);
            if (NAMES.indexOf(fullName) == 1)
            {
                referenceId = reader.getValue();
            }
        }
        // Back on the element so the empty-element test applies to the element itself.
        reader.moveToElement();
        // An empty element has nothing inside, and reading on would consume the following sibling.
        if (reader.isEmptyElement())
        {
            return;
        }

        // true once skip() has already moved the reader to the next node
        boolean endElement = false;
        // The loop ends on the type-15 node named like this element, which is where the caller
        // expects the reader to be.
        while ((endElement && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName)))
        {
            if (reader.getNodeType() != 1)
            {
                endElement = false;
                continue;
            }

            if (NAMES.indexOf(reader.getLocalName()) == 0)
            {
                // The child parser consumes the Reference subtree, so the next pass reads past its
                // last node.
                SignatureReference2 ref = new SignatureReference2(reader);
                references.appendItem(ref);
                endElement = false;
            }
            else
            {
                reader.skip();
                endElement = true;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);

        // Id is optional on output; a null referenceId produces no attribute.
        if (referenceId != null)
        {
            writer.writeAttribute("Id", referenceId);
        }

        ListEnumerator<SignatureReference2> enumerator = references.iterator();
        try
        {
            while (enumerator.hasNext())
            {
                SignatureReference2 entry = enumerator.next();
                // Each reference is written under the name Reference with an empty prefix.
                entry.writeContent("", writer, "Reference");
            }
        }
        finally
        {
            Callback.class.isInstance(enumerator);
        }

        writer.writeEndElement(false);
    }

    public static abstract class ManifestElementBase extends MemberInfoBase
    {
    }

    public ManifestElement()
    {
        initialize();
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
        // Each created reference is appended before the caller fills it, so its position in
        // references is fixed when it is created.
        referenceFactory = new SignatureReference2.ReferenceElementBase()
        {
            @Override
            public SignatureReference2 createReference()
            {
                if (ManifestElement.this == null)
                {
                    throw null;
                }
                SignatureReference2 ref = new SignatureReference2();
                references.appendItem(ref);
                return ref;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dsig_CT_ManifestElementData.AddReferenceInternal()";
            }
        };
    }

    @Override
    public void setDefaults()
    {
        references = new ResizableArray<>();
    }
}
