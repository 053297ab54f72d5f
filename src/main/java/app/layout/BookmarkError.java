package app.layout;

import app.codec2.StringUtils2;

/** The error result of a field expression; its text is the message the field shows. */
public final class BookmarkError extends AbstractValueNode {
    public String message;

    public BookmarkError(String message) {
        this.message = message;
    }

    public static BookmarkError syntaxError() {
        return new BookmarkError("!Syntax Error");
    }

    public static BookmarkError undefinedBookmark(String name) {
        return new BookmarkError(StringUtils2.format("!Undefined Bookmark, {0}", name.toUpperCase()));
    }

    @Override
    public int isBlockLike() {
        return 8;
    }

    @Override
    public String readString() {
        return this.message;
    }
}
