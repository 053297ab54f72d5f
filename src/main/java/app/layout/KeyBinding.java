/*
 * Holds an enabled flag with a FontFactory source and a NamespaceResolver target, all stored as
 * given in public, mutable fields.
 */
package app.layout;

import app.codec2.FontFactory;
import app.codec2.NamespaceResolver;

public final class KeyBinding {
	public boolean enabled;
	public FontFactory source;
	public NamespaceResolver target;

	public KeyBinding(final boolean enabled, final FontFactory source, final NamespaceResolver target) {
		this.enabled = enabled;
		this.source = source;
		this.target = target;
	}
}
