/*
 * Project property whose key is the fixed string DPB; ProjectProperty keeps the value.
 */
package app.vba;

public class DpbProperty extends ProjectProperty {
    public DpbProperty(String value) {
        super(value);
    }

    @Override
    public String getKey() {
        return "DPB";
    }
}
