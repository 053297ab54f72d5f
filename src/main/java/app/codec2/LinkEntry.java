package app.codec2;

/**
 * One image of a XAML fixed save: the name the document refers to it by and its bytes, written
 * next to the document when the save finishes.
 */
public final class LinkEntry {
    public String name;
    public byte[] data;

    public LinkEntry(String name, byte[] data) {
        this.name = name;
        this.data = data;
    }
}
