/*
 * An empty class with only a no-argument constructor and no state.
 */
package app.chart2;

public class EmptyMarker {
    
    
    public EmptyMarker() {
        super();
    }
    
}
