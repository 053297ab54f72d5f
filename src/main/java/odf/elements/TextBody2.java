/*
 * Reads and writes a text body made of one body-properties element, an optional list style and a
 * list of paragraphs. readContent matches each child element's local name against bodyAttributes
 * and builds a TextBodyProperties, TextListStyle or StringToken from the reader, skipping anything
 * else. writeContent emits them back in that fixed order. The factories set up by initHandlers let
 * other code add a list style, at most one, or append an empty paragraph. The reading constructor
 * calls setDefaults before readContent, so the paragraph list exists before any p child is
 * appended.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TextBody2 extends ElementBase {
    public static final AttributeNames bodyAttributes;
    public TextBodyProperties bodyPr;
    public TextListStyle lstStyle;
    /**
     * Keeps paragraphs in the order they were read or added, and writeContent writes them in this
     * order.
     */
    public ResizableArray<StringToken> paragraphs;
    public TextListStyle.TextListStyleFactory lstStyleFactory;
    public StringToken.ParagraphOwner paragraphFactory;

    @Override
    public void writeContent(final String d, final OoxmlRelationshipWriter w, final String qn) {
        w.writeStartElement(d, qn, null);
        // writeContent needs bodyPr to be set; the children always use the prefix "a", while d
        // applies only to the outer element.
        this.bodyPr.writeContent("a", w, "bodyPr");
        if (this.lstStyle != null) {
            this.lstStyle.writeContent("a", w, "lstStyle");
        }
        final ResizableArray.ListEnumerator<StringToken> it = this.paragraphs.iterator();
        try {
            while (it.hasNext()) {
                it.next().writeContent("a", w, "p");
            }
        } finally {
            // type check only; nothing is disposed
            Disposable.class.isInstance(it);
        }
        w.writeEndElement(false);
    }
    
    @Override
    public void setDefaults() {
        this.paragraphs = new ResizableArray<StringToken>();
    }
    
    @Override
    public void readContent(final XmlReader r) {
        final String se = r.getLocalName();
        if (r.isEmptyElement()) {
            return;
        }
    // Each handled node and each non-element node restarts this outer loop, which resets i so the
    // next node is read; only the skip branch stays in the inner loop.
    nextElement:
        while (true) {
            // after a skip the following node is already current, so it is only read again at the end
            boolean i = false;
            while ((i && !r.isEof() || r.read()) && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getLocalName(), se))) {
                if (r.getNodeType() != 1) {
                    continue nextElement;
                }
                final int index = TextBody2.bodyAttributes.indexOf(r.getLocalName());
                if (index == 0) {
                    // A repeated bodyPr or lstStyle child replaces the earlier one; the
                    // single-lstStyle check lives only in the factory.
                    this.bodyPr = new TextBodyProperties(r);
                    continue nextElement;
                }
                else if (index == 1) {
                    this.lstStyle = new TextListStyle(r);
                    continue nextElement;
                }
                else if (index == 2) {
                    final StringToken paragraph = new StringToken(r);
                    this.paragraphs.appendItem(paragraph);
                    continue nextElement;
                }
                else {
                    // Any index other than 0, 1 or 2 skips the element together with its content.
                    r.skip();
                    i = true;
                }
            }
            // Reached at end of input or on a node of type 15 whose local name matches the
            // starting element's name.
            return;
        }
    }
    
    @Override
    public void initDefaults() {
        this.bodyPr = new TextBodyProperties();
    }
    
    @Override
    public void initHandlers() {
        this.lstStyleFactory = new TextListStyle.TextListStyleFactory() {
            @Override
            public TextListStyle create() {
                if (TextBody2.this.lstStyle != null) {
                    // A second list style added through this factory throws, whether the first
                    // came from reading or from an earlier call.
                    throw new com.aspose.slides.exceptions.Exception("Only one <lstStyle> element can be added.");
                }
                return TextBody2.this.lstStyle = new TextListStyle();
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyElementData.AddLstStyleInternal()";
            }
        };
        this.paragraphFactory = new StringToken.ParagraphOwner() {
            @Override
            public StringToken getParagraph() {
                // The new paragraph is appended before it is returned, so the caller fills it in
                // place.
                final StringToken item = new StringToken();
                TextBody2.this.paragraphs.appendItem(item);
                return item;
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyElementData.AddPInternal()";
            }
        };
    }
    
    public final StringToken[] getParagraphs() {
        return this.paragraphs.toArray(new StringToken[0]);
    }
    
    public abstract static class TextBodyProvider extends MemberInfoBase
    {
        public abstract TextBody2 create();
    }
    
    public abstract static class TextBodyConsumer extends MemberInfoBase
    {
        public abstract void apply(final TextBody2 textBody);

        /** The form of {@link #apply} that some callers use. */
        public final void set(TextBody2 value) { apply(value); }
    }
    
    public TextBody2(final XmlReader r) {
        this.setDefaults();
        this.initHandlers();
        this.readContent(r);
    }
    
    public TextBody2() {
        this.initialize();
    }
    
    static {
        bodyAttributes = new AttributeNames("bodyPr", "lstStyle", "p");
    }
}
