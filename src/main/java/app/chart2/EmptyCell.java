package app.chart2;

/**
 * Tags a video of the presentation's video collection (VideoSource); a video frame holds one.
 * Declares no members.
 */
public interface EmptyCell
{
}
