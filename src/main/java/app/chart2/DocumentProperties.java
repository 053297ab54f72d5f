/*
 * Stores a document's built-in text properties, its typed custom properties and a few other
 * document-level values. Each built-in property is a fixed slot of one string array. Custom
 * properties sit in a sorted dictionary that ignores case. initialize gives every slot its
 * default, and both constructors call it. get returns a clone that has its own custom property
 * dictionary.
 */
package app.chart2;

import app.registry.Provider2;

import app.collections2.KeyValuePair;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.collections2.SortedDictionary;
import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.DateTimeValue;
import app.text.DurationValue;
import app.text.SystemArray;
import app.text.StringComparer;
import app.text.StringUtils;
import com.aspose.slides.PptxEditException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import java.util.Date;

public class DocumentProperties implements Marker18, Provider2, Cloneable {
    
    /**
     * Slot 0 of values. initialize fills every slot with an empty string, so a fresh object
     * returns an empty string here rather than null.
     */
    public final String getTitle() {
        return values[0];
    }

    public final void setTitle(String value) {
    	this.values[0] = value;
    }

    public final String getAppVersion() {
        return values[1];
    }
    
    public final void setAppVersion(String value) {
        values[1] = value;
    }
    
    public final String getAuthor() {
        return values[2];
    }

    public final void setAuthor(String value) {
    	this.values[2] = value;
    }

    public final String getCategory() {
        return values[3];
    }

    public final void setCategory(String value) {
        values[3] = value;
    }
    
    public final String getCompany() {
        return values[4];
    }
    
    public final void setCompany(String value) {
    	this.values[4] = value;
    }
    
    public final String getPresentationFormat() {
        return values[5];
    }
    
    public final void setPresentationFormat(String value) {
        values[5] = value;
    }
    
    public final String getTemplate() {
        return values[10];
    }
    
    public final void setTemplate(String value) {
        values[10] = value;
    }

    public final String getSubject() {
        return values[14];
    }
    
    public final void setSubject(String value) {
        values[14] = value;
    }
    
    public final String getManager() {
        return values[8];
    }
    
    public final void setManager(String value) {
        values[8] = value;
    }

    public final String getLastModifiedBy() {
        return values[9];
    }
    
    public final void setLastModifiedBy(String value) {
        values[9] = value;
    }
    
    public final String getApplication() {
        return values[12];
    }
    
    public final void setApplication(String value) {
        values[12] = value;
    }
    
    public final String getDescription() {
        return values[13];
    }

    public final void setDescription(String value) {
        values[13] = value;
    }

    public final String getKeywords() {
        return values[11];
    }
    
    public final void setKeywords(String value) {
        values[11] = value;
    }
    
    public final String getLanguage() {
        return values[15];
    }
    
    public final void setLanguage(String value) {
        values[15] = value;
    }
    
    /**
     * The index runs over the keys in the dictionary's sorted, case-insensitive order, so a given
     * index can point at a different name after a property is added; any index below 0 or at or
     * above count throws.
     */
    public final String getCustomPropertyName(int index) {
        if (!(index < 0) && !(index >= customProperties.count)) {
            return (String) ((SortedDictionary.KeyList) customProperties.getKeys()).getKeyAt(index);
        }

		throw new ArgumentOutOfRangeException("index", Integer.valueOf(index), "Property index is out of range.");
    }
    
    /**
     * tryGetValue writes into the one-element array. A missing name leaves the element null, so
     * null is returned. The name is matched ignoring case.
     */
    public final Object getCustomProperty(String name) {
		Object[] value = { null };
        customProperties.tryGetValue(name, value);       
        return value[0];
    }
    
    /**
     * Accepted value types are Boolean, DateTimeValue, String, DurationValue, Integer,
     * Float, Double and Date. Any other type throws before the dictionary is touched.
     */
    public final void setCustomProperty(String name, Object value) {
        if ((value == null || !(ObjectConverter.isOfType(value, Boolean.class)))
                              && !(ObjectConverter.isOfType(value, DateTimeValue.class))
                              && !(ObjectConverter.isOfType(value, String.class))
                              && !(ObjectConverter.isOfType(value, DurationValue.class))
                              && !(ObjectConverter.isOfType(value, Integer.class))
                              && !(ObjectConverter.isOfType(value, Float.class))
                              && !(ObjectConverter.isOfType(value, Double.class))
                              && !(ObjectConverter.isOfType(value, Date.class)))  {
            throw new PptxEditException("Wrong value type of the custom property. The type can be bool, int, float, double, string, DateTime.");
        }
        // setItem replaces any existing entry whose name matches ignoring case, so names differing
        // only in case share one entry.
        customProperties.setItem(name, value);
    }
    
    /**
     * Returns true when the last-modified-by value begins with any of four fixed prefixes. A value
     * with more text after a prefix still matches. The list is rebuilt on every call.
     */
    public final boolean isGeneratedByPowerPoint() {
        ResizableArray<String> powerPointMarkers = new ResizableArray<>();
        powerPointMarkers.appendItem("Microsoft Office PowerPoint");
        powerPointMarkers.appendItem("Microsoft PowerPoint");
        powerPointMarkers.appendItem("Aspose.Slides for");
        powerPointMarkers.appendItem("Microsoft Macintosh PowerPoint");
        ResizableArray.Enumerator iterator = powerPointMarkers.getEnumerator();
        try {
            while (iterator.hasNext()) {
                String powerPointMarker = (String) iterator.next();
                if (StringUtils.startsWith(getLastModifiedBy(), powerPointMarker)) {
                    return true;
                }
            }
        } finally {
            // This finally block also runs on the early return of true, so the enumerator is
            // disposed in that case too, provided it is a Callback.
            if (ObjectConverter.isInstance(iterator, Callback.class)) {
                iterator.dispose();
            }
        }

        return false;
    }
    
    public DateTimeValue getMajorScheme() {
        return schemes[0];
    }
    
    public DateTimeValue getMinorScheme() {
        return schemes[1];
    }
    
    public DateTimeValue getFormatScheme() {
        return schemes[2];
    }
    
    public final void initialize( ) {
    	// Sixteen slots, covering every index the accessors use, 0 to 15.
    	values = new String[FIRST_CUSTOM_PROPS_ELEMENT];
    	schemes = (DateTimeValue[]) SystemArray.unwrap(
    			SystemArray.createInstance(ObjectConverter.typeOf(DateTimeValue.class), 3));
		flags = new boolean[3];
		for (int i = 0; i < FIRST_CUSTOM_PROPS_ELEMENT; i++) {
            values[i] = StringUtils.EMPTY;
        }
		for (int i = 0; i < 3; i++) {
            // The default is copied into each existing element rather than assigned, so no slot
            // holds the shared DEFAULT instance itself.
            DateTimeValue.DEFAULT.copyTo(schemes[i]);
        }
		for (int i = 0; i < 3; i++) {
            flags[i] = false;
        } 
		
        // The editing time starts at zero.
        DurationValue metadata =  DurationValue.ZERO;
        // Only ticks is copied, so the DurationValue created by the field initializer stays in
        // place; field initializers run before the constructor body, so metadata already exists
        // here.
        this.metadata.ticks = metadata.ticks;

        formatVersion = 1;

        // Trace: the split gives "20" and "5". With only two parts the third argument is 0, and
        // each number is padded to two digits, giving "20.0500" in slot 15.
        String[] pv = StringUtils.split( "20.5", '.');
        setLanguage(StringUtils.format("{0:00}.{1:00}{2:00}", 20, 5,
                pv.length > 2 ? ValueConverter.parseInt(pv[2]) : 0));
    }
	
	@Override
	public Object get() {
		DocumentProperties that, copy;        
            try {
                // Object.clone copies field references, so the copy shares values, schemes, flags
                // and metadata with this object; only customProperties is rebuilt below.
                copy = (DocumentProperties) this.clone();
            } catch (java.lang.CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
		that = copy;
        // The new dictionary uses the same case-insensitive comparer. Entries are added one by
        // one, so adding to or removing from either dictionary leaves the other as it was; the
        // value objects themselves are shared.
        that.customProperties = new SortedDictionary(StringComparer.cultureIgnoreCase);
		ObjectIterator<KeyValuePair<String, Object>> itr = this.customProperties.objectIterator();
		try {
			while (((SortedDictionary.Enumerator) itr).hasNext()) {
				KeyValuePair kv = (KeyValuePair) ((SortedDictionary.Enumerator) itr).next();
				((SortedDictionary) that.customProperties).add(kv.key, kv.value);
			}
		} finally {
			if (ObjectConverter.isInstance(itr, Callback.class)) {
				((SortedDictionary.Enumerator) itr).dispose();
			}
		}
		return copy;
	}

    public DocumentProperties( ) {
    	initialize();
    }

    public DocumentProperties(Object owner) {
    	initialize();
    }
    
    /**
     * Slots: 0 title, 1 app version, 2 author, 3 category, 4 company, 5 presentation format, 8
     * manager, 9 last modified by, 10 template, 11 keywords, 12 application, 13 description, 14
     * subject, 15 language. No accessor here reads slots 6 or 7.
     */
    public String[] values;
    
    public int formatVersion;

    /**
     * Keys are compared culture-aware and ignoring case, and kept in sorted order for
     * getCustomPropertyName.
     */
    public SortedDictionary<String, Object> customProperties = new SortedDictionary(StringComparer.cultureIgnoreCase);
    
	/**
	 * Three elements, read by getMajorScheme, getMinorScheme and getFormatScheme in that order.
	 */
	public DateTimeValue[] schemes;
	public boolean[] flags;
    
    /** Total editing time (app.xml TotalTime, in minutes there). */
    public DurationValue metadata = new DurationValue();
           
	/**
	 * Number of string slots in values.
	 */
	private static final int FIRST_CUSTOM_PROPS_ELEMENT = 16;
}
