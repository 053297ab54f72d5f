/*
 * Interns property names as shared key objects. The static block registers a fixed set of names
 * when the class loads. intern trims its input and returns the registered key for that name, or
 * else builds a new key. Each constructor call registers itself unless its name is already taken.
 * Equality and hashing depend only on the name, so two keys with the same name are equal even when
 * only one of them is in the registry. The shared lock guards registration, while intern reads the
 * map without it.
 */
package app.chart2;

import app.collections2.LookupMap;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

/**
 * Property name key; every new instance registers itself in a shared registry under its name.
 */
public class VmlPropertyKey implements ValueSource
{
	/**
	 * Maps each name to the first key constructed with it; the shown code never removes entries.
	 */
	public static final LookupMap<String, VmlPropertyKey> registry = new LookupMap<String, VmlPropertyKey>();
	/**
	 * Monitor that the constructor holds while it checks and writes the registry.
	 */
	public static final Object lock = new Object();
	public final String name;

	/**
	 * Example: intern("  fill.on ") trims the input to fill.on and returns the key created in the
	 * static block, so repeated calls return that same instance. An unknown name gives a new key,
	 * which the constructor registers.
	 */
	public static VmlPropertyKey intern(String str)
	{
		String key = StringUtils.trim(str);

		if (registry.containsKey(key))
		{
			return registry.get(key);
		}

		return new VmlPropertyKey(key, true);
	}

	/**
	 * name is assigned even when registration is skipped, so a key with a duplicate name still
	 * works as a key but is not the registry's entry.
	 */
	public VmlPropertyKey(String name, boolean internNeeded)
	{
		this.name = name;

		synchronized (VmlPropertyKey.lock)
		{
			// The first registration wins: a later key with the same name leaves the stored
			// instance in place.
			if (!registry.containsKey(name))
			{
				registry.put(name, this);
			}
		}
	}

	@Override
	public final String getValue()
	{
		return this.name;
	}

	@Override
	public boolean equals(Object obj)
	{
		// Null is never equal, and the same reference returns true before any field is read.
		if (ValueConverter.referenceEquals(null, obj))
		{
			return false;
		}

		if (ValueConverter.referenceEquals(this, obj))
		{
			return true;
		}

		// Both objects must report the same type through getObjectType, so a subclass instance
		// with the same name is not equal.
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
		{
			return false;
		}

		VmlPropertyKey other = (VmlPropertyKey)obj;
		// Names are compared with a null-safe check, which matches hashCode's treatment of a null
		// name.
		return StringUtils.equalsNullSafe(this.name, other.name);
	}

	@Override
	public int hashCode()
	{
		// Keeps the equals contract: keys with equal names hash alike, and a null name hashes to
		// 0.
		return this.name != null? this.name.hashCode(): 0;
	}

	/**
	 * Runs once when the class is initialized, which completes before any intern call can proceed,
	 * so these names resolve to the instances created here. Each constructor call registers
	 * itself, and after that the registry is the only holder of these objects. The names are
	 * grouped by dotted prefixes for position, style, image data, fill, stroke, shadow, skew and
	 * extrusion.
	 */
	static
	{
		// No name in this list repeats, so every line adds exactly one registry entry.
		new VmlPropertyKey("ppt_x", false);
		new VmlPropertyKey("ppt_y", false);
		new VmlPropertyKey("ppt_w", false);
		new VmlPropertyKey("ppt_h", false);
		new VmlPropertyKey("ppt_c", false);
		new VmlPropertyKey("ppt_r", false);
		new VmlPropertyKey("xshear", false);
		new VmlPropertyKey("yshear", false);
		new VmlPropertyKey("image", false);
		new VmlPropertyKey("ScaleX", false);
		new VmlPropertyKey("ScaleY", false);
		new VmlPropertyKey("r", false);
		new VmlPropertyKey("fillcolor", false);
		// Dotted names such as style.opacity are single keys; nothing here splits them at the
		// dots.
		new VmlPropertyKey("style.opacity", false);
		new VmlPropertyKey("style.rotation", false);
		new VmlPropertyKey("style.visibility", false);
		new VmlPropertyKey("style.color", false);
		new VmlPropertyKey("style.fontSize", false);
		new VmlPropertyKey("style.fontWeight", false);
		new VmlPropertyKey("style.fontStyle", false);
		new VmlPropertyKey("style.fontFamily", false);
		new VmlPropertyKey("style.textEffectEmboss", false);
		new VmlPropertyKey("style.textShadow", false);
		new VmlPropertyKey("style.textTransform", false);
		new VmlPropertyKey("style.textDecorationUnderline", false);
		new VmlPropertyKey("style.textEffectOutline", false);
		new VmlPropertyKey("style.textDecorationLineThrough", false);
		new VmlPropertyKey("style.sRotation", false);
		new VmlPropertyKey("imageData.cropTop", false);
		new VmlPropertyKey("imageData.cropBottom", false);
		new VmlPropertyKey("imageData.cropLeft", false);
		new VmlPropertyKey("imageData.cropRight", false);
		new VmlPropertyKey("imageData.gain", false);
		new VmlPropertyKey("imageData.blacklevel", false);
		new VmlPropertyKey("imageData.gamma", false);
		new VmlPropertyKey("imageData.grayscale", false);
		new VmlPropertyKey("imageData.chromakey", false);
		new VmlPropertyKey("fill.on", false);
		new VmlPropertyKey("fill.type", false);
		new VmlPropertyKey("fill.color", false);
		new VmlPropertyKey("fill.opacity", false);
		new VmlPropertyKey("fill.color2", false);
		new VmlPropertyKey("fill.method", false);
		new VmlPropertyKey("fill.opacity2", false);
		new VmlPropertyKey("fill.angle", false);
		new VmlPropertyKey("fill.focus", false);
		new VmlPropertyKey("fill.focusposition.x", false);
		new VmlPropertyKey("fill.focusposition.y", false);
		new VmlPropertyKey("fill.focussize.x", false);
		new VmlPropertyKey("fill.focussize.y", false);
		new VmlPropertyKey("stroke.on", false);
		new VmlPropertyKey("stroke.color", false);
		new VmlPropertyKey("stroke.weight", false);
		new VmlPropertyKey("stroke.opacity", false);
		new VmlPropertyKey("stroke.linestyle", false);
		new VmlPropertyKey("stroke.dashstyle", false);
		new VmlPropertyKey("stroke.filltype", false);
		new VmlPropertyKey("stroke.src", false);
		new VmlPropertyKey("stroke.color2", false);
		new VmlPropertyKey("stroke.imagesize.x", false);
		new VmlPropertyKey("stroke.imagesize.y", false);
		new VmlPropertyKey("stroke.startArrow", false);
		new VmlPropertyKey("stroke.endArrow", false);
		new VmlPropertyKey("stroke.startArrowWidth", false);
		new VmlPropertyKey("stroke.startArrowLength", false);
		new VmlPropertyKey("stroke.endArrowWidth", false);
		new VmlPropertyKey("stroke.endArrowLength", false);
		new VmlPropertyKey("shadow.on", false);
		new VmlPropertyKey("shadow.type", false);
		new VmlPropertyKey("shadow.color", false);
		new VmlPropertyKey("shadow.color2", false);
		new VmlPropertyKey("shadow.opacity", false);
		new VmlPropertyKey("shadow.offset.x", false);
		new VmlPropertyKey("shadow.offset.y", false);
		new VmlPropertyKey("shadow.offset2.x", false);
		new VmlPropertyKey("shadow.offset2.y", false);
		new VmlPropertyKey("shadow.origin.x", false);
		new VmlPropertyKey("shadow.origin.y", false);
		new VmlPropertyKey("shadow.matrix.xtox", false);
		new VmlPropertyKey("shadow.matrix.xtoy", false);
		new VmlPropertyKey("shadow.matrix.ytox", false);
		new VmlPropertyKey("shadow.matrix.ytoy", false);
		new VmlPropertyKey("shadow.matrix.perspectiveX", false);
		new VmlPropertyKey("shadow.matrix.perspectiveY", false);
		new VmlPropertyKey("skew.on", false);
		new VmlPropertyKey("skew.offset.x", false);
		new VmlPropertyKey("skew.offset.y", false);
		new VmlPropertyKey("skew.origin.x", false);
		new VmlPropertyKey("skew.origin.y", false);
		new VmlPropertyKey("skew.matrix.xtox", false);
		new VmlPropertyKey("skew.matrix.xtoy", false);
		new VmlPropertyKey("skew.matrix.ytox", false);
		new VmlPropertyKey("skew.matrix.ytoy", false);
		new VmlPropertyKey("skew.matrix.perspectiveX", false);
		new VmlPropertyKey("skew.matrix.perspectiveY", false);
		new VmlPropertyKey("extrusion.on", false);
		new VmlPropertyKey("extrusion.type", false);
		new VmlPropertyKey("extrusion.render", false);
		new VmlPropertyKey("extrusion.viewpointorigin.x", false);
		new VmlPropertyKey("extrusion.viewpointorigin.y", false);
		new VmlPropertyKey("extrusion.viewpoint.x", false);
		new VmlPropertyKey("extrusion.viewpoint.y", false);
		new VmlPropertyKey("extrusion.viewpoint.z", false);
		new VmlPropertyKey("extrusion.plane", false);
		new VmlPropertyKey("extrusion.skewangle", false);
		new VmlPropertyKey("extrusion.skewamt", false);
		new VmlPropertyKey("extrusion.backdepth", false);
		new VmlPropertyKey("extrusion.foredepth", false);
		new VmlPropertyKey("extrusion.orientation.x", false);
		new VmlPropertyKey("extrusion.orientation.y", false);
		new VmlPropertyKey("extrusion.orientation.z", false);
		new VmlPropertyKey("extrusion.orientationangle", false);
		new VmlPropertyKey("extrusion.color", false);
		new VmlPropertyKey("extrusion.rotationangle.x", false);
		new VmlPropertyKey("extrusion.rotationangle.y", false);
		new VmlPropertyKey("extrusion.lockrotationcenter", false);
		new VmlPropertyKey("extrusion.autorotationcenter", false);
		new VmlPropertyKey("extrusion.rotationcenter.x", false);
		new VmlPropertyKey("extrusion.rotationcenter.y", false);
		new VmlPropertyKey("extrusion.rotationcenter.z", false);
		new VmlPropertyKey("extrusion.colormode", false);
	}
}
