package app.chart;

public class AuthorTag extends RecordBase {
    public int code;
    public boolean active;
    public byte[] data;
    public String author;
    public int position;
    public int size;
    public boolean shown;
    public boolean locked;
    public int style;
    public boolean resolved;
    public int mode;

    public AuthorTag(RecordList2 list) {
        super(list);
    }

    @Override
    public int getRecordType() {
        return 5;
    }

    /**
     * Returns the author, or "Author" when none is set.
     *
     * @return value of author
     */
    public String getAuthor() {
        // Only null falls back to "Author"; an empty string is returned unchanged.
        return author == null ? "Author" : author;
    }
}
