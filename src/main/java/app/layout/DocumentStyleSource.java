package app.layout;

public final class DocumentStyleSource implements Loader {
	public FieldInstruction2 field;

	public DocumentStyleSource(FieldInstruction2 field) {
		this.field = field;
	}

	@Override
	public final ChartDefaults2 create() {
		// Each call creates a new sink anchored at the field's marker.
		return ListUtil.createSink(field.state.startNode, 1);
	}
}
