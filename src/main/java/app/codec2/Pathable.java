package app.codec2;

public interface Pathable
{   
    /**
     * Point4 returns a new copy holding its own points.
     */
    ContentWriter toPath();
}
