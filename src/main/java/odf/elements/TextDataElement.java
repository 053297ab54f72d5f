/*
 * Holds one text value that is either a string-reference child or a literal v element, read from
 * and written back as that child. readContent keeps whichever recognised child appears last and
 * skips any other element. writeContent emits that one child under the c prefix. The factory built
 * in initHandlers is the other way to fill the value: it creates an empty child of the named kind
 * and refuses to create a second one.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TextDataElement extends ElementBase
{
    /**
     * Null until a strRef or v child is read or created; the value is a StringReference for strRef
     * and a String for v.
     */
    public ChildEntry text;
    public ChildEntry.ElementFactory textFactory;
    public static final AttributeNames refNames;
    
    public TextDataElement(final XmlReader source)
    {
        // initHandlers runs before reading, so textFactory is present on objects built from a
        // reader as well.
        this.initHandlers();
        this.readContent(source);
    }
    
    public TextDataElement()
    {
        this.initialize();
    }
    
    @Override
    public void initDefaults()
    {
    }
    
    @Override
    public void setDefaults()
    {
    }
    
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter dest, final String elementName)
    {
        dest.writeStartElement(prefix, elementName, null);
        if (this.text != null) {
            // Dispatch uses the stored name's index in refNames; a name other than strRef or v
            // writes nothing inside the element.
            switch (refNames.indexOf(this.text.name)) {
                case 0: {
                    ((StringReference)this.text.value).writeContent("c", dest, this.text.name);
                    break;
                }
                case 1: {
                    writeStringElement("c", dest, "v", (String)this.text.value, false);
                    break;
                }
            }
        }
        dest.endElement(false);
    }
    
    @Override
    public void readContent(final XmlReader source)
    {
        final String localName = source.currentName();
        // There is no attribute walk; an empty element leaves text null.
        if (source.isEmptyElement()) {
            return;
        }
        // true once skip() has already moved the reader past a child
        boolean advanced = false;
        while ((advanced && !source.isDone()) || source.hasNext()) {
            if (source.nodeType() == 15 && StringUtils.equalsNullSafe(source.currentName(), localName)) {
                return;
            }
            if (source.nodeType() != 1) {
                advanced = false;
                continue;
            }
            switch (TextDataElement.refNames.indexOf(source.currentName())) {
                case 0: {
                    // Each match replaces text, so when several strRef or v children appear, the
                    // last one wins.
                    this.text = new ChildEntry("strRef", new StringReference(source));
                    break;
                }
                case 1: {
                    if (source.isEmptyElement()) {
                        // A self-closing v gives an empty string rather than null, so writeContent
                        // still emits a v child.
                        this.text = new ChildEntry("v", "");
                        break;
                    }
                    // Moves the reader onto the node inside v so that getValue reads its content;
                    // the boolean result is not used.
                    source.hasNext();
                    this.text = new ChildEntry("v", source.getValue());
                    break;
                }
                default: {
                    source.skip();
                    advanced = true;
                    continue;
                }
            }
            advanced = false;
        }
    }
    
    @Override
    public void initHandlers()
    {
        this.textFactory = new ChildEntry.ElementFactory() {
            @Override
            public ChildEntry create(final String name) {
                // Prevents replacing an existing value, so the factory can set text only once per
                // element.
                if (TextDataElement.this.text != null) {
                    throw new com.aspose.slides.exceptions.Exception("Text already is initialized.");
                }
                ChildEntry child;
                switch (TextDataElement.refNames.indexOf(name)) {
                    case 0: {
                        child = new ChildEntry("strRef", new StringReference());
                        break;
                    }
                    case 1: {
                        child = new ChildEntry("v", StringUtils.EMPTY);
                        break;
                    }
                    default: {
                        // Any name other than strRef or v is rejected with an exception that
                        // includes the offending name.
                        throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
                    }
                }
                // Assigns and returns in one step, so the caller receives the same entry that text
                // now holds.
                return TextDataElement.this.text = child;
            }
            
            @Override
            public String getText() {
                // Returns a constant descriptive string.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SerTxElementData.AddTextInternal(System.String)";
            }
        };
    }
    
    static {
        refNames = new AttributeNames("strRef", "v");
    }
    
    /**
     * Abstract hook whose create() yields a TextDataElement; subclasses decide how it is built.
     */
    public abstract static class TextBase extends MemberInfoBase
    {
        public abstract TextDataElement create();
    }
    
}
