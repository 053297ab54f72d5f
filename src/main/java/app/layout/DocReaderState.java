package app.layout;

/** What a .doc reader collects besides the model while it reads: the field data tables. */
public final class DocReaderState {
    public FieldDataSet fieldData = new FieldDataSet();
}
