/*
 * Holds a single colour choice out of six named kinds and writes it back out. The reader
 * constructor parses child elements and keeps the last recognized colour child in `color`,
 * skipping unknown ones. The factory built by initHandlers is a second way in: it creates an empty
 * element of the named kind and refuses a second colour. writeContent opens the wrapper element
 * and then switches on the stored entry's name to cast its value and write it with prefix "a". The
 * name in each StyleEntry must match its index in colorNames, or writing picks the wrong cast or
 * writes nothing.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ColorChoice3 extends ElementBase {
    public StyleEntry color;
    public StyleEntry.StyleFactory colorAdder;
    /**
     * The position of each name is the case number used by the factory, readContent and
     * writeContent, so reordering these names changes which class all three switches build or
     * cast.
     */
    public static final AttributeNames colorNames = new AttributeNames("scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr");

    public ColorChoice3() {
        initialize();
    }

    /**
     * Installs the factory before parsing so colorAdder exists on parsed instances too;
     * setDefaults is not called on this path.
     */
    public ColorChoice3(XmlReader reader) {
        initHandlers();
        readContent(reader);
    }

    @Override
    public void setDefaults() {}

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers() {
        // The factory builds an empty element of the requested kind and stores it as the one
        // colour of this choice.
        this.colorAdder = new StyleEntry.StyleFactory() {
            @Override
            public StyleEntry create(String name) {
                // A second create call throws, including when the colour was already filled in by
                // readContent.
                if (ColorChoice3.this.color != null)
                    throw new com.aspose.slides.exceptions.Exception("Color already is initialized.");
                int pos = ColorChoice3.colorNames.indexOf(name);
                switch (pos) {
                    case 0:
                        ColorChoice3.this.color = new StyleEntry("scrgbClr", new ColorElement2());
                        return ColorChoice3.this.color;
                    case 1:
                        ColorChoice3.this.color = new StyleEntry("srgbClr", new SRgbColorElement());
                        return ColorChoice3.this.color;
                    case 2:
                        ColorChoice3.this.color = new StyleEntry("hslClr", new ColorTransformsElement());
                        return ColorChoice3.this.color;
                    case 3:
                        ColorChoice3.this.color = new StyleEntry("sysClr", new SystemColorElement());
                        return ColorChoice3.this.color;
                    case 4:
                        ColorChoice3.this.color = new StyleEntry("schemeClr", new SchemeColorElement());
                        return ColorChoice3.this.color;
                    case 5:
                        ColorChoice3.this.color = new StyleEntry("prstClr", new ColorTransforms());
                        return ColorChoice3.this.color;
                }
                // A name outside the six, for example "redClr", matches no case and throws with
                // the name appended to the message.
                throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
            }

            @Override
            public String getText() {
                // Returns a fixed identifier string for this adder and does not depend on any
                // state.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_AlphaInverseEffectElementData.AddColorInternal(System.String)";
            }
        };
    }

    @Override
    public void readContent(XmlReader reader) {
        // The start name lets the loop stop at the node of type 15 that carries this same local
        // name.
        String startName = reader.getLocalName();
        // An empty element has no children, so color stays null and writeContent will emit an
        // empty wrapper.
        if (reader.isEmptyElement())
            return;
        // after skip() the reader already stands on the next node, so no read() is needed
        boolean done = false;
        // When done is set, the reader is re-examined in place unless it is at end of file; in
        // that case control falls through to read(), whose false result ends the loop.
        while ((done && !reader.isEof()) || reader.read()) {
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), startName))
                break;
            done = false;
            if (reader.getNodeType() != 1)
                continue;
            // Each recognized child overwrites color, so with two colour children the last one
            // wins; unlike the factory, this path never throws on a second colour.
            int pos = colorNames.indexOf(reader.getLocalName());
            switch (pos) {
                case 0:
                    this.color = new StyleEntry("scrgbClr", new ColorElement2(reader));
                    continue;
                case 1:
                    this.color = new StyleEntry("srgbClr", new SRgbColorElement(reader));
                    continue;
                case 2:
                    this.color = new StyleEntry("hslClr", new ColorTransformsElement(reader));
                    continue;
                case 3:
                    this.color = new StyleEntry("sysClr", new SystemColorElement(reader));
                    continue;
                case 4:
                    this.color = new StyleEntry("schemeClr", new SchemeColorElement(reader));
                    continue;
                case 5:
                    this.color = new StyleEntry("prstClr", new ColorTransforms(reader));
                    continue;
            }
            // Unrecognized elements are skipped together with their whole subtree.
            reader.skip();
            done = true;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // A null colour writes an empty wrapper, and a name missing from colorNames matches no
        // case and writes nothing inside it.
        if (this.color != null)
            switch (colorNames.indexOf(this.color.name)) {
                case 0:
                    ((ColorElement2)this.color.value).writeContent("a", writer, this.color.name);
                    break;
                case 1:
                    ((SRgbColorElement)this.color.value).writeContent("a", writer, this.color.name);
                    break;
                case 2:
                    ((ColorTransformsElement)this.color.value).writeContent("a", writer, this.color.name);
                    break;
                case 3:
                    ((SystemColorElement)this.color.value).writeContent("a", writer, this.color.name);
                    break;
                case 4:
                    ((SchemeColorElement)this.color.value).writeContent("a", writer, this.color.name);
                    break;
                case 5:
                    ((ColorTransforms)this.color.value).writeContent("a", writer, this.color.name);
                    break;
            }
        writer.writeEndElement(false);
    }
}
