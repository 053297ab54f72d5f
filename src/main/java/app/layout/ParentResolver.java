/*
 * copy returns a new ParentResolver; the class declares no fields of its own.
 */
package app.layout;

public final class ParentResolver extends StoryNavigator {

	@Override
	public final LayoutNode5 copy() {
		return new ParentResolver();
	}
}
