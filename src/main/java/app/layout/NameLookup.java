package app.layout;

public interface NameLookup {

    /**
     * Maps a name to an int id. The result for unknown names is up to each implementation.
     */
    int lookupId(String name);
}
