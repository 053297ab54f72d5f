package app.collections;

import com.aspose.slides.exceptions.NotSupportedException;

import java.util.Iterator;

/**
 * Steps through a collection. An enumerator that can start over overrides {@link #reset()}.
 */
public interface Enumerator<T> extends Iterator<T> {
    default void reset() {
        throw new NotSupportedException("Reset is not supported.");
    }
}
