/*
 * Abstract base from which content-type descriptions such as PresentationBaseType and
 * ViewPropsType derive.
 */
package app.contenttype;

public abstract class AbstractContentType extends NamespacedPart {
}
