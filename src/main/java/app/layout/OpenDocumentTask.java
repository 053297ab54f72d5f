/*
 * A field task that writes the stored file path in bold at the context's end node. It holds the
 * root node's handle during the write and releases it even when writing fails.
 */
package app.layout;

import app.codec2.Releasable;

public final class OpenDocumentTask extends ContextTask {
	public String filePath;

	public OpenDocumentTask(FieldInstruction2 field, String filePath) {
		super(field);
		this.filePath = filePath;
	}

	@Override
	public final void execute() throws Exception {
		Releasable lock = this.context.rootNode.acquireHandle();

		try {
			DocumentBuilder builder = new DocumentBuilder(this.getDocument());
			builder.moveTo(this.context.state.endNode);
			builder.setBold(true);
			builder.writeLines(this.filePath, false);
		} finally {
			((LayoutNode12.LayoutHandleRef) lock).node.releaseHandleNow();
		}
	}
}
