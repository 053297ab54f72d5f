/*
 * Project property keyed HelpContextID; the base class holds its raw text value.
 */
package app.vba;

public class HelpContextProperty extends ProjectProperty
{
    @Override
    public String getKey() {
        return "HelpContextID";
    }
    
    public HelpContextProperty(final String s) {
        super(s);
    }
}
