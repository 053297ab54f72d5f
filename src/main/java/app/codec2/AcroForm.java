/*
 * Writes an interactive form dictionary from a sorted, name-unique set of form fields, an optional
 * signature flag and a shared resource set. addField registers each field with its owner's
 * annotations and with the field map. writeBody emits the dictionary, with a /Fields array built
 * from the fields' names, and writeExtras then writes each field object itself.
 */
package app.codec2;

import app.chart2.ByteUtil;
import app.helpers.Calculations;

public final class AcroForm extends PdfObject {
    public SortedParallelMap<String, FormField> fields = new SortedParallelMap<>();
    public String lastField;
    public PdfResourceWriter resources;
    public boolean signaturesExist;

    public AcroForm(RenderContext3 context) {
        super(context);
        this.resources = new PdfResourceWriter(context);
    }

    @Override
    public final void writeBody(PdfWriter writer) throws Exception {
        writer.write("<<");
        // Signature flag 2 is written only when signaturesExist is set, and lastField joins
        // /Fields under the same flag.
        if (this.signaturesExist) {
            writer.writeEntry("/SigFlags", 2);
        }
        // A field whose name is null still adds its separator space; names A and B with no
        // signatures give the text "[ A B  ]".
        StringBuilder fieldList = Calculations.newBuilderFrom("[ ");
        for (FormField field : this.fields.valueList()) {
            String fieldName = field.getFieldName();
            if (fieldName != null) {
                fieldList.append(fieldName);
            }
            fieldList.append(" ");
        }
        if (this.signaturesExist) {
            if (this.lastField != null) {
                fieldList.append(this.lastField);
            }
            fieldList.append(" ");
        }
        writer.writeEntryString("/Fields", fieldList.append(" ]").toString());
        // /DR is left out entirely when all four resource collections are empty, as writeResources
        // checks.
        writeResources(writer, "/DR");
        writer.write(">>");
    }

    @Override
    public final void writeExtras(Session session) throws Exception {
        for (FormField field : this.fields.valueList()) {
            field.writeTo(session);
        }
    }

    public final void writeResources(PdfWriter writer, String name) throws Exception {
        boolean exists;
        if (this.resources.fonts.size > 0 || this.resources.patterns.size > 0 || this.resources.extGStates.size > 0 || this.resources.xObjects.size > 0) {
            exists = true;
        } else {
            exists = false;
        }
        if (exists) {
            writer.write(name);
            this.resources.writeResources(writer);
        }
    }

    public final void addField(FormField field) {
        // The name is appended to the owner's annotation entries before the uniqueness check, so
        // it is appended even when the exception below follows.
        ByteUtil.appendItem(field.owner.annotations.entries, (Object) field.getFieldName());
        // Uniqueness is keyed on field.name, not on getFieldName(); a second field with the same
        // name throws IllegalArgumentException.
        if (!this.fields.containsKey(field.name)) {
            this.fields.addNew(field.name, field);
            return;
        }
        throw new IllegalArgumentException("Names must be unique.");
    }

    public final void put(FormField field) {
        addField(field);
    }
}
