/*
 * Handles only the ffData name. For it, form data is parsed from the builder's attribute reader
 * into its parse state and true is returned; other names return false without reading.
 */
package app.layout;

import app.codec2.NameTable;

public final class FormFieldDataHandler extends FieldPropertyHandler {
    public static final NameTable ffDataNames = new NameTable("ffData");

    @Override
    public final boolean handleField(String name, AbstractDocumentBuilder builder) {
        if (ffDataNames.indexOf(name) != 0) {
            return false;
        }
        FormDataParser.parseFormData(builder.getAttributeReader(), builder.parseState);
        return true;
    }
}
