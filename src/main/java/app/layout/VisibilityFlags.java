package app.layout;

/**
 * Holds two independent flags, and both start false.
 */
public final class VisibilityFlags {
	/** The HTML table writer's flag: the table gets one uniform outer border. */
	public boolean enabled;

	/** The HTML table writer's flag: a wrapper div was opened around the table. */
	public boolean hidden;
}
