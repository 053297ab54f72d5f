package app.shape.preset;

import app.registry.Provider2;

/**
 * Declares no members and implements Provider2 with itself as the type argument.
 */
public final class EmptyShape implements Provider2<EmptyShape> { }
