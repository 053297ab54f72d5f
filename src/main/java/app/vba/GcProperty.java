package app.vba;

/**
 * Project property whose key is the fixed string GC; ProjectProperty keeps the value.
 */
public class GcProperty extends ProjectProperty {
    public GcProperty(String value) {
        super(value);
    }

    @Override
    public String getKey() {
        return "GC";
    }
}
