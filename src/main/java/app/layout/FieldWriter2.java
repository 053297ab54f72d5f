/*
 * Writes WordprocessingML field markup: hyperlink start and end elements, and fldChar runs with
 * optional form field data encoded as base64. writeHyperlink opens w:hlink and leaves it open, so
 * endHyperlink must be called afterwards to close it.
 */
package app.layout;

import app.codec2.ByteBuffer2;
import app.codec2.TextCodec;
import app.codec2.DataWriter;

public final class FieldWriter2 extends FieldStateTracker {
    public TextRunHandler fieldVisitor;
    public WordMlWriter document;
    public XmlAttributeWriter xmlWriter;

    public FieldWriter2(WordMlWriter document, TextRunHandler fieldVisitor) {
        this.document = document;
        this.fieldVisitor = fieldVisitor;
        this.xmlWriter = document.xmlWriter;
    }

    @Override
    public final void writeHyperlink(String dest, String bookmark, String target, String screenTip) {
        this.xmlWriter.startElement("w:hlink");
        this.xmlWriter.writeNonEmpty("w:dest", dest);
        this.xmlWriter.writeNonEmpty("w:bookmark", bookmark);
        this.xmlWriter.writeNonEmpty("w:target", target);
        this.xmlWriter.writeNonEmpty("w:screenTip", screenTip);
    }

    @Override
    public final void writeFieldChar(SizedElement node, String charType) throws Exception {
        // Revision wrappers open first and close last in this method, with the run style, the
        // fldChar element and the ruby finish nested in between.
        this.document.writeRevisions(node.properties);
        this.fieldVisitor.applyRunStyle(node.properties, node);
        this.xmlWriter.writeAttributes("w:fldChar", "w:fldCharType", charType);
        // Type 22 nodes also carry their dirty and locked flags through writeBoolTrue.
        if (node.getNodeType() == 22) {
            this.xmlWriter.writeBoolTrue("w:dirty", node.dirty);
            this.xmlWriter.writeBoolTrue("w:fldLock", node.locked);
        }
        // Form field data is written only for a type 22 form field whose matching end has a
        // bookmark. The record is encoded with the Unicode code page into a buffer that starts
        // empty.
        if (node.getNodeType() == 22 && app.codec2.TextUtils2.isFormField(node.level)) {
            TextFormField field = ((TextLine)node).findMatchingEnd();
            if (field != null && field.findBookmark() != null) {
                this.xmlWriter.startElement("w:fldData");
                ByteBuffer2 formFieldData = new ByteBuffer2(0);
                TextCodec encoding = TextCodec.getUnicode();
                DataWriter dataWriter = new DataWriter(formFieldData);
                dataWriter.encoder = encoding;
                DocumentSupport.writeFormFieldRecord(field.fieldData, field.getFieldTypeCode(), dataWriter);
                // The length is passed along with the array so that writeBase64Lines encodes the
                // record's written bytes.
                this.xmlWriter.writeBase64Lines(formFieldData.toByteArray(), (int) formFieldData.getLength());
                // Closes w:fldData; the next endElement closes w:fldChar.
                this.xmlWriter.endElement(false);
            }
        }
        this.xmlWriter.endElement(false);
        this.fieldVisitor.finishRuby(node.properties);
        this.document.closeRevisions(node.properties);
    }

    /** Inside a field's code, where runs are written as instruction text. */
    public final boolean isFieldCode() {
        return isInsideField();
    }

    @Override
    public final void endHyperlink() {
        // Closes the element that writeHyperlink left open, through document.xmlWriter, the same
        // writer this object captured at construction.
        this.document.xmlWriter.endElement(false);
    }
}
