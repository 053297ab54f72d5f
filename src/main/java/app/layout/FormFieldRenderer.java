/*
 * Writes form fields and field boundaries into HTML output during a field walk. measureElement
 * writes a text, check-box or drop-down field either as an input or select element or, under some
 * settings, as styled or plain text. The three boundary hooks add empty span markers whose styles
 * carry the field start, code, separator and end, but only when isFieldCode accepts the type. All
 * output goes through the exporter's htmlWriter, and each opened node's tag is checked before it
 * is closed.
 */
package app.layout;

import app.codec2.StringUtils2;

public final class FormFieldRenderer extends FieldVisitor {
    public SaveOptions3 settings;
    public Taggable writer;
    public HtmlRenderer2 valueSink;
    public BookmarkWriter2 helper;

    public FormFieldRenderer(Document document, SaveOptions3 settings, FillStyle fontSettings, TargetLoader pageSet, Taggable writer, HtmlRenderer2 sink, BookmarkWriter2 helper) {
        // The base visitor receives settings.allowCopy and settings.defaultsApplied, so the same
        // flags steer both it and this class.
        super(document, false, settings.allowCopy, settings.defaultsApplied, fontSettings, pageSet);
        this.settings = settings;
        this.writer = writer;
        this.valueSink = sink;
        this.helper = helper;
    }

    @Override
    public final int measureElement(TextFormField input) throws Exception {
        // Type 70 is written as a text input, 71 as a check box and 83 as a drop-down; any other
        // type throws.
        switch (input.getFieldType()) {
            case 70:
                // When allowCopy is set, a text field writes nothing here.
                if (!this.settings.allowCopy) {
                    // The helper is flushed before the element opens, so whatever it holds comes
                    // ahead of the control.
                    this.helper.flush();
                    output().openNode("input", 1);
                    output().addAttribute("type", "text");
                    output().addAttribute("name", input.getName());
                    // A max length of 0 leaves out the maxlength attribute.
                    if (input.fieldData.getMaxLength() != 0) {
                        output().addIntAttribute("maxlength", input.fieldData.getMaxLength());
                    }
                    output().addAttribute("value", input.getValueText());
                    DocumentBuilder2 output = output();
                    // Confirms the current node is still the input before closing it, so a
                    // mismatched open and close is caught here.
                    StringUtils2.checkEquals(output.currentNode.tagName, "input");
                    output.closeNode();
                    break;
                }
                break;
            case 71:
                // With exportHeadings off, a real checkbox input is written. Otherwise the box is
                // drawn as a Wingdings character inside a span sized to the field's font.
                if (!this.settings.exportHeadings) {
                    this.helper.flush();
                    output().openNode("input", 1);
                    output().addAttribute("type", "checkbox");
                    output().addAttribute("name", input.getName());
                    if (input.isChecked()) {
                        output().addAttribute("checked", "checked");
                    }
                    DocumentBuilder2 output2 = output();
                    StringUtils2.checkEquals(output2.currentNode.tagName, "input");
                    output2.closeNode();
                    break;
                } else {
                    output().openNode("span", 0);
                    StyleBlock styleTable = new StyleBlock();
                    styleTable.setFontFamily("Wingdings");
                    styleTable.setMeasuredProperty("font-size", input.getFont().getFontSize(), 4);
                    ((HtmlExporter) this.writer).styleWriter.write(styleTable);
                    // isChecked picks which of the two entity strings is added as the span's child
                    // node.
                    String text = input.isChecked() ? "&#xfd;" : "&#x6f;";
                    DocumentBuilder2 output3 = output();
                    BoolAttributeRule element = new BoolAttributeRule(text, false);
                    output3.currentNode.children.addItem(element);
                    DocumentBuilder2 output4 = output();
                    StringUtils2.checkEquals(output4.currentNode.tagName, "span");
                    output4.closeNode();
                    break;
                }
            case 83:
                // A select is written only when both exportHeadings and exportTitle are off.
                // Otherwise the value text is written in the field's font, and nothing is written
                // when it is empty.
                if (!this.settings.exportHeadings && !this.settings.exportTitle) {
                    this.helper.flush();
                    output().openNode("select", 0);
                    output().addAttribute("name", input.getName());
                    for (int i = 0; i < input.getDropDownItems().getCount(); i++) {
                        output().openNode("option", 0);
                        // Only the item at the selected index is marked; an index outside the list
                        // marks none.
                        if (i == input.getSelectedIndex()) {
                            output().addAttribute("selected", "selected");
                        }
                        output().addText(input.getDropDownItems().getItem(i));
                        DocumentBuilder2 output5 = output();
                        StringUtils2.checkEquals(output5.currentNode.tagName, "option");
                        output5.closeNode();
                    }
                    DocumentBuilder2 output6 = output();
                    StringUtils2.checkEquals(output6.currentNode.tagName, "select");
                    output6.closeNode();
                    break;
                } else {
                    String value = input.getValueText();
                    if (value.length() != 0) {
                        this.valueSink.writeText(input.getFont(), value);
                        break;
                    }
                }
                break;
            default:
                throw new IllegalStateException("Unknown form field type.");
        }
        // Returns 0 whatever was written.
        return 0;
    }

    public final boolean isFieldCode(int fieldType) {
        // True only when defaultsApplied is set and the type is one of six fixed codes: 33, 26,
        // 72, 3, 17 or 15.
        return this.settings.defaultsApplied && (fieldType == 33 || fieldType == 26 || fieldType == 72 || fieldType == 3 || fieldType == 17 || fieldType == 15);
    }

    @Override
    public final void renderElement(ContentNode node) {
        // The node's level is used as the field type for the check.
        if (isFieldCode(node.level)) {
            output().openNode("span", 0);
            StyleBlock styleTable = new StyleBlock();
            styleTable.setQuotedProperty("-aw-field-separator", "true");
            ((HtmlExporter) this.writer).styleWriter.write(styleTable);
            DocumentBuilder2 output = output();
            StringUtils2.checkEquals(output.currentNode.tagName, "span");
            output.closeNode();
        }
    }

    @Override
    public final void afterElement(ReversedSymbol marker) throws Exception {
        // The end marker is written before the base class handles the marker, so it precedes any
        // base output.
        if (isFieldCode(marker.level)) {
            output().openNode("span", 0);
            StyleBlock styleTable = new StyleBlock();
            styleTable.setQuotedProperty("-aw-field-end", "true");
            ((HtmlExporter) this.writer).styleWriter.write(styleTable);
            DocumentBuilder2 output = output();
            StringUtils2.checkEquals(output.currentNode.tagName, "span");
            output.closeNode();
        }
        super.afterElement(marker);
    }

    @Override
    public final void beforeElement(FieldInstruction2 fieldCode) throws Exception {
        // The start marker and then a span carrying the field code are both written before the
        // base handling runs.
        if (isFieldCode(fieldCode.getFieldType())) {
            output().openNode("span", 0);
            StyleBlock styleTable = new StyleBlock();
            styleTable.setQuotedProperty("-aw-field-start", "true");
            ((HtmlExporter) this.writer).styleWriter.write(styleTable);
            DocumentBuilder2 output = output();
            StringUtils2.checkEquals(output.currentNode.tagName, "span");
            output.closeNode();
            output().openNode("span", 0);
            StyleBlock styleTable2 = new StyleBlock();
            styleTable2.setStringProperty("-aw-field-code", fieldCode.getFieldCode());
            ((HtmlExporter) this.writer).styleWriter.write(styleTable2);
            DocumentBuilder2 output2 = output();
            StringUtils2.checkEquals(output2.currentNode.tagName, "span");
            output2.closeNode();
        }
        super.beforeElement(fieldCode);
    }

    public final DocumentBuilder2 output() {
        // writer is cast on every call, so a writer that is not an HtmlExporter fails with
        // ClassCastException.
        return ((HtmlExporter) this.writer).htmlWriter;
    }
}
