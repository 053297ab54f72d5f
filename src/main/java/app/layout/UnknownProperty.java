package app.layout;

/**
 * A property name the style sheet does not know. Its declarations are ignored, as CSS ignores
 * unknown properties.
 */
public final class UnknownProperty extends StyleProperty {
    public UnknownProperty(String name) {
        super(name, false);
    }

    @Override
    public final StyleProperties toRule(ElementList2 values, boolean important) {
        return null;
    }
}
