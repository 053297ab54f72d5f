/*
 * Project property keyed Module, keeping the text after the equals sign.
 */
package app.vba;

public class ModuleProperty extends ProjectProperty
{
    @Override
    public String getKey() {
        return "Module";
    }
    
    public ModuleProperty(final String s) {
        super(s);
    }
}
