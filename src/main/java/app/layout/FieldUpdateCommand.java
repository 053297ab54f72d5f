package app.layout;

// Looks up the field's result text in the result builder; on a match the
// value is applied through a PasteCommand, otherwise the builder's visitor
// (if any) visits the field range.
public final class FieldUpdateCommand extends ContextTask
{
    public FieldUpdateCommand(FieldInstruction2 field)
    {
        super(field);
    }

    @Override
    public final void execute() throws Exception
    {
        MarkedReference reference;
        StyleNameReference nameReference = new StyleNameReference(context.getResultText());
        Ref<MarkedReference> paraprops = new Ref<>(null);

        // A found result goes through PasteCommand; otherwise range 1 is visited only when a
        // visitor exists.
        boolean flag = context.getResultBuilder().resolveValue(nameReference, paraprops);
        reference = paraprops.value;

        if (flag)
        {
            PasteCommand objUpdateDataField = new PasteCommand(context, reference);
            objUpdateDataField.execute();
        }
        else
        {
            // The children must be a ChildCollection and the visitor a CompositeVisitor, or a
            // ClassCastException is thrown.
            Visitor4 objHandler = ((ChildCollection) context.getResultBuilder().buildSupplier()).supply();

            if (objHandler != null)
            {
                ElementRange objInst = context.getRange(1);

                ((CompositeVisitor) objHandler).visit(objInst);
            }
        }

        // The result is marked changed on the root node on both paths, even when nothing was visited.
        context.updateField(1);
    }
}
