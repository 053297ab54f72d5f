package app.layout;

/**
 * Holds two independent flags, and both start false.
 */
public final class VisibilityFlags {
	public boolean enabled;

	public boolean hidden;
}
