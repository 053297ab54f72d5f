/*
 * ChartElement4 whose handle always throws InvalidOperationException, whatever index and data it
 * gets. INSTANCE is a shared instance to pass where one is needed.
 */
package ppt.records;

import app.chart2.ChartElement4;
import com.aspose.slides.exceptions.InvalidOperationException;

public class ThrowingResolver implements ChartElement4 {

public static final ThrowingResolver INSTANCE = new ThrowingResolver();

    public void handle(int index, byte[] data) {
throw new InvalidOperationException("GetUrl returned null, this method shouldn't be called.");
    }
}
