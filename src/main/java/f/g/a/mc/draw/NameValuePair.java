package f.g.a.mc.draw;

/**
 * Pairs a name string with a value string; both start null.
 */
public final class NameValuePair{
    public String name;
    public String value;
    public NameValuePair() {
    }
    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

}
