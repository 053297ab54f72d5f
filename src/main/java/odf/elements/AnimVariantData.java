/*
 * Holds at most one typed value (boolVal, intVal, fltVal, strVal or clrVal) as a ChildEntry that
 * pairs the child name with its element object. readContent builds the entry from each known child
 * element it meets. writeContent looks the entry's name up in VARIANT_NAMES to cast the value back
 * and writes it under the "p" prefix. The AddFactory set up by initHandlers offers a second way to
 * fill the entry: it creates an empty value of the requested kind and refuses to replace a value
 * that is already set.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlValues;
import xml.namespace.writer.XmlReader;

public class AnimVariantData extends ElementBase
{
    public abstract static class AnimVariantDataFactory extends MemberInfoBase
    {
        public abstract AnimVariantData create();
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        if (entry != null)
        {
            // The index of entry.name decides the cast, so the name and value type must match,
            // which both readContent and AddFactory ensure by creating them in pairs. A name
            // outside the table writes an empty element.
            switch (VARIANT_NAMES.indexOf(entry.name))
            {
                case 0:
                    // Boolean and color values write their own element. The three scalar kinds are
                    // written here as a child with a single val attribute, formatted according to
                    // its type.
                    BoolValueElement value = (BoolValueElement) entry.value;
                    value.writeContent("p", writer, entry.name);
                    break;
                case 1:
                    ValElement2 intVal = (ValElement2) entry.value;
                    writer.writeStartElement("p", entry.name, null);
                    writer.writeAttribute("val", XmlValues.formatInt(intVal.value));
                    writer.writeEndElement(false);
                    break;
                case 2:
                    FloatValueElement fltVal = (FloatValueElement) entry.value;
                    writer.writeStartElement("p", entry.name, null);
                    writer.writeAttribute("val", XmlValues.formatFloat(fltVal.value));
                    writer.writeEndElement(false);
                    break;
                case 3:
                    ValueElement9 strVal = (ValueElement9) entry.value;
                    writer.writeStartElement("p", entry.name, null);
                    writer.writeAttribute("val", strVal.value);
                    writer.writeEndElement(false);
                    break;
                case 4:
                    ColorChoice4 color = (ColorChoice4) entry.value;
                    color.writeContent("p", writer, entry.name);
                    break;
            }            
        }

        writer.writeEndElement(false);
    }

    public AnimVariantData() 
    {
        initialize();
    }

    public AnimVariantData(XmlReader reader)
    {
        // This constructor calls initHandlers itself, so factory is bound before any reading
        // happens.
        initHandlers();
        readContent(reader);
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void setDefaults() 
    {
    }

    @Override
    public void readContent(XmlReader reader) 
    {
        String localName = reader.getLocalName();
        // No attributes are read, and an empty element leaves entry null.
        if (!reader.isEmptyElement())
        {
            boolean foundUnknown = false;
            while (((foundUnknown && !reader.isEof()) || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), localName)))
            {
                foundUnknown = false;
                if (reader.getNodeType() == 1)
                {
                    // Each known child replaces entry, so when several value children appear, only
                    // the last one is kept.
                    switch (VARIANT_NAMES.indexOf(reader.getLocalName()))
                    {
                        case 0:
                            entry = new ChildEntry("boolVal", new BoolValueElement(reader));
                            break;
                        case 1:
                            entry = new ChildEntry("intVal", new ValElement2(reader));
                            break; 
                        case 2:
                           entry = new ChildEntry("fltVal", new FloatValueElement(reader));
                           break;
                        case 3:
                            entry = new ChildEntry("strVal", new ValueElement9(reader));
                            break;
                        case 4:
                            entry = new ChildEntry("clrVal", new ColorChoice4(reader));
                            break;
                        // Unknown children are skipped. foundUnknown then keeps the loop condition
                        // from calling read() again, because skip() already moved past the child.
                        default:
                            reader.skip();
                            foundUnknown = true;
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void initHandlers() {
        // The factory is bound to this instance, so the values it creates are stored in this
        // object's entry.
        factory = new AddFactory(this);
    }
    
    public static final AttributeNames VARIANT_NAMES = new AttributeNames("boolVal", "intVal", "fltVal", "strVal", "clrVal");

    private static class AddFactory extends ChildEntry.StyleFactory
    {
        public AddFactory(AnimVariantData parent)
        {
            _parent = parent;
        }

        @Override
        public ChildEntry create(String localName) {
            // Only one value may be added. A second call, or a call after readContent has filled
            // entry, throws.
            if (_parent.entry != null)
            {
                throw new com.aspose.slides.exceptions.Exception("Value already is initialized.");
            }

            ChildEntry created;
            // Creates an empty element of the requested kind. Any other local name throws with
            // that name in the message and leaves entry unchanged.
            switch (AnimVariantData.VARIANT_NAMES.indexOf(localName))
            {
                case 0:
                    created = new ChildEntry("boolVal", new BoolValueElement());
                    break;
                case 1:
                    created = new ChildEntry("intVal", new ValElement2());
                    break;
                case 2:
                    created = new ChildEntry("fltVal", new FloatValueElement());
                    break;
                case 3:
                    created = new ChildEntry("strVal", new ValueElement9());
                    break;
                case 4:
                    created = new ChildEntry("clrVal", new ColorChoice4()); 
                    break;
                default:
                    throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", localName));
            }

            // The new entry is stored on the parent before it is returned, so the caller gets the
            // same object the parent holds.
            _parent.entry = created;
            return created;
        }

        @Override
        public String getText() {
            return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLAnimVariantElementData.AddValueInternal(System.String)";
        }

        private final AnimVariantData _parent;
    }

    /**
     * Assigned only by initHandlers; used to add a value by its child name.
     */
    public ChildEntry.StyleFactory factory;
    public ChildEntry entry;
}
