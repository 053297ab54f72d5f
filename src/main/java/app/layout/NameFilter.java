package app.layout;

/** Decides whether a name is accepted; getName gives the name it matches, or "" for any. */
public abstract class NameFilter {
    public abstract String getName();

    public abstract boolean accepts(String name);
}
