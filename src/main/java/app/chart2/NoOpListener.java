/*
 * Listener whose add and remove callbacks do nothing; share the single INSTANCE.
 */
package app.chart2;

public class NoOpListener implements ShapeListener {
    public static final NoOpListener INSTANCE = new NoOpListener();

    @Override
    public void onAdded(Shape addedShape) { }

    @Override
    public void onRemoved(Shape shape) { }
}
