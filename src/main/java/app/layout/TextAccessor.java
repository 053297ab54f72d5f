/*
 * Abstract string property with a getter, a setter and an enabled flag.
 */
package app.layout;

public abstract class TextAccessor {
    public abstract String getValue() throws Exception;

    public boolean enabled;

    public abstract void setValue(String str) throws Exception;
}
