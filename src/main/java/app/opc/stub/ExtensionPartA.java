/*
 * Declares a NullDispatcher subclass with no members of its own, so it behaves exactly as
 * NullDispatcher.
 */
package app.opc.stub;

import app.events.dispatch.NullDispatcher;

public class ExtensionPartA extends NullDispatcher {
}
