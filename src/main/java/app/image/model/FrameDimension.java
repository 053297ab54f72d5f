package app.image.model;

import app.text.StringUtils;
import app.text.StyleGuid;

/**
 Represents the dimensions of an image frame

 */
public final class FrameDimension {
	public static FrameDimension page; // The page dimension
	public static FrameDimension resolution; // The resolution dimension
	public static FrameDimension time; // The time dimension
	public StyleGuid guid; // The guid ID of the dimension
	public String name; // The name of the dimension

	// Creates a new instance
	// param guid The guid of the dimension, it is copied
	// param name The name of the dimension
	public FrameDimension(StyleGuid guid, String name) {
		guid.copyTo(this.guid = new StyleGuid());
		this.name = name;
	}

	public static FrameDimension getResolution() {
		if (resolution == null)
			resolution = new FrameDimension(new StyleGuid("84236f7b-3bd3-428f-8dab-4ea1439ca315"), "Resolution");
		return resolution;
	}

	public static FrameDimension getPage() {
		if (page == null)
			page = new FrameDimension(new StyleGuid("7462dc86-6180-4c7e-8e3f-ee7333a7a483"), "Page");
		return page;
	}

	public static FrameDimension getTime() {
		if (time == null)
			time = new FrameDimension(new StyleGuid("6aedbd6d-3fb5-418a-83a6-7f45229dc872"), "Time");
		return time;
	}

	// Compares to instance data
	// param obj Instance to be compared
	// true if the two instance has the same guid
	@Override
	public boolean equals(Object obj) {
		{
			FrameDimension instance = obj instanceof FrameDimension ? (FrameDimension) obj : null;
			return (instance != null) && (StyleGuid.areEqual(guid, instance.guid));
		}
	}

	// Returns the hash code of the guid
	@Override
	public int hashCode() {
		return guid.hashCode();
	}

	// Returns the description of the instance
	@Override
	public String toString() {
		if (name == null)
			name = StringUtils.format("[FrameDimension: {0}]", guid.toString());

		return name;
	}

}
