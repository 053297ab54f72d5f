/*
 * Project property keyed Name, storing the value text unchanged for writing back.
 */
package app.vba;

public class NameProperty extends ProjectProperty
{
    @Override
    public String getKey() {
        return "Name";
    }
    
    public NameProperty(final String s) {
        super(s);
    }
}
