/*
 * An abstract class with no members that implements Provider2 parameterised with its own type.
 */
package app.shape.preset;

import app.registry.Provider2;

public abstract class ShapeGuide implements Provider2<ShapeGuide> {

}
