package app.codec2;

public final class TypeOneNode extends ElementSequence {
	@Override
	public final int getType() {
		// Type code 1 identifies this element sequence.
		return 1;
	}
	
}
