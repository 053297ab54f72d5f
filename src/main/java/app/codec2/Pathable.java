package app.codec2;

public interface Pathable
{   
    /**
     * Polyline returns a new copy holding its own points.
     */
    PathNode toPath();
}
