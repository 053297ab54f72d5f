/*
 * Lazy action that lays out the target document at most once, running layoutDocument when layout
 * isn't built yet or force is set (force defaults to true).
 */
package app.layout;

public final class FlushOnce implements Lazy {
	public boolean flushed, force;
	public Document target;

	public FlushOnce(Document target) {
		this.target = target;
		this.force = true;
	}

	public FlushOnce(Document target, boolean force) {
		this.target = target;
		this.force = force;
	}

	@Override
	public Class getType() {
		return FlushOnce.class;
	}

	@Override
	public void load() throws Exception {
		if (this.flushed) {
			return;
		}
		if (!this.target.isLayoutBuilt() || this.force) {
			this.target.layoutDocument();
		}
		this.flushed = true;
	}
}
