package app.layout;

public final class ToggleState2 {
	/**
	 * Mutable holder for a single enabled flag, false until set.
	 */
	public boolean enabled;

	public ToggleState2 () {
	}
	
}
