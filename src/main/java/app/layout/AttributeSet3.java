package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.FieldOps2;
import app.codec2.StringKeyMap;
import java.util.Iterator;
import java.util.Map;

// Base class for an attribute list of a node
public abstract class AttributeSet3 implements Iterable<DocumentProperty>
{
	// List of all the attributes
	public StringKeyMap<DocumentProperty> attributes = new StringKeyMap<>(false);
	
	// Adds an attribute to this node
	// Name of the attribute
	// Value of the attribute
	// Created attribute
	public final DocumentProperty addAttribute(String name, Object value)
	{
		// The argument checks run before the map is touched.
		ChartXmlWriter.checkNotEmpty(name, "name");
		ChartXmlWriter.checkNotNull(value, "value");
		DocumentProperty a = new DocumentProperty(name, value);
		attributes.addNew(name, a);
        return a;
	}
	
	// Adds, if necessary, an attribute to this node; returns the new or existing attribute
	// Name of the attribute
	// Value of the attribute
	// Created or existing attribute
	public final DocumentProperty getOrCreate(String name, Object value)
	{
		ChartXmlWriter.checkNotEmpty(name, "name");
		ChartXmlWriter.checkNotNull(value, "value");
		// An existing attribute is returned as is; the given value is then ignored and never
		// overwrites it.
		DocumentProperty a = attributes.get(name);
        if (a != null) return a;
        return addAttribute(name, value);
	}

	// Creates a copy of this attribute list with copies of all its attributes
	// Cloned instance
	public final AttributeSet3 copy()
	{
		// Each attribute is added through duplicate() under its own key rather than as a shared
		// reference.
		AttributeSet3 copy = newInstance();
		for (Map.Entry<String, DocumentProperty> entry : attributes)
		{
			DocumentProperty a = entry.getValue();
			copy.attributes.addNew(entry.getKey(), a.copy());
		}
		return copy;
	}
	
	// Creates a new attribute list of the concrete type
	public abstract AttributeSet3 newInstance();

    @Override
    public Iterator<DocumentProperty> iterator()
    {
        // Yields attributes only, without names, in the map's order.
        return attributes.getValues().iterator();
    }
}
