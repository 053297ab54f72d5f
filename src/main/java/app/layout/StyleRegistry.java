package app.layout;

import java.util.HashMap;

/**
 * The document's cache of resolved fields: for each field start, the block where the search last
 * began and the paragraph it found (CachedResolver).
 */
public final class StyleRegistry {
    public HashMap<TextLine, PaintPair> styles = new HashMap<>();
}
