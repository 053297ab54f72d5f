/*
 * Builds the visitor that walks a field's result. It returns null for fields whose type has
 * category 0 and a DimensionCopier over the result content for types 55 and 67. Any other field
 * gets a SeriesLayoutTask bounded by the field's start and end elements.
 */
package app.layout;

import app.codec2.TextUtils2;

public final class FieldStreamSource implements ItemSupplier {
    public FieldInstruction2 context;

    public FieldStreamSource(FieldInstruction2 field) {
        this.context = field;
    }

    @Override
    public final Visitor4 supply() {
        if (TextUtils2.getCategory(this.context.getFieldType()) != 0) {
            // The result is ensured first because both branches read fieldResult.content.
            this.context.ensureResult(true);
            int fieldType = this.context.getFieldType();
            boolean copiesDimensions = fieldType == 55 || fieldType == 67;
            if (copiesDimensions) {
                return new DimensionCopier(this.context.fieldResult.content);
            } else {
                FieldInstruction2 field = this.context;
                return new SeriesLayoutTask(field.fieldResult.content, field.startElement, field.endElement);
            }
        } else {
            return null;
        }
    }
}
