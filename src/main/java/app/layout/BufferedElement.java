/*
 * Abstract base that gives each subclass instance its own DefaultStyleValues buffer.
 */
package app.layout;

public abstract class BufferedElement extends app.layout.NameHolder {
    public DefaultStyleValues buffer = new DefaultStyleValues();

}
