/*
 * Interface joining RenderableSource and BoundedElement without adding any members.
 */
package app.chart2;

public interface Navigable  extends RenderableSource, BoundedElement {

}
