/*
 * Keyword entry with left and right links, child names and a terminal flag. It can test whether a
 * slice of a char buffer spells its name.
 */
package app.codec2;

public final class KeywordNode {
    public final String name;
    public SourceLocator2 type;
    public boolean terminal;
    public QualifiedName firstChild, lastChild;
    public KeywordNode left, right;

    public KeywordNode(String kw, SourceLocator2 typ, boolean term, QualifiedName firstChild, QualifiedName lastChild) {
        name = kw;
        type = typ;
        terminal = term;
        this.firstChild = firstChild;
        this.lastChild = lastChild;
    }

    /**
     * Compares buf[off, off + len) with name. For example, name "if" with buffer "xif", off 1 and
     * len 2 returns true.
     */
    public final boolean matches(char[] buf, int off, int len) {
        // The length check runs first, so a slice of a different length is rejected without
        // reading buf.
        if (name.length() != len) {
            return false;
        }

        int i = off;
        int j = 0;

        if (buf[i++] != name.charAt(j++)) {
            return false;
        }

        // j follows i, so the loop compares the remaining len - 1 chars after the first one.
        for (final int K = (off + len); i < K; i++, j++) {
            if (buf[i] != name.charAt(j)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final String toString() {
        return name;
    }
}
