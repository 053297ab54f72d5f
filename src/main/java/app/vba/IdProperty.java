package app.vba;

/**
 * Project property whose key is the fixed string ID; ProjectProperty keeps the value.
 */
public class IdProperty extends ProjectProperty {
    public IdProperty(String value) {
        super(value);
    }

    @Override
    public String getKey() {
        return "ID";
    }
}
