package app.chart2;

/**
 * An element with a name, a style and a text frame.
 */
public interface ElementContainer extends TableOwner {

	void setStyle(ImageData2 value);

	ChartFactory getTextFrame();

	ImageData2 getStyle();

	/** getStyle (the picture's image), under the name the writers call it. */
	default ImageData2 getImage() {
		return getStyle();
	}

	/**
	 * Gets the name.
	 * 
	 * @return Name.
	 */
	String getName();

}
