package app.layout;

import app.codec2.DataWriter;
import app.codec2.TextUtils2;

/**
 * The data field (\*\datafield) of an RTF form field: the FFData record of its form field node,
 * as the .docx writer puts it in w:fldData.
 */
public final class DataFieldWriter {

    private DataFieldWriter() {
    }

    /** Only the form fields (FORMTEXT, FORMCHECKBOX, FORMDROPDOWN) carry a data field. */
    public static boolean supportsType(int fieldType) {
        return TextUtils2.isFormField(fieldType);
    }

    /** The field has its form field node, and that node finds the field it belongs to. */
    public static boolean hasData(FieldInstruction2 field) {
        if (field == null || field.getStart() == null) {
            return false;
        }
        TextFormField formField = field.getStart().findMatchingEnd();
        return formField != null && formField.findBookmark() != null;
    }

    /** Writes the form field's FFData record (strings in the writer's encoding, Unicode by default). */
    public static void write(DataWriter writer, FieldInstruction2 field) throws Exception {
        TextFormField formField = field.getStart().findMatchingEnd();
        DocumentSupport.writeFormFieldRecord(formField.fieldData, formField.getFieldTypeCode(), writer);
    }
}
