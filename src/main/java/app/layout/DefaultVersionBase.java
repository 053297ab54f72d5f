/*
 * Every subclass reports the one shared, reassignable static defaultVersion as its specificity.
 */
package app.layout;

public abstract class DefaultVersionBase extends AbstractTextProperty {
    public static Version2 defaultVersion = new Version2(0, 1, 0);

    @Override
    public final Version2 getSpecificity() {
        return defaultVersion;
    }
}
