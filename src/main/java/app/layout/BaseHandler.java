/*
 * Base for handlers that belong to a LayoutNode5 owner. Messages go up to that owner, while the
 * document Layer, its settings and the section render settings are reached through the NodeBuilder
 * from getParent. Subclasses supply isActive and setEnabled and may override getParent, onNode and
 * handleAsyncMessage.
 */
package app.layout;

public abstract class BaseHandler {

	public LayoutNode5
			owner;

	public void handleAsyncMessage(ArgList args) throws Exception {
		throw new UnsupportedOperationException("Async message not handled.");
	}

	public void setOwner(LayoutNode5 owner) {
		this.owner = owner;
	}

	/**
	 * Without an owner the message is dropped silently.
	 */
	public void forwardMessage(Object message, ArgList args) {
		if(this.getOwner() != null) {
			this.getOwner().forwardMessage(message, args);
		}

	}

	public final RenderSettings3 getOutputTarget() {
		// The section builder keeps the section render settings as its style (NodeBuilder.buildBox).
		return (RenderSettings3)this.getDocument().getSectionLayout().style;
	}

	public RenderOptions getSettings() {
		return this.getDocument().getSettings();
	}

	/** The layout options under the name some handlers use; the same object getSettings gives. */
	public RenderOptions getOptions() {
		return this.getSettings();
	}

	public LayoutNode5 getOwner() {
		return this.owner;
	}

	public abstract boolean isActive();
	
	public abstract void setEnabled(boolean enabled);

	/**
	 * getParent returns null here, so unless a subclass overrides it the document is null and
	 * getSettings and getOutputTarget cannot be used.
	 */
	public Layer getDocument() {
		if(this.getParent() == null) {
			return null;
		} else {
			return this.getParent().context;
		}
	}

	public void onNode(NodeBuilder builder) {
		;
	}

	public NodeBuilder getParent() {
		return null;
	}
	
	public static void validateContext(BaseHandler handler, int offset) throws Exception {
		if(handler != null && handler.getDocument() != null) {
			if(handler.getDocument() == null) {
				throw null;
			}
		}

	}
}
