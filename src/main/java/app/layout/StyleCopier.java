package app.layout;

public final class StyleCopier {
	public GroupedEntryMatcher delegate;

}
