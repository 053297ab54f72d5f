/*
 * Reads and writes a markup-compatibility alternate-content block that holds a picture fallback
 * and up to three choices: two chartex graphic frames and a p14 content part. The reader
 * constructor installs the factories, then readContent stores the element under the reader into a
 * single field, chosen by its prefix and by which namespace URIs the shared Namespaces registry
 * holds. writeContent emits the Choice entries in a fixed order, then the Fallback, or just the
 * bare picture when no choice is set. The factories let callers add a missing fallback or chartex
 * choice and refuse a second one.
 */
package odf.elements;

import app.text.MemberInfoBase;
import xml.namespace.writer.XmlReader;
import app.media.chunks.Namespaces;
import app.media.chunks.OoxmlRelationshipWriter;
import com.aspose.slides.exceptions.Exception;

public class AlternateContent extends ElementBase {
    /**
     * Each readContent call assigns exactly one of fallback, choiceCx1, choiceCx2 and choiceP14,
     * so a reader-built instance starts with just one of them set.
     */
    public PictureElement fallback;
    public ChartSeriesHolder.ElementFactory choiceCx1Factory;
    public GraphicFrameParser choiceCx1;
    public ChartSeriesHolder.ElementFactory choiceCx2Factory;
    public GraphicFrameParser choiceCx2;
    public ContentPartElement choiceP14;
    public AbstractStyleContainer.Builder fallbackFactory;

    public AlternateContent(XmlReader reader) {
        this.initHandlers();
        this.readContent(reader);
    }

    @Override
    public void readContent(final XmlReader reader) {
        // Checks run in order and the first match wins, and a prefix counts only if its namespace
        // URI is registered. For example, prefix cx2 with the second chartex URI registered gives
        // choiceCx2, while prefix cx1 whose URI is not registered falls through to a
        // PictureElement fallback, as does any other prefix.
        if (Namespaces.registry.names.contains("http://schemas.microsoft.com/office/drawing/2015/9/8/chartex") && "cx1".equals(reader.getPrefix())) {
            this.choiceCx1 = new GraphicFrameParser(reader);
        } else if (Namespaces.registry.names.contains("http://schemas.microsoft.com/office/drawing/2015/10/21/chartex") && "cx2".equals(reader.getPrefix())) {
            this.choiceCx2 = new GraphicFrameParser(reader);
        } else if (Namespaces.registry.names.contains("http://schemas.microsoft.com/office/powerpoint/2010/main") && "p14".equals(reader.getPrefix())) {
            this.choiceP14 = new ContentPartElement(reader);
        } else {
            this.fallback = new PictureElement(reader);
        }

    }

    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter writer, final String localName) {
        // With no choice set, the fallback is written as a plain pic element under the caller's
        // prefix with no mc wrapper; if the fallback is also null, nothing is written at all, not
        // even an empty element.
        if (this.choiceCx1 == null && this.choiceCx2 == null && this.choiceP14 == null) {
            if (this.fallback != null) {
                this.fallback.writeContent(prefix, writer, "pic");
            }
        } else {
            // The mc wrapper stays open until the last writeEndElement, and the choices always
            // come in the order cx1, cx2, p14, before the Fallback.
            writer.writeStartElement("mc", "AlternateContent", "http://schemas.openxmlformats.org/markup-compatibility/2006");
            if (this.choiceCx1 != null) {
                writer.writeStartElement("mc", "Choice", (String)null);
                // Each Choice declares its own prefix mapping, so the prefix that Requires names
                // is declared on the same element.
                writer.writeMappedAttribute("xmlns", "cx1", (String)null, "http://schemas.microsoft.com/office/drawing/2015/9/8/chartex");
                writer.writeAttribute("Requires", "cx1");
                // Choice children always get the p prefix and a fixed local name; the prefix
                // argument reaches only the fallback.
                this.choiceCx1.writeContent("p", writer, "graphicFrame");
                writer.writeEndElement(false);
            }

            if (this.choiceCx2 != null) {
                writer.writeStartElement("mc", "Choice", (String)null);
                writer.writeMappedAttribute("xmlns", "cx2", (String)null, "http://schemas.microsoft.com/office/drawing/2015/10/21/chartex");
                writer.writeAttribute("Requires", "cx2");
                this.choiceCx2.writeContent("p", writer, "graphicFrame");
                writer.writeEndElement(false);
            }

            if (this.choiceP14 != null) {
                writer.writeStartElement("mc", "Choice", (String)null);
                writer.writeMappedAttribute("xmlns", "p14", (String)null, "http://schemas.microsoft.com/office/powerpoint/2010/main");
                writer.writeAttribute("Requires", "p14");
                this.choiceP14.writeContent("p", writer, "contentPart");
                writer.writeEndElement(false);
            }

            if (this.fallback != null) {
                writer.writeStartElement("mc", "Fallback", (String)null);
                this.fallback.writeContent(prefix, writer, "pic");
                writer.writeEndElement(false);
            }

            writer.writeEndElement(false);
        }
    }

    public AlternateContent() {
        initialize();
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        // Each factory keeps its child single: build throws if the field is already set, otherwise
        // it stores a new empty element in the field and returns it, so writeContent includes it.
        // Because the constructor installs these before parsing, the factory for the field that
        // readContent filled throws on first use.
        this.fallbackFactory = new AbstractStyleContainer.Builder() {
            @Override
            public AbstractStyleContainer build() {
                if (AlternateContent.this.fallback != null) {
                    throw new Exception("Only one <pic> element can be added.");
                } else {
                    return AlternateContent.this.fallback = new PictureElement();
                }
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.AlternateContentOf_p_CT_PictureElementData.AddFallbackInternal()";
            }
        };
        this.choiceCx1Factory = new ChartSeriesHolder.ElementFactory() {
            @Override
            public ChartSeriesHolder build() {
                if (AlternateContent.this.choiceCx1 != null) {
                    throw new Exception("Only one <graphicFrame> element can be added.");
                } else {
                    return AlternateContent.this.choiceCx1 = new GraphicFrameParser();
                }
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.AlternateContentOf_p_CT_PictureElementData.AddChoice_cx1Internal()";
            }
        };
        this.choiceCx2Factory = new ChartSeriesHolder.ElementFactory() {
            @Override
            public ChartSeriesHolder build() {
                if (AlternateContent.this.choiceCx2 != null) {
                    throw new Exception("Only one <graphicFrame> element can be added.");
                } else {
                    return AlternateContent.this.choiceCx2 = new GraphicFrameParser();
                }
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.AlternateContentOf_p_CT_PictureElementData.AddChoice_cx2Internal()";
            }
        };
    }

    public abstract static class ElementFactory extends MemberInfoBase {
        public abstract AlternateContent create();
    }
}
