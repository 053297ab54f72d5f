package app.chart2;

/**
 * Exposes basic styling information in addition to the owned table.
 */
public interface StyledOwner extends TableOwner {
	/**
	 * These styling getters extend TableOwner with three more accessors.
	 */
	ValueMarker getNumberFormat();

	ByteStream getBorderStyle();

	Marker16 getFillStyle();
}
