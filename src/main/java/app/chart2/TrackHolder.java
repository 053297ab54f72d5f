package app.chart2;

/**
 * Keeps a default and a current ElementRenderer plus a paragraph style.
 */
public interface TrackHolder {
	void setDefaultTrack(ElementRenderer elem);

	ParagraphFormat getStyle();

	ElementRenderer getDefaultTrack();

	void setCurrentTrack(ElementRenderer elem);

	ElementRenderer getCurrentTrack();
}
