/*
 * Reads and writes a transform element with an Algorithm attribute and a list of
 * RelationshipReference children, each parsed into a SignatureSourceInfo. Reading stores the
 * attribute, appends one entry per reference in document order and skips other children. Writing
 * emits Algorithm and then every entry, with an empty prefix, in the same order. One attrNames
 * table names both: index 0 is the child and index 1 is the attribute.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.collections2.ResizableArray;
import app.text.Disposable;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TransformElement extends ElementBase
{
  public abstract static class TransformElementFactory extends MemberInfoBase
  {
    public abstract TransformElement createInstance();

    /** The form of {@link #createInstance} that some callers use. */
    public final TransformElement create() { return createInstance(); }
  }

    public static final AttributeNames attrNames = new AttributeNames("RelationshipReference",
    "Algorithm");

    public String algorithm;
    public ResizableArray<SignatureSourceInfo> references;

    public SignatureSourceInfo.SignatureSourceBase referenceAdder;

    /**
     * setDefaults has to come first, because it creates the references list that readContent
     * appends to.
     */
    public TransformElement(XmlReader reader)
    {
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String localName = reader.getLocalName();
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }
            boolean assigned = false;
            // An exact name match wins; otherwise the name from resolvePrefixedName is tried, so
            // the second check runs only for attributes the first one missed.
            if (!assigned && attrNames.indexOf(reader.getName()) == 1)
            {
                algorithm = reader.getValue();
                assigned = true;
            }
            boolean assigned1 = assigned;
            if (!assigned1 && attrNames.indexOf(this.resolvePrefixedName(reader)) == 1)
            {
                algorithm = reader.getValue();
            }
        }
        reader.moveToElement();
        if (reader.isEmptyElement())
        {
            return;
        }
        // a skipped child leaves the reader on the next node, so no read is needed then
        boolean skipped = false;
        while (((skipped && !reader.isEof()) || reader.read())
            && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), localName)))
        {
            skipped = false;
            if (reader.getNodeType() != 1)
            {
                continue;
            }
            switch (attrNames.indexOf(reader.getLocalName()))
            {
                case 0 :
                  // Each reference is parsed in full by its constructor and then appended, so
                  // duplicates are kept in order rather than replacing each other.
                  SignatureSourceInfo parser = new SignatureSourceInfo(reader);
                  references.appendItem(parser);
                  continue;
                default :
                  reader.skip();
                  skipped = true;
                  continue;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // Algorithm is written every time, even when no attribute was read.
        writer.writeAttribute("Algorithm", algorithm);
        ResizableArray.ListEnumerator<SignatureSourceInfo> enumerator = references.iterator();
        try
        {

            while (enumerator.hasNext())
            {
                SignatureSourceInfo item = enumerator.next();
                // References are written with an empty prefix and the fixed name
                // RelationshipReference.
                item.writeContent("", writer, "RelationshipReference");
            }
        }
        finally
        {
            Disposable.class.isInstance(enumerator);
        }

        writer.writeEndElement(false);

    }


    public TransformElement()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
        // Only the list is reset here; algorithm keeps whatever value it held.
        references = new ResizableArray<>();

    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
        referenceAdder = new SignatureSourceInfo.SignatureSourceBase()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dsig_CT_TransformElementData.AddRelationshipReferenceInternal()";
            }
        };
    }
}
