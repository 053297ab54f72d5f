package app.layout;

import app.codec2.StringDictionary;

/**
 * The non-visual connector properties (cNvCxnSpPr), kind 0: the locks, the extension list and the
 * two connection ends; second is the start (stCxn) and first the end (endCxn).
 */
public final class BorderPair extends ClonablePart {
    public StringDictionary<StyleSet2> extensions;
    public ConnectionRef first;
    public ConnectionRef second;

    @Override
    public int getKind() {
        return 0;
    }
}
