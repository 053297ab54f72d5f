/*
 * Base for PROJECT entries: subclasses supply the key, and value holds the text after =.
 */
package app.vba;

public abstract class ProjectProperty
{
    public String value;
    
    public abstract String getKey();
    
    public ProjectProperty(final String value) {
        this.value = value;
    }
}
