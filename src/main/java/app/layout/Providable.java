package app.layout;

/**
 * A chart group with a third (series) axis beside its two axes.
 */
public interface Providable {
    LayoutBox4 getProvider();
}
