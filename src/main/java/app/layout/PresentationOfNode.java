package app.layout;

public final class PresentationOfNode extends IntrinsicSized {
    public FontIndexTables styles;
    {
        this.styles = new FontIndexTables();
    }

    /**
     * Reports a fixed length of 8 whatever the styles hold.
     */
    @Override
    public final int getLength() {
        return 8;
    }
}
