/*
 * A BoxBase subtype that adds no members of its own.
 */
package app.layout;

public final class ConfigurationList extends BoxBase {
}
