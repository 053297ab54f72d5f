package app.layout;

public final class StyleCopier {
	public GroupedEntryMatcher delegate;

	/**
	 * Wraps a new GroupedEntryMatcher built from source.
	 */
	public StyleCopier(GroupedEntryMatcher source) throws Exception {
		delegate = new GroupedEntryMatcher(source);
	}
}
