/*
 * Abstract command with a kind code, applied to a ByteSource and duplicated through copyOf.
 */
package app.layout;

import app.codec2.ByteSource;

public abstract class Command {
	public abstract int getKind();

	public abstract void apply(ByteSource bs);

	public abstract Command copyOf();
}
