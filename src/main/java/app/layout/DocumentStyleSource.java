package app.layout;

public final class DocumentStyleSource implements Loader {
	public FieldInstruction2 field;

	public DocumentStyleSource(FieldInstruction2 field) {
		this.field = field;
	}

	@Override
	public final ChartDefaults2 create() {
		// Each call creates a new set: the run properties in effect at the field's start mark.
		return DocumentSupport.createStyleCopy(field.state.startNode, 1);
	}
}
