/*
 * Contract for a named text matcher that can be enabled. withOption returns a resolver, and
 * matches receives its state through a Ref.
 */
package app.layout;


public interface TextResolver {
    TextResolver withOption(String name, boolean value) throws Exception;
    String       getName()     throws Exception;
    boolean      isEnabled()   throws Exception;
    boolean      matches(String text, Ref<Object> state) throws Exception;
}
