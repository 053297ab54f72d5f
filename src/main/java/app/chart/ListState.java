package app.chart;

import java.util.ArrayList;

/**
 * Times default to 0 and the flags to false, while items stays null until it is assigned.
 */
public class ListState
{
    public long startTime= 0;
    public long endTime= 0;
    public boolean started= false;
    public boolean finished= false;

    public ArrayList items; 
    /** The path's commands (PathSegment) when this holds a custom geometry path. */
    public ArrayList segments;
    // The custom path's drawing modes as the geometry escapes leave them (StreamOptions level, useCache, enabled).
    public int fillMode;
    public boolean closed;
    public boolean strokeMode;
    public boolean shadowMode;
    /** The path's own width and height, which its points are given in. */
    public long width;
    public long height;

}
