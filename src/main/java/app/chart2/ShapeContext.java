package app.chart2;

/**
 * A part of a presentation whose parent chain leads up to the presentation itself.
 */
public interface ShapeContext extends ParentProvider {
    @Override
    ShapeContext getParent();
}
