/*
 * Empty final class that declares no constants, fields or methods.
 */
package app.layout;

public final class Constants
{
}
