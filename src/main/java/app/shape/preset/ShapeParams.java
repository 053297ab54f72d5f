/*
 * Holds a default width and height, default x and y spacings, and a Shape reference; get returns a
 * new ShapeParams built by the constructor that takes one.
 */
package app.shape.preset;

import app.registry.Provider2;

public final class ShapeParams implements Provider2 {

    public double defaultWidth = 91440D;
    public double defaultHeight = 45720D;

    public double defaultSpacingX = 91440D;
    public double defaultSpacingY = 45720D;

    public Shape path;

    public ShapeParams() {
    }

    public ShapeParams(ShapeParams obj) {

    }

    @Override
    public Object get() {
        return new ShapeParams(this);
    }

}
