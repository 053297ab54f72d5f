/*
 * Project property keyed CMG; the base class holds its text value.
 */
package app.vba;

public class CmgProperty extends ProjectProperty
{
    @Override
    public String getKey() {
        return "CMG";
    }
    
    public CmgProperty(final String s) {
        super(s);
    }
}
