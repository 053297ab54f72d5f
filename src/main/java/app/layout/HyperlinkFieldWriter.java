/*
 * Writes WordprocessingML hyperlink and field-character markup into the current part of an
 * AbstractDocxWriter, and hands run start and end to a RunTextWriter. writeHyperlink leaves a
 * w:hyperlink element open for the link content, and endHyperlink closes it, so callers must pair
 * the two. writeFieldChar emits one field character and, for type-22 headers, adds the lock flag,
 * form-field data and binary field data. isSupportedField narrows the inherited check for a field
 * that starts the first paragraph of the first section's header.
 */
package app.layout;

import app.codec2.TextUtils2;

import app.codec2.NumberFormats;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.helpers.Calculations;

public final class HyperlinkFieldWriter extends FieldStateTracker {
    public AbstractDocxWriter context;
    public RunTextWriter nestedHandler;

    public HyperlinkFieldWriter(AbstractDocxWriter writer, RunTextWriter parentWriter) {
        super();
        this.context = writer;
        this.nestedHandler = parentWriter;
    }

    @Override
    public final void writeHyperlink(String url, String fileName, String target, String tooltip) {
        this.context.currentPart.writeStartElement("w:hyperlink");
        // A relationship is added and referenced through r:id only for a non-empty url. The
        // anchor, frame and tooltip go through writeNonEmpty, and w:history is always "1".
        if (StringUtil.isNotEmpty(url)) {
            AbstractDocxWriter docxWriter = this.context;
            String linkTarget = docxWriter.addHyperlinkRelationship(url);
            docxWriter.currentPart.writeNonEmpty("r:id", linkTarget);
        }
        this.context.currentPart.writeNonEmpty("w:anchor", fileName);
        this.context.currentPart.writeNonEmpty("w:tgtFrame", target);
        this.context.currentPart.writeNonEmpty("w:tooltip", tooltip);
        this.context.currentPart.writeNonEmpty("w:history", "1");
    }

    @Override
    public final void writeFieldChar(SizedElement sizedElement, String fieldType) throws Exception {
        // hasEffect is the negation of TextUtils2.hasNoResult for the element's level. It is
        // passed to writeRunStart along with the run properties.
        boolean hasEffect = !TextUtils2.hasNoResult(sizedElement.level);
        this.nestedHandler.writeRunStart(sizedElement.properties, sizedElement, hasEffect);
        this.context.currentPart.writeAttributes("w:fldChar", "w:fldCharType", fieldType);
        // w:fldLock is written only on type-22 nodes, which are cast to TextLine below.
        if (sizedElement.getNodeType() == 22) {
            this.context.currentPart.writeBooleanAttribute("w:fldLock", sizedElement.locked);
        }
        // Form-field data needs both a type-22 node and a level that TextUtils2 counts as a form
        // field. The matching end node supplies the metadata, and nothing is written when that
        // node or its fieldData is null.
        if (sizedElement.getNodeType() == 22 && TextUtils2.isFormField(sizedElement.level)) {
            TextLine fieldHeader = (TextLine) sizedElement;
            TextFormField fieldMetadata = fieldHeader.findMatchingEnd();
            if (fieldMetadata != null && fieldMetadata.fieldData != null) {
                this.context.currentPart.writeStartElement("w:ffData");
                this.context.currentPart.writeStringValElement("w:name", fieldMetadata.getName());
                this.context.currentPart.writeOnOffElement("w:enabled", fieldMetadata.fieldData.isEnabled());
                this.context.currentPart.writeOnOffElement("w:calcOnExit", fieldMetadata.fieldData.isCalcOnExit());
                this.context.currentPart.writeValElement("w:entryMacro", fieldMetadata.fieldData.getEntryMacro());
                this.context.currentPart.writeValElement("w:exitMacro", fieldMetadata.fieldData.getExitMacro());
                // The type is the inverse of the own-text flag: help or status text that is not
                // the field's own is written as autoText.
                writeFormProperty("w:helpText", !fieldMetadata.fieldData.isOwnHelpText(), fieldMetadata.fieldData.getHelpText());
                writeFormProperty("w:statusText", !fieldMetadata.fieldData.isOwnStatusText(), fieldMetadata.fieldData.getStatusText());
                // The level picks the child element: 70 writes w:textInput, 71 writes w:checkBox
                // and 83 writes w:ddList. Any other form-field level throws IllegalStateException
                // after w:ffData has already been opened.
                switch (sizedElement.level) {
                    case 70:
                        StyleAttributes textProps = fieldMetadata.fieldData;
                        int typeValue = textProps.getTextInputType();
                        this.context.currentPart.writeStartElement("w:textInput");
                        this.context.currentPart.writeValElement("w:type", NumberUtils.toTextInputType(typeValue));
                        this.context.currentPart.writeValElement("w:default", textProps.getDefaultText());
                        int maxLen = textProps.getMaxLength();
                        // Lengths above 32767 are clamped, so 40000 is written as 32767. Smaller
                        // values, including zero and negatives, pass through unchanged.
                        if (maxLen > 32767) {
                            maxLen = 32767;
                        }
                        this.context.currentPart.writeNumberValElement("w:maxLength", maxLen);
                        this.context.currentPart.writeValElement("w:format", textProps.getTextFormat());
                        this.context.currentPart.writeEndElement(false);
                        break;
                    case 71:
                        StyleAttributes checkboxProps = fieldMetadata.fieldData;
                        this.context.currentPart.writeStartElement("w:checkBox");
                        // Either an empty w:sizeAuto element or an explicit w:size is written,
                        // never both.
                        if (checkboxProps.isCheckBoxSizeAuto()) {
                            this.context.currentPart.writeStartElement("w:sizeAuto");
                            this.context.currentPart.writeEndElement(false);
                        } else {
                            this.context.currentPart.writeValElement("w:size", NumberFormats.toText(checkboxProps.getCheckBoxSize()));
                        }
                        this.context.currentPart.writeValElement("w:default", checkboxProps.getCheckBoxDefault() ? "1" : "0");
                        // w:checked appears only when property 21010 is present on the field data.
                        if (checkboxProps.hasProperty(21010)) {
                            this.context.currentPart.writeValElement("w:checked", checkboxProps.isChecked() ? "1" : "0");
                        }
                        this.context.currentPart.writeEndElement(false);
                        break;
                    case 83:
                        StyleAttributes dropdownProps = fieldMetadata.fieldData;
                        this.context.currentPart.writeStartElement("w:ddList");
                        // A default of 0 is left out. w:result is written only when property 21070
                        // is present.
                        if (dropdownProps.getDropDownDefault() != 0) {
                            this.context.currentPart.writeIntVal("w:default", dropdownProps.getDropDownDefault());
                        }
                        if (dropdownProps.hasProperty(21070)) {
                            this.context.currentPart.writeIntVal("w:result", dropdownProps.getDropDownResult());
                        }
                        for (String entry : dropdownProps.getDropDownItems()) {
                            // An empty entry records a message through setEntry with code 65536
                            // before the writeValElement call that follows.
                            if (!StringUtil.isNotEmpty(entry)) {
                                this.context.setEntry(65536, "Empty value is not allowed inside DropDown ListEntry, and will be ignored");
                            }
                            this.context.currentPart.writeValElement("w:listEntry", entry);
                        }
                        this.context.currentPart.writeEndElement(false);
                        break;
                    default:
                        throw new IllegalStateException("Unknown form field type.");
                }
                this.context.currentPart.writeEndElement(false);
            }
        }
        // Field data bytes are base64-encoded into w:fldData with xml:space preserved. When
        // getCount returns 2, only a discard message is recorded instead.
        if (sizedElement.getNodeType() == 22) {
            TextLine fieldHeader = (TextLine) sizedElement;
            byte[] dataBytes = fieldHeader.data;
            if (dataBytes != null) {
                if (this.context.getCount() == 2) {
                    this.context.setEntry(1, StringUtils2.format("The element '{0}' is not supported by Strict Open XML Document format, discarded.", "fldData"));
                } else {
                    this.context.currentPart.writeStartElement("w:fldData");
                    this.context.currentPart.writeAttribute("xml:space", "preserve");
                    this.context.currentPart.writeBase64(dataBytes, dataBytes.length);
                    this.context.currentPart.writeEndElement(false);
                }
            }
        }
        // Closes the element still open after the optional children. finishRuby then receives the
        // same properties that writeRunStart was given.
        this.context.currentPart.writeEndElement(false);
        this.nestedHandler.finishRuby(sizedElement.properties);
    }

    @Override
    public final boolean isSupportedField(SizedElement sizedElement) {
        boolean result = super.isSupportedField(sizedElement);
        Object owner = sizedElement.getDocument();
        // The extra check runs only for a Document owner with a true base result. Any other owner,
        // or a false base result, returns the base result unchanged.
        Document document = Document.class.isInstance(owner) ? (Document) owner : null;
        if (document != null && result) {
            FieldInstruction2 fieldBuilder = sizedElement.getField();
            Paragraph curComment = fieldBuilder.state.startNode.getParagraph();
            Node2 elemNode = document.getFirstSection().getHeader().firstChild;
            // The field is rejected only when its start node is the first node of its paragraph
            // and that paragraph is the first child of the first section's header. If either
            // condition fails, the base result is kept.
            if (curComment.getFirstNode() != fieldBuilder.state.startNode || curComment != elemNode) {
                return result;
            } else {
                return false;
            }
        } else {
            return result;
        }
    }

    @Override
    public final void endHyperlink() {
        // Pairs with writeHyperlink, which leaves w:hyperlink open for the link content.
        this.context.currentPart.writeEndElement(false);
    }

    /**
     * Nothing is written for empty text. autoText chooses "autoText" over "text".
     */
    public final void writeFormProperty(String elementName, boolean autoText, String value) {
        if (StringUtil.isNotEmpty(value)) {
            this.context.currentPart.writeStartElement(elementName);
            this.context.currentPart.writeAttribute("w:type", autoText ? "autoText" : "text");
            this.context.currentPart.writeAttribute("w:val", value);
            this.context.currentPart.writeEndElement(false);
        }
    }
}
