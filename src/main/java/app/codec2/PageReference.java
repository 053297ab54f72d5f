package app.codec2;

/** A page as the registry keeps it: its object reference ("12 0 R") and its index. */
public final class PageReference {
    public String reference;
    public int index;
    public PageRegistry registry;

    public PageReference(String reference, int index, PageRegistry registry) {
        this.reference = reference;
        this.index = index;
        this.registry = registry;
    }
}
