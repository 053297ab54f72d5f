/*
 * Keeps its single child as a ChildEntry, tagged with the element name, in the entry field.
 * readContent fills that entry from the element's children and skips unknown ones, and
 * writeContent dispatches on the tag to write the child. The factory built by initHandlers is a
 * second way to fill the entry: it creates an empty child by name and refuses a second one. The
 * reading constructor calls initHandlers before readContent, so parsed instances get a factory
 * too.
 */
package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import com.aspose.slides.exceptions.Exception;

/**
 * Holds at most one child: either "ln" as LineProperties or "lnRef" as StyleColorRef. It is
 * written with the "a" prefix.
 */
public class ThemeableLineStyle extends ElementBase
{
    /**
     * Position 0 selects LineProperties and position 1 StyleColorRef, in reading, writing and the
     * factory alike.
     */
    public static final AttributeNames lineRefKeys = new AttributeNames("ln", "lnRef");
    public ChildEntry entry;
    public ChildEntry.ElementFactory factory;

    public ThemeableLineStyle(XmlReader reader)
    {
        initHandlers();
        readContent(reader);
    }

    public ThemeableLineStyle()
    {
        initialize();
    }

    @Override
    public void readContent(XmlReader reader)
    {
        int index;
        // set after a skip, when the reader already stands on the next node
        boolean flag = false;

        String str6 = reader.getLocalName();
        // No attributes are read; an empty element leaves entry null, so writeContent then writes
        // only the bare element.
        if (reader.isEmpty())
            return;
        while (flag && !reader.isEof() || reader.hasNextNode())
        {
            flag = false;
            switch (reader.nodeType())
            {
                case 15: // end element
                    if (StringUtils.equalsNullSafe(reader.getLocalName(), str6))
                        return;
                    break;
                case 1: // element
                    // This local shadows the field and is copied into it only after a recognised
                    // child has been built.
                    ChildEntry entry;
                    switch (index = lineRefKeys.indexOf(reader.getLocalName()))
                    {
                        case 0:
                            var refParser = new LineProperties(reader);
                            entry = new ChildEntry("ln", refParser);
                            break;
                        case 1:
                            var backgroundRefParser = new StyleColorRef(reader);
                            entry = new ChildEntry("lnRef", backgroundRefParser);
                            break;

                        default:
                            reader.skip();
                            flag = true;
                            // continue jumps straight to the loop test and leaves the field
                            // untouched, with flag set so the node the skip reached is examined
                            // next.
                            continue;
                    }
                    // A later ln or lnRef replaces an earlier one here without any error, unlike
                    // in the factory.
                    this.entry = entry;
                    break;
            }
        }
    }

    @Override
    public void writeContent(String rootPrefix, OoxmlRelationshipWriter writer, String rootName)
    {
        writer.writeStartElement(rootPrefix, rootName, null);
        // With no entry, the element is written without children.
        if (entry != null)
        {
            switch (lineRefKeys.indexOf(entry.name))
            {
                case 0:
                    ((LineProperties) entry.value).writeContent("a", writer, entry.name);
                    break;
                case 1:
                    ((StyleColorRef) entry.value).writeContent("a", writer, entry.name);
                    break;
            }
        }
        writer.writeEndElement(false);
    }

    @Override
    public void initHandlers()
    {
        // The anonymous class reaches the field through ThemeableLineStyle.this because its own
        // local entry shadows it.
        factory = new ChildEntry.ElementFactory()
        {
            @Override
            public ChildEntry create(String name)
            {
                // Creating through the factory works once; a second call throws before anything is
                // built, and so does a call made after readContent has set the entry.
                if (ThemeableLineStyle.this.entry != null)
                    throw new Exception("ThemeableLineStyle already is initialized.");
                ChildEntry entry;
                switch (lineRefKeys.indexOf(name))
                {
                    case 0:
                        var refParser = new LineProperties();
                        entry = new ChildEntry("ln", refParser);
                        break;
                    case 1:
                        var backgroundRefParser = new StyleColorRef();
                        entry = new ChildEntry("lnRef", backgroundRefParser);
                        break;
                    default:
                        // Names outside lineRefKeys are rejected; for example create("fill")
                        // throws with the message "Wrong element: fill".
                        throw new Exception(StringUtils.concatStrings("Wrong element: ", name));
                }
                ThemeableLineStyle.this.entry = entry;
                return entry;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ThemeableLineStyleElementData.AddThemeableLineStyleInternal(System.String)";
            }
        };
    }

    @Override
    public void setDefaults() {}

    @Override
    public void initDefaults() {}

    /**
     * Abstract producer of ThemeableLineStyle instances; subclasses supply create.
     */
    public static abstract class ThemeableLineStyleFactory extends MemberInfoBase
    {
        public abstract ThemeableLineStyle create();
    }
}
