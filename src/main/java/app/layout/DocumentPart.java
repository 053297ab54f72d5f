/*
 * Holds a token stream, its own new transform stack, and an offset starting at zero.
 */
package app.layout;

public final class DocumentPart {
	
	public TokenMarker stream;
	public TransformStack buffer;
	public long offset = 0L;

	public DocumentPart(TokenMarker stream) {
		this.stream = stream;
		this.buffer = new TransformStack();
	}
}
