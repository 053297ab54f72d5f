/*
 * Reads and writes a list of formula children, each parsed into an AnimEquationElement and kept in
 * document order in formulas. readContent appends one item per "f" child and skips the rest.
 * writeContent writes each item back as a "v:f" element that carries only its equation, in an eqn
 * attribute. addFFactory, set up by initHandlers, offers a second way to append an empty item to
 * the same list.
 */
package odf.elements;

import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

/**
 * Element holding a list of formulas.
 */
public class FormulasElement extends ElementBase
{
    /**
     * List of Formulas.
     */
    public ResizableArray<AnimEquationElement> formulas;

    public FormulasElement()
    {
        initialize();
    }

    public FormulasElement(final XmlReader reader)
    {
        // setDefaults must run before readContent because reading appends to formulas, which would
        // still be null otherwise; initHandlers sets up addFFactory.
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    @Override
    public void setDefaults()
    {
        formulas = new ResizableArray<AnimEquationElement>();
    }

    public static final AttributeNames NAMES = new AttributeNames(
        "f"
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
                    switch (NAMES.indexOf(reader.getLocalName()))
                    {
                        case 0:
                            final AnimEquationElement __item = new AnimEquationElement(reader);
                            formulas.appendItem(__item);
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
        final ResizableArray.ListEnumerator<AnimEquationElement> items = formulas.iterator();
        try
        {
            while (items.hasNext())
            {
                final AnimEquationElement item = items.next();
                // A null entry stops the write with a NullPointerException, so the list must not
                // hold nulls.
                if (item == null) throw new NullPointerException();
                // Each item is written here directly rather than through its own writer. Only the
                // equation is kept, and the eqn attribute is left out when it is null.
                writer.writeStartElement("v", "f", null);
                if (item.equation != null)
                    writer.writeAttribute("eqn", item.equation);
                writer.writeEndElement(false);
            }
        }
        finally
        {
            Disposable.class.isInstance(items);
        }
        writer.writeEndElement(false);
    }

    /**
     * A factory for adding a formula.
     */
    public AnimEquationElement.AnimEquationFactory addFFactory;

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
        // The factory creates an empty AnimEquationElement, appends it to this element's formulas,
        // and returns it so the caller can fill it in. getText returns a fixed descriptive string.
        this.addFFactory =
            new AnimEquationElement.AnimEquationFactory()
            { @Override public AnimEquationElement create()
                {
                    final FormulasElement parent = FormulasElement.this;
                    if (parent == null) throw new NullPointerException();
                    final AnimEquationElement f = new AnimEquationElement();
                    parent.formulas.appendItem(f);
                    return f;
                }

              @Override public String getText()
                {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_FormulasElementData.AddFInternal()";
                }
            };
    }
}
