/*
 * Ties an item to an element and creates its shape properties lazily, seeding their defaults from
 * the element's paragraph properties. copy returns a clone that has its own copy of those
 * properties.
 */
package app.layout;

public class PropertyHolder implements Cloneable {

	public Element source;
	public ShapeProperties2 properties;

	/**
	 * el must be non-null and have paragraph properties; getProperties may create the properties
	 * object first.
	 */
	public void attach(Element el) {
		source = el;
		getProperties().setDefaults(
				source.getParagraphProperties().getDefaults());
	}

	/** Attaches this item to its paragraph, as {@link #attach}. */
	public final void attachTo(Element el) {
		attach(el);
	}

	public final ShapeProperties2 getProperties() {
		if (properties == null) {
			properties = new ShapeProperties2();
		}
		return properties;
	}

	/** The run properties (rPr), as {@link #getProperties}. */
	public final ShapeProperties2 getRunProperties() {
		return getProperties();
	}

	public PropertyHolder copy() {
		PropertyHolder other = null;
		try {
			// The clone is shallow, so properties is replaced below while source stays shared.
			other = (PropertyHolder) this.clone();
		} catch (CloneNotSupportedException ex) {
			throw new IllegalStateException(ex);
		}
		if (this.properties != null) {
			other.properties = this.properties.copy();
		}
		return other;
	}

}
