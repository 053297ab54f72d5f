package app.svg.geom;

import app.text.StringUtils;

/**
 * A name with its associated float values.
 */
public class NamedFloats {
	/**
	 * The name.
	 */
	public String name = StringUtils.EMPTY;

	/**
	 * Values associated with the name.
	 */
	public float[] values = new float[0];

	public NamedFloats(String name, float[] values) {
		this.name = name;
		this.values = values;
	}
}
