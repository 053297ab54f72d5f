/*
 * Runs one field update. It reads the field's value text from source, parses it into a marked
 * reference, picks a task that pastes the result, runs that task, and marks the field updated.
 * When there is no source, or the definition yields no text, an empty string is pasted instead.
 * cacheEnabled lets the result builder replace the parsed reference, and options is passed on when
 * a reference is pasted.
 */
package app.layout;


public final class ContentProcessor extends ContextTask {

    public Provider2 source;

    public boolean cacheEnabled;

    public int options;

    @Override
    public final void execute() throws Exception {
        boolean fromMarkerCache;
        TransactionalTask task;
        MarkedReference markedReference;
        ElementRange handler;
        if (this.source != null) {
            AbstractValueNode definition = this.source.getDefinition();
            String str = definition.readString();
            if (str == null) {
                task = new PasteCommand(this.context, "");
            } else {
                markedReference = new MarkedReference(ValueList2.parse(str), false);
                // ref lets resolveValue swap in another reference. The value is read back from ref
                // afterwards, whatever resolveValue returned.
                Ref ref = new Ref<>(markedReference);
                fromMarkerCache = false;
                // With formatting on (cacheEnabled), the field's format switches (\#, \@, case)
                // replace the freshly parsed reference through ref, as FieldUpdateCommand resolves.
                if (this.cacheEnabled && this.context.getResultBuilder().resolveValue(definition, ref))
                    fromMarkerCache = true;
                markedReference = (MarkedReference) ref.value;
                handler = this.source.getHandler();
                // The handler is used only for unformatted results. A formatted value is always
                // pasted directly.
                if (handler != null && !fromMarkerCache) {
                    task = new ShapeGroupLayout(this.context, handler);
                } else {
                    task = new PasteCommand(this.context, markedReference, this.options);
                }
            }
        } else {
            task = new PasteCommand(this.context, "");
        }
        task.execute();
        // The result is marked changed after every run, including empty pastes (as
        // FieldUpdateCommand does).
        this.context.updateField(1);
    }

    /**
     * A null definition leaves source null, so execute pastes an empty string.
     */
    public ContentProcessor(FieldInstruction2 instruction, AbstractValueNode definition, boolean cacheEnabled) {
        super(instruction);
        this.source = (definition != null) ? new FixedValueProvider(definition) : null;
        this.cacheEnabled = cacheEnabled;
    }

    public ContentProcessor(FieldInstruction2 instruction, Provider2 source, boolean cacheEnabled) {
        super(instruction);
        this.source = source;
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * The two-argument constructors set cacheEnabled to true.
     */
    public ContentProcessor(FieldInstruction2 instruction, Provider2 source) {
        super(instruction);
        this.source = source;
        this.cacheEnabled = true;
    }

    /**
     * Non-null text is wrapped as a StyleNameReference behind a fixed provider. Null text behaves
     * the same as having no source.
     */
    public ContentProcessor(FieldInstruction2 instruction, String text, boolean cacheEnabled) {
        super(instruction);
        this.source = (text != null) ? new FixedValueProvider(new StyleNameReference(text)) : null;
        this.cacheEnabled = cacheEnabled;
    }

    public ContentProcessor(FieldInstruction2 instruction, AbstractValueNode definition) {
        super(instruction);
        this.source = (definition != null) ? new FixedValueProvider(definition) : null;
        this.cacheEnabled = true;
    }
}
