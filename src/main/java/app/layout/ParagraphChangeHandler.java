/*
 * Extends paragraph property reading with three change-tracking elements. readOtherElement handles
 * pPrChange by streaming its children: each child matching index 0 of
 * RevisionRunWriter.tableElementNames goes to the run writer's writeGroupShape, and the rest are
 * reported as unsupported. readChildElement handles ins and numberingChange by writing revision
 * data into the paragraph properties. Each method returns true when it consumed the element and
 * false otherwise, so the caller handles other names.
 */
package app.layout;

import app.codec2.NameTable;

public final class ParagraphChangeHandler extends ParaPropsReader
{
    public ParagraphChangeHandler(RunPropertyReader2 runPropertyReader, SectionPropertiesHandler sectionPropertiesHandler)
    {
        super(runPropertyReader, sectionPropertiesHandler);
    }

    @Override
    public final boolean readOtherElement(String localName, AbstractDocumentBuilder docBuilder, ParaProps paragraphProperties, ChartDefaults2 defaultParagraphProperties) throws Exception
    {
        switch (CHANGE_TAGS.indexOf(localName))
        {
            case 0: //"pPrChange":
            {
                // paragraphHandler must be set before a pPrChange is read; when it is null, throw
                // null raises a NullPointerException.
                RevisionRunWriter tableRunsElementHandler = paragraphHandler;
                if (tableRunsElementHandler == null)
                    throw null;
                AttributeReader reader = docBuilder.getReader();
                // One AnnotationMarker is built from the reader at the pPrChange element, before
                // its children are read, and is shared by every child written.
                AnnotationMarker properties = new AnnotationMarker(reader);
                while (reader.readNextElement("pPrChange", 0))
                {
                    if (RevisionRunWriter.tableElementNames.indexOf(reader.getLocalName()) == 0)
                    {
                        tableRunsElementHandler.runWriter.writeGroupShape(docBuilder, paragraphProperties, defaultParagraphProperties, properties);
                        continue;
                    }
                    reader.reportUnsupported();
                }
                return true;
            }
            default: break;
        }
        return false;
    }

    @Override
    public final boolean readChildElement(String localName, AttributeReader sdt, ParaProps paragraphProperties)
    {
        switch (CHANGE_TAGS.indexOf(localName))
        {
            case 1: //"ins":
                RevisionRunWriter.writeRevisionMarkTo(sdt, paragraphProperties);
                return true;

            case 2: //"numberingChange":
                RevisionRunWriter.writeSectionRevision(sdt, paragraphProperties);
                return true;

            default: break;
        }
        return false;
    }

    public RevisionRunWriter paragraphHandler;
    public final static NameTable CHANGE_TAGS = new NameTable("pPrChange", "ins", "numberingChange");
}
