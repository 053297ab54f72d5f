package app.chart2;

/**
 * Keeps the hyperlinks of a shape or text run: the current (click) and default (mouse-over) track,
 * and the link object that sets them.
 */
public interface TrackHolder {
	void setDefaultTrack(ShapeInfo elem);

	ParentLink getStyle();

	ShapeInfo getDefaultTrack();

	void setCurrentTrack(ShapeInfo elem);

	ShapeInfo getCurrentTrack();
}
