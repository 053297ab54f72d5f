package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class PluginElement extends ElementBase {
    /**
     * setDefaults comes first so that params exists before the child loop appends to it, and so
     * that type starts at DEFAULT_TYPE.
     */
    public PluginElement(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {

        String elementName = reader.getLocalName();

        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            boolean processed = false;
            switch (ATTRIBUTES.indexOf(reader.getName())) {
                // Attribute cases begin at 1 because position 0 of ATTRIBUTES is the child element
                // name "param".
                case 1: {
                    String text = reader.getValue();
                    code = text;
                    processed = true;
                    break;
                }

                case 2: {
                    String text = reader.getValue();
                    object = text;
                    processed = true;
                    break;
                }

                case 3: {
                    String text = reader.getValue();
                    archive = text;
                    processed = true;
                    break;
                }

                case 4: {
                    String text = reader.getValue();
                    boolean result = false;
                    // mayScript ends up equal to XmlValues.toBoolean(text).
                    if (XmlValues.toBoolean(text))
                        result = true;
                    else {
                        result = false;
                    }

                    mayScript = result;

                    processed = true;
                    break;
                }

                case 5: {
                    String text = reader.getValue();
                    href = text;
                    processed = true;
                    break;
                }

                case 6: {
                    String temp = reader.getValue();
                    // SimpleModeValues.parseMode turns the text into an int code. writeContent
                    // compares that code with DEFAULT_TYPE to decide whether the attribute is
                    // written.
                    int index = SimpleModeValues.parseMode(temp);

                    type = index;

                    processed = true;
                    break;
                }

                case 7: {
                    String text = reader.getValue();
                    // The result of EmbedTypes.parseEmbedType is stored as is, and a result of 0
                    // counts as "no show value" when writing.
                    show = EmbedTypes.parseEmbedType(text);

                    processed = true;
                    break;
                }

                case 8: {
                    String text = reader.getValue();
                    // The index of the text in TriggerTypes is stored as the actuate code.
                    // writeContent treats 0 as unset and maps other values back through nameOf.
                    actuate = TriggerTypes.indexOf(text);

                    processed = true;
                    break;
                }

            }
            // Runs only when the literal qualified name matched nothing, retrying with the name
            // from resolvePrefixedName. The assignments are the same as in the first switch.
            if (!processed) {
                switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
                    case 1: {
                        String text = reader.getValue();
                        code = text;
                        break;
                    }

                    case 2: {
                        String text = reader.getValue();
                        object = text;
                        break;
                    }

                    case 3: {
                        String text = reader.getValue();
                        archive = text;
                        break;
                    }

                    case 4: {
                        String text = reader.getValue();
                        boolean result = false;
                        if (XmlValues.toBoolean(text))
                            result = true;
                        else {
                            result = false;
                        }

                        mayScript = result;

                        break;
                    }

                    case 5: {
                        String text = reader.getValue();
                        href = text;
                        break;
                    }

                    case 6: {
                        String temp = reader.getValue();
                        int index = SimpleModeValues.parseMode(temp);

                        type = index;

                        break;
                    }

                    case 7: {
                        String text = reader.getValue();
                        show = EmbedTypes.parseEmbedType(text);

                        break;
                    }

                    case 8: {
                        String text = reader.getValue();
                        actuate = TriggerTypes.indexOf(text);

                        break;
                    }

                }
            }

        }

        // Returns the reader from the attributes to the element, so the empty-element check
        // applies to the element.
        reader.moveToElement();

        if (reader.isEmptyElement())
            return;

        // after a skip the reader already stands on the next node, so no read is needed
        boolean emptyElement = false;
        // Each pass reads the next node unless the previous pass skipped a child. The loop ends at
        // a type-15 node carrying this element's local name, or when read returns false.
        while ((emptyElement && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
            int nodeType = reader.getNodeType();

            if (nodeType != 1) {
                emptyElement = false;
                continue;
            }

            String opener = reader.getLocalName();

            switch (ATTRIBUTES.indexOf(opener)) {
                // Each param child becomes a DrawParam built from the reader and is appended, so
                // count and order are kept.
                case 0: {
                    DrawParam entry;
                    entry = new DrawParam(reader);
                    params.appendItem(entry);
                    break;
                }

                // Unknown children are skipped. The flag stops the next pass from reading again,
                // because skip has already advanced the reader.
                default: {
                    reader.skip();
                    emptyElement = true;
                    continue;
                }
            }
            emptyElement = false;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        String code = this.code;

        if (code != null) {
            writer.writeAttribute("draw:code", code);
        }
        String object = this.object;

        if (object != null) {
            writer.writeAttribute("draw:object", object);
        }
        String archive = this.archive;

        if (archive != null) {
            writer.writeAttribute("draw:archive", archive);
        }
        boolean mayScript = this.mayScript;

        // Only true is written, as "true". An input of "false" is stored as false and then left
        // out, the same as a missing attribute.
        if (mayScript) {
            writer.writeAttribute("draw:may-script", mayScript ? "true" : "false");
        }
        String href = this.href;

        if (href != null) {
            writer.writeAttribute("xlink:href", href);
        }
        int type = this.type;

        // A type equal to DEFAULT_TYPE, the code parsed from "simple", is left out. Any other code
        // is written through SimpleModeValues.formatMode.
        if (type != DEFAULT_TYPE) {
            writer.writeAttribute("xlink:type", SimpleModeValues.formatMode(type));
        }
        int show = this.show;

        // 0 means no show value. Other codes are written through EmbedTypes.formatEmbedType.
        if ((show != 0)) {
            writer.writeAttribute("xlink:show", EmbedTypes.formatEmbedType(show));
        }
        int actuate = this.actuate;

        if ((actuate != 0)) {
            writer.writeAttribute("xlink:actuate", TriggerTypes.nameOf(actuate));
        }

        // Params are written as draw:param elements, in the order they were appended during
        // reading.
        ResizableArray.ListEnumerator<DrawParam> list = params.iterator();
        try {
            while (list.hasNext()) {
                list.next().writeContent("draw", writer, "param");
            }
        } finally {
            Callback.class.isInstance(list);
        }

        writer.writeEndElement(false);
    }
    public PluginElement() {
        initialize();
    }
    @Override
    public void setDefaults() {
        mayScript = false;
        type = DEFAULT_TYPE;
        show = 0;
        actuate = 0;
        params = new ResizableArray<DrawParam>();


    }
    @Override
    public void initDefaults() {


    }
    @Override
    public void initHandlers() {

    }
    /**
     * Parsed from "simple" once, when the class is initialised. setDefaults and writeContent both
     * use it as the baseline type code.
     */
    public static final int DEFAULT_TYPE = SimpleModeValues.parseMode("simple");

    /**
     * Position 0 is the child name "param" and positions 1 to 8 are the attributes. The case
     * numbers in readContent depend on this order.
     */
    public static final AttributeNames ATTRIBUTES = new AttributeNames("param","draw:code","draw:object","draw:archive","draw:may-script","xlink:href","xlink:type","xlink:show","xlink:actuate");

    public String code;

    public String object;

    public String archive;

    public boolean mayScript;

    public String href;

    public int type;

    public int show;

    public int actuate;

    public ResizableArray<DrawParam> params;
}
