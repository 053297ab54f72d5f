package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * List of all comment authors.
 */
public class CommentAuthors extends ElementBase {

    public static final AttributeNames AUTHOR_NAME = new AttributeNames("cmAuthor");

    public ResizableArray<CommentAuthorParser> authors;
    public CommentAuthorParser.CommentAuthorBase authorFactory;

    public CommentAuthors(XmlReader reader)
    {
        // The list is created and handlers are set up before reading. appendItem needs the list,
        // and the factory then exists during parsing.
        setDefaults();
        initHandlers();

        readContent(reader);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localname)
    {
        // Always writes the "p" prefix with the presentation namespace, ignoring the prefix
        // argument.
        writer.startElement("p", localname, "http://schemas.openxmlformats.org/presentationml/2006/main");

        // content

        ResizableArray.ListEnumerator<CommentAuthorParser> iterator = authors.iterator();
        try
        {
            while (iterator.hasNext())
            {
                // Each author is written back as cmAuthor, in the order read.
                iterator.next().writeContent("p", writer, "cmAuthor");
            }
        }
        finally
        {
            Disposable.class.isInstance(iterator);
        }

        writer.endElement(false);
    }

    public CommentAuthors()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
        authors = new ResizableArray<>();
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();

        // There is no attribute pass and no moveToContent here, so emptiness is checked at the
        // reader's current position.
        if (reader.isEmptyElement()) {
            return;
        }

        boolean contentParsed = false;
        // read child nodes until the matching end tag
        while (((contentParsed && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
            contentParsed = false;

            if (reader.getNodeType() != 1) {
                continue;
            }

            // Only cmAuthor children become entries. Anything else is skipped whole.
            if (AUTHOR_NAME.indexOf(reader.getLocalName()) != 0) {
                reader.skip();
                contentParsed = true;
            } else {
                CommentAuthorParser commentAuthorParser = new CommentAuthorParser(reader);
                authors.appendItem(commentAuthorParser);
            }
        }
    }

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers()
    {
        // Only getText is overridden, and it returns a fixed string.
        authorFactory = new CommentAuthorParser.CommentAuthorBase()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.CommentAuthorListElementData.AddCmAuthorInternal()";
            }
        };
    }

}
