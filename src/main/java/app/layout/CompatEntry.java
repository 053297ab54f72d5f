package app.layout;

/**
 * One w:compatSetting of the document settings: its name, namespace uri and value.
 */
public final class CompatEntry {
    public String name;
    public String uri;
    public String value;

    public CompatEntry(String name, String uri, String value) {
        this.name = name;
        this.uri = uri;
        this.value = value;
    }

    public final CompatEntry copy() {
        return new CompatEntry(this.name, this.uri, this.value);
    }
}
