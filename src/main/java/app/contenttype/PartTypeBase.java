/*
 * Empty abstract base, extended by the image and external part types.
 */
package app.contenttype;

public abstract class PartTypeBase extends PartBase {
}
