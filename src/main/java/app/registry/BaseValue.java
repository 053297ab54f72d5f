/*
 * Abstract Copyable subtype that declares no members of its own.
 */
package app.registry;

import app.text.Copyable;

public abstract class BaseValue<T> extends Copyable<T> {

}
