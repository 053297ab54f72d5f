/*
 * Holds an untyped list of items, empty when constructed.
 */
package app.chart;

import java.util.ArrayList;

public class SegmentList {
    
    public ArrayList items;
    
    public SegmentList(){
        items=new ArrayList();
    }
}
