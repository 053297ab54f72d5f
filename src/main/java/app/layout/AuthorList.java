/*
 * Keeps an ordered list of distinct author names and uses each name's position as its index;
 * "Unknown" can be seeded first and is returned for any index past the end.
 */
package app.layout;

import java.util.ArrayList;

public final class AuthorList {
    public ArrayList<String> authors = new ArrayList<>();

    public AuthorList(boolean addUnknownAuthor) {
        if (addUnknownAuthor) {
            addAuthor("Unknown");
        }
    }

    public final int addAuthor(String author) {
        if (author == null) {
            throw new NullPointerException("author");
        }
        // A repeated name returns its first index, so duplicates are never added; a new name is
        // taken to sit in the last position. A negative index in getAuthor would reach get and
        // fail.
        int index = this.authors.indexOf(author);
        if (index == -1) {
            app.chart2.ByteUtil.addItem(this.authors, author);
            index = this.authors.size() - 1;
        }
        return index;
    }

    public final String getAuthor(int index) {
        return index >= this.authors.size() ? "Unknown" : this.authors.get(index);
    }
}
