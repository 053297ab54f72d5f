/*
 * Keeps a registry from enum classes to EnumTypeInfo records and answers name, value and parsing
 * questions from it. Each record holds a name-to-value map in insertion order and, built on
 * demand, parallel arrays sorted by value for binary search. Lookups go through getInfo, which
 * loads the enum class when no record exists yet so its registration can run, and throws if none
 * appears. Every access to the shared REGISTRY map in this class is synchronized on it.
 */
package app.text;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.OverflowException;

import app.collections.DefaultComparer;
import app.registry.ObjectConverter;
import app.wmf.lookup.ClassInfo;
import app.wmf.math.ValueConverter;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class EnumBase extends Copyable {

	@Override
	public Object copyValue() {
		// Enum values are shared, so the copy is the same instance.
		return this;
	}
	
    @Deprecated
    public static boolean containsValue2(Class<?> enumType, long defLong) {
    	// The long is boxed to Long, so it matches stored Long values by equals.
    	return getNameMap(enumType).containsValue(defLong);
    }

    public static EnumTypeInfo getInfo(Class<?> enumType) {
    	EnumTypeInfo info;
    	
    	// The lock is released before the class is loaded; registration during loading takes it
    	// again in register.
    	synchronized (REGISTRY)
    	{
			info = REGISTRY.get(enumType);
		}

			if (info == null) {

    			// Loading the class runs its static registration
    			try {
					Class.forName(enumType.getName());
				} catch (Exception e) {
				}

    			synchronized (REGISTRY) {
    				info = REGISTRY.get(enumType);
    			}

    			if (info == null) {
    				// Still unregistered after loading, so getInfo never returns null.
    				throw new IllegalStateException();
    			}
    		}
    		
    	return info;
    }
    
    public static EnumTypeInfo.NameValueMap getNameMap(Class<?> enumType) {
    	return getInfo(enumType).nameValues;
    }

    public static String getName(Class<?> enumType, long value) {
    	return getInfo(enumType).getName(value);
    }
    
    public static String formatValue(TypeRef type, Object valueObj) {
        if (valueObj == null) {
            throw new ArgumentNullException();
        }
        
        // The runtime type's code picks how the value is widened, e.g. an Integer 2 gives code 9
        // and then 2L; an undefined value yields null from getName.
        int tc = TypeRef.getTypeCode(ValueConverter.getObjectType(valueObj));
        long value = ObjectConverter.toInt64(valueObj, tc);
        Class<?> enumType = ((ClassInfo)type).type;
        
        return getName(enumType, value);
    }

	public static SystemArray getValuesArray(TypeRef type) {
		
        Class<?> enumType = ((ClassInfo)type).type;
        EnumTypeInfo.NameValueMap map = getNameMap(enumType);
        
        // Values come in insertion order, not sorted, and duplicate values are kept.
        Collection<Long> vals = map.values();
        Long[] array = vals.toArray(new Long[vals.size()]);
		
		return SystemArray.wrap(array);
	}

    public static TypeRef getUnderlyingType(TypeRef type) {
        Class<?> enumType = ((ClassInfo)type).type;
        EnumTypeInfo distInfo = getInfo(enumType);
        return ObjectConverter.typeOf(distInfo.underlyingType);
    }

    public static boolean isDefinedValue(TypeRef type, long value) {
        Class<?> enumType = ((ClassInfo)type).type;
        return containsValue2(enumType, value);
    }	
	
    public static boolean isDefined(TypeRef type, Object value) {
        
        long defLong;
        
        // A Long, Integer, Short or Byte is widened and checked as a value; a String is checked as
        // an exact, case-sensitive name; anything else, null included, is not defined.
        if (value instanceof Long) {
            defLong = (Long)value;
        }
        else if (value instanceof Integer) {
            defLong = Integer.class.cast(value);
        }
        else if (value instanceof Short) {
            defLong = (Short)value;
        }
        else if (value instanceof Byte) {
            defLong = (Byte)value;
        }
        else if (value instanceof String) {
            return getNameMap(((ClassInfo)type).type).containsKey((String)value);
        }
        else
            return false;

        return isDefinedValue(type, defLong);
    }	
	
    
    /**
     * Contains information about enum type.
     */
    public static abstract class EnumTypeInfo {

        /**
         * Null until ensureSorted builds them; addValue clears names to force a rebuild, and a
         * missing array is enough to trigger one.
         */
        public String[] names;
        public long[] values;

        public final Class<?> enumType;
        public final Class<? extends Number> underlyingType;
        /**
         * Re-adding an existing name replaces its value but keeps its original position.
         */
        public final NameValueMap nameValues;

        public EnumTypeInfo(Class<? extends EnumBase> eType, Class<? extends Number> underType) {
        	enumType = eType;
        	underlyingType = underType;
        	nameValues = new NameValueMap();
        }

        // Builds the name and value arrays sorted by value (insertion sort)
        public final void ensureSorted() {
        	
        	if (names != null && values != null) {
        		return;
        	}

        	int valLen = nameValues.size();
        	long[] values = new long[valLen];
        	String[] names = new String[nameValues.size()];
        	int idx = 0;
        	
        	for (Map.Entry<String, Long> pair : this.nameValues.entrySet()) {
        		values[idx] = pair.getValue();
        		names[idx] = pair.getKey();
        		idx++;
        	}

            DefaultComparer comparer = DefaultComparer.defaultInstance;
            
            int index;
            String str;
            long num2;

			// Strict > keeps equal values in insertion order. Example: values 4,1,2 become 1,4,2
			// after i=1 (4 shifted up, 1 placed at 0) and 1,2,4 after i=2 (4 shifted up, loop
			// stops at 1).
			for (int i = 1; i < valLen; i++) {
                str = names[i];
                num2 = values[i];
                boolean flag = false;
                index = i - 1;
                while (comparer.compare(values[index], num2) > 0) {
                	names[index + 1] = names[index];
                	values[index + 1] = values[index];
                    flag = true;
                    index--;
                    if (index == -1) {
                        break;
                    }
                }
                // Write back only when something shifted; otherwise the element is already in
                // place.
                if (flag) {
                	names[index + 1] = str;
                	values[index + 1] = num2;
                }
            }
			
			this.names = names;
			this.values = values;
        }
        
        public String getName(long value) {
        	
        	ensureSorted();
        	
        	// Searches a copy of the sorted values; with 1,2,4 a value of 2 returns the second
        	// name, while 3 gives a negative index and null.
        	long[] valuesCopy = new long[values.length];
        	
        	for (int i = 0; i < values.length; i++) {
        		valuesCopy[i] = values[i];
        	}
        	
        	int idx = SystemArray.binarySearch(SystemArray.wrap(valuesCopy), value);
        	return idx >= 0 ? names[idx] : null;
		}

        public final void addValue(String name, long value) {
        	nameValues.put(name, value);
        	// Invalidates the sorted arrays so the next ensureSorted includes this entry.
        	names = null;
        }
        
        public static class NameValueMap extends LinkedHashMap<String, Long> {}

    }

    public static abstract class PlainEnumInfo extends EnumTypeInfo {

        public PlainEnumInfo(Class<? extends EnumBase> eType, Class<? extends Number> underType) {
        	super(eType, underType);
        }
    }

    /**
     * formatEnum decomposes unnamed values into flag names only for this subtype.
     */
    public static abstract class FlagEnumInfo extends EnumTypeInfo {

        public FlagEnumInfo(Class<? extends EnumBase> eType, Class<? extends Number> underType) {
        	super(eType, underType);
        }
        
    }	
	
	/**
	 * Unsynchronized map; the methods here lock on it.
	 */
	public static class EnumRegistry extends HashMap<Class<?>, EnumTypeInfo>{}
	
	public static final char[] SEPARATOR_CHARS = new char[] { ',' };
	public static final EnumRegistry REGISTRY = new EnumRegistry();

	public static long parseFlags(Class<?> enumType, String value, Boolean ignoreCase) {
		String[] parts = StringUtils.splitChars(value, SEPARATOR_CHARS);

		long[] v = new long[1];

		// A lone numeric part is returned as is, without checking that it names a member, but it
		// must fit the 32-bit int range.
		if ((parts.length == 1) && ValueConverter.tryParseLongWithCulture(value, 7, null, v)) {
			long result = v[0];

			if ((v[0] > 0x7fffffffL) || (v[0] < -0x80000000L)) {
				throw new OverflowException();
			}
			
			return result;
		}

		long result = 0;
		
		EnumTypeInfo info = getInfo(enumType);
		
		// Each comma-separated part is trimmed and matched against names in insertion order,
		// optionally ignoring case; the first hit's value is ORed in, so "A, C" with A=1 and C=4
		// gives 5. An unknown part throws.
		for (String part : parts) {
			String onePart = part.trim();
			boolean caseInsensitive = ignoreCase;
			boolean found = false;
			
			for (Map.Entry<String, Long> pair : info.nameValues.entrySet()) {
				if (StringUtils.compareCurrentCulture(pair.getKey(), onePart, caseInsensitive) == 0) {
					result |= pair.getValue();
					found = true;
					break;
				}
			}
			
			if (!found) {
				throw new ArgumentException("Requested value '{0}' was not found.", onePart);
			}			
		}
		
		return result;
	}	
	
	public static void register(EnumTypeInfo info) {
		
		synchronized (REGISTRY) {
			// A later registration for the same class replaces the earlier one.
			REGISTRY.put(info.enumType, info);
		}
	}
}
