package app.chart2;

import app.collections.Enumerator;
import app.text.SystemArray;

import java.util.Iterator;

public final class SlideCollection implements RegistryView, ParentProvider {
    /**
     * Shared instance with no presentation. Every member that reads the shape's adjust values
     * (dataSource.state.pathPoints) goes through presentation, so those members need a real one.
     */
    public static final SlideCollection EMPTY = new SlideCollection((BaseShape) null);
    public BaseShape presentation;

    public SlideCollection(BaseShape presentation) {
        this.presentation = presentation;
    }

    @Override
    public final Object getSyncRoot() {
        return this;
    }

    @Override
    public Iterator iterator() {
        return getEnumerator();
    }

    @Override
    public final void copyTo(SystemArray array, int index) {
        SystemArray.wrap(presentation.dataSource.state.pathPoints).copyTo(array, index);
    }

    /**
     * Wraps the adjust value in a new TimestampHolder on every call. An index outside the array
     * throws from the array access.
     */
    public final TimestampHolder getSlide(int index) {
        return new TimestampHolder(presentation.dataSource.state.pathPoints[index]);
    }

    @Override
    public final Enumerator getEnumerator() {
        return SystemArray.wrap(presentation.dataSource.state.pathPoints).getEnumerator();
    }

    @Override
    public final int size() {
        return presentation.dataSource.state.pathPoints.length;
    }

    @Override
    public final ParentProvider getParent() {
        return presentation;
    }
}
