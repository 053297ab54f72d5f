/*
 * Describes a type for reflection-style queries: resolving names to descriptors, classifying types
 * as enums or arrays, testing assignability and finding constructors. Many methods cast this and
 * their arguments to ClassInfo and compare the underlying Java classes, so descriptors are
 * expected to be ClassInfo instances. isSubtypeOf walks the getParentType chain and underpins
 * isAssignableFromType, isEnumType and isEnumBase. getConstructor fills a per-type constructor
 * cache in MemberCache and hands the final choice to a MemberResolver shared by all instances.
 */
package app.text;

import com.aspose.slides.exceptions.AmbiguousMatchException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotSupportedException;

import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.wmf.registry.Reference;
import app.wmf.lookup.ClassInfo;
import app.wmf.lookup.ConstructorInfo;
import app.wmf.lookup.MemberInfo;
import app.wmf.lookup.MemberCache;
import app.wmf.lookup.MemberResolver;
import app.wmf.lookup.MethodBase;
import app.wmf.lookup.MethodInfo;
import app.wmf.lookup.ParamInfo;
import app.wmf.lookup.EmptyMarker;
import app.wmf.lookup.TypeCache;
import f.g.b.yf0.reflect.TypeMatcher;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;

public abstract class TypeRef extends MemberInfo {

	/**
	 * Created on first use by getConstructor and then shared.
	 */
	public static MemberResolver bindingCache;

	public static TypeRef fromName(String name) {

		try {
			// A real Java class name resolves directly; otherwise the text from the first comma on
			// is dropped and the rest mapped, so "System.Int32, X" becomes java.lang.Integer.
			return ObjectConverter.typeOf(Class.forName(name));
		} catch (ClassNotFoundException e1) {
			try {
				String outputName = mapSystemTypeName(StringUtils.splitByChar(name, ',')[0]);

				Reference<Class> arrType = new Reference<Class>(null);

				// Primitive and boxed array names such as "int[]" come from a fixed table; other
				// array names fall through to Class.forName, and when that fails too the result is
				// null.
				if (StringUtils.contains(outputName, "[]") && parseArrayType(outputName, arrType)) {
					return TypeCache.forClass(arrType.value);
				}

				return TypeCache.forClass(Class.forName(outputName));
			} catch (ClassNotFoundException e) {
				return null;
			}
		}
	}

	/**
	 * Sets arrType.value and returns true only for the exact, case-sensitive names listed; any
	 * other name returns false and leaves arrType untouched.
	 */
	public static boolean parseArrayType(String className, Reference<Class> arrType) {

		if (StringUtils.equalsNullSafe(className, "byte[]")) {
			arrType.value = byte[].class;
		} else if (StringUtils.equalsNullSafe(className, "Byte[]")) {
			arrType.value = Byte[].class;
		} else if (StringUtils.equalsNullSafe(className, "boolean[]")) {
			arrType.value = boolean[].class;
		} else if (StringUtils.equalsNullSafe(className, "Boolean[]")) {
			arrType.value = Boolean[].class;
		} else if (StringUtils.equalsNullSafe(className, "char[]")) {
			arrType.value = char[].class;
		} else if (StringUtils.equalsNullSafe(className, "Character[]")) {
			arrType.value = Character[].class;
		} else if (StringUtils.equalsNullSafe(className, "short[]")) {
			arrType.value = short[].class;
		} else if (StringUtils.equalsNullSafe(className, "Short[]")) {
			arrType.value = Short[].class;
		} else if (StringUtils.equalsNullSafe(className, "int[]")) {
			arrType.value = int[].class;
		} else if (StringUtils.equalsNullSafe(className, "Integer[]")) {
			arrType.value = Integer[].class;
		} else if (StringUtils.equalsNullSafe(className, "long[]")) {
			arrType.value = long[].class;
		} else if (StringUtils.equalsNullSafe(className, "Long[]")) {
			arrType.value = Long[].class;
		} else if (StringUtils.equalsNullSafe(className, "float[]")) {
			arrType.value = float[].class;
		} else if (StringUtils.equalsNullSafe(className, "Float[]")) {
			arrType.value = Float[].class;
		} else if (StringUtils.equalsNullSafe(className, "double[]")) {
			arrType.value = double[].class;
		} else if (StringUtils.equalsNullSafe(className, "Double[]")) {
			arrType.value = Double[].class;
		} else if (StringUtils.equalsNullSafe(className, "Object[]")) {
			arrType.value = Object[].class;
		} else {
			return false;
		}

		return true;
	}

	// Maps .NET system type names to Java class names
	public static String mapSystemTypeName(String className) {
		
		// className must be non-null. System.Byte and System.SByte both map to Byte; other System.
		// names get a package prefix, and any other name comes back unchanged.
		if (className.equals("System.String")) {
			return String.class.getName();
		} else if (className.equals("System.Boolean")) {
			return Boolean.class.getName();
		} else if (className.equals("System.Byte") || className.equals("System.SByte")) {
			return Byte.class.getName();
		} else if (className.equals("System.Char")) {
			return Character.class.getName();
		} else if (className.equals("System.Double")) {
			return Double.class.getName();
		} else if (className.equals("System.Single")) {
			return Float.class.getName();
		} else if (className.equals("System.Int32")) {
			return Integer.class.getName();
		} else if (className.equals("System.Int64")) {
			return Long.class.getName();
		} else if (className.equals("System.Int16")) {
			return Short.class.getName();
		} else if (className.equals("System.Object")) {
			return Object.class.getName();
		} else {
			 if (className.startsWith("System.")){
				 return  "com.aspose.slides.ms." + className;
			 }
			 return className;
		}
	}

	public static int getTypeCode(TypeRef type) {
		
		// Only the exact classes listed are recognised; arrays, enums and every other class fall
		// through to the final return. EnumBase.formatValue uses the result to choose how to widen
		// a value.
		final Class<?> t = ((ClassInfo)type).type;

		if (t.equals(boolean.class) || t.equals(Boolean.class)) {
			return 3; // TypeCode.Boolean
		} else if (t.equals(char.class) || t.equals(Character.class)) {
			return 4; // TypeCode.Char
		} else if (t.equals(byte.class) || t.equals(Byte.class)) {
			return 6; // TypeCode.Byte
		} else if (t.equals(short.class) || t.equals(Short.class)) {
			return 7; // TypeCode.Int16
		} else if (t.equals(int.class) || t.equals(Integer.class)) {
			return 9; // TypeCode.Int32
		} else if (t.equals(UInt64.class)) {
			return 12; // TypeCode.UInt64
		} else if (t.equals(long.class) || t.equals(Long.class)) {
			return 11; // TypeCode.Int64
		} else if (t.equals(Decimal.class)) {
			return 15; // TypeCode.Decimal
		} else if (t.equals(double.class) || t.equals(Double.class)) {
			return 14; // TypeCode.Double
		} else if (t.equals(float.class) || t.equals(Float.class)) {
			return 13; // TypeCode.Single
		} else if (t.equals(DateTimeValue.class)) {
			return 16; // TypeCode.DateTime
		} else if (t.equals(String.class)) {
			return 18; // TypeCode.String
		} 

		return 1; // TypeCode.Object
	}

	/**
	 * Root types for isEnumType; the roots themselves are not counted as enums there.
	 */
	public static final TypeRef ENUM_TYPE = ObjectConverter.typeOf(Copyable.class);
	public static final TypeRef ENUM_BASE_TYPE = TypeCache.forClass(EnumBase.class);

    public static TypeRef[] EMPTY_TYPES = new TypeRef[0];
    
 	static {
		// Creates TypeCache entries for Object and Class when this class is initialised.
		TypeCache.forClass(Object.class);
		TypeCache.forClass(Class.class);
	}

	/**
	 * Determines whether a reference to an object of the given type can be assigned to
	 * a variable of this type.
	 * 
	 * @param obj the type to check
	 */
	public boolean isAssignableFromType(TypeRef obj) {

		// Checks run in order: same class, the parent chain, a nested-type search when hasFlagBit
		// is set, and finally array shape.
		if (obj == null) {
			return false;
		}

		if (obj.isSameClass(this)) {
			return true;
		}

		TypeRef subtypeOf = obj;

		if (subtypeOf.isSubtypeOf(this)) {
			return true;
		}

		if (hasFlagBit()) {
			String name = this.getName2();

	        ClassInfo type = (ClassInfo)obj;
			String[] simpleNameRef = new String[] { "" };
			String[] namespaceRef = new String[] { "" };
			ClassInfo info = null;
			simpleNameRef[0] = null;
			namespaceRef[0] = null;
			// This type's name is split at the last dot: for "a.b.C", index is 3, namespace is
			// "a.b" and the 5-3-1=1 characters after the dot give "C"; with no dot the namespace
			// stays null and the package check below is skipped.
			int index = StringUtils.lastIndexOfComparison(name, ".", (short) 4);
			if (index != -1) {
				namespaceRef[0] = StringUtils.substring(name, 0, index);
				int length = name.length() - namespaceRef[0].length() - 1;
				if (length != 0) {
					simpleNameRef[0] = StringUtils.substring(name, index + 1, length);
				} else {
					simpleNameRef[0] = "";
				}
			} else {
				simpleNameRef[0] = name;
			}
			String namespace = namespaceRef[0];

			int[] flagRef = new int[] { 0 };
			boolean[] exactRef = new boolean[] { false };
			ClassInfo.parseNameFlags(48, simpleNameRef, false, new boolean[] { false }, exactRef, flagRef);
			String simpleName = simpleNameRef[0];
			int accessMask = flagRef[0];

			// Look for a single nested type of the given type with this type's name
			ResizableArray nestedTypes = type.getMemberCache().getNestedTypesNamed(accessMask, simpleName);
			for (int i = 0; i < nestedTypes.size; i++) {
				ClassInfo candidate = (ClassInfo) nestedTypes.getAt(i);
				if ((candidate.getAttributes() & 7) != 2 && (candidate.getAttributes() & 7) == 1) {
				}
				candidate.getType();
				candidate.getOwnerType();
				// A candidate counts when its modifiers are 32 or 128 and its package matches the
				// namespace; a second qualifying candidate throws AmbiguousMatchException.
				boolean isTypeMember = candidate.getModifiers() == 32 || candidate.getModifiers() == 128;
				if (isTypeMember && (namespace == null || candidate.type.getPackage().getName().equals(namespace))) {
					if (info != null) {
						throw new AmbiguousMatchException("Ambiguous match found.");
					}
					info = candidate;
				}
			}

			if (info != null) {
				return true;
			}
		}

		// Array-like types match when base types are the same and ranks agree; a descriptor that
		// reaches here without overriding getRank throws.
		return obj.isArrayLike() && this.isArrayLike() && obj.getBaseType().isSameClass(this.getBaseType())
				&& obj.getRank() == this.getRank();
	}

	public boolean isNotEnumType() {
		return !isEnumType();
	}

	public boolean isEnumType() {
        ClassInfo typeInfo = (ClassInfo)this;
        // Reads as (not a root and a subtype of either root) or a primitive match from
        // TypeMatcher, so the primitive test also applies to the roots themselves.
        boolean primitivelyEql = this != ENUM_TYPE && this != ENUM_BASE_TYPE && (isSubtypeOf(ENUM_TYPE) || isSubtypeOf(ENUM_BASE_TYPE)) || (TypeMatcher.primitiveOf(typeInfo.rawType) != null);
		
		return primitivelyEql;
	}
	
	public boolean isEnumBase() {
		
		// EnumBase itself gives false, because isSubtypeOf only checks parents.
		return isSubtypeOf(ENUM_BASE_TYPE);
	}
	
	public MethodInfo getMethod(String name, int bindingAttr) {
		return (MethodInfo) findMethod(name, bindingAttr, null, 3, null, null);
	}

	public abstract MethodBase findMethod(String name, int bindingAttr, MemberResolver binder, int callConvention,
			TypeRef[] types, EmptyMarker[] modifiers);

	public MethodInfo getMethodWithTypes(String name, TypeRef[] types) {
        // A null array or any null element is rejected before the lookup.
        if (types == null) {
            throw new ArgumentNullException("types");
        }
        for (int i = 0; i < types.length; i++) {
            if (types[i] == null) {
                throw new ArgumentNullException("types");
            }
        }
        return (MethodInfo) findMethod(name, 28, null, 3, types, null);
    }

	public MethodBase getConstructor(TypeRef[] types) {
        if (types == null) {
            throw new ArgumentNullException("types");
        }
        for (int i = 0; i < types.length; i++) {
            if (types[i] == null) {
                throw new ArgumentNullException("types");
            }
        }

        String[] nameRef = new String[] { null };
        boolean[] ignoreRef = new boolean[] { false };
        boolean[] exactRef = new boolean[] { false };
        int[] flagRef = new int[] { 0 };

        // Fills the name, ignore-case, exactness and access-mask outputs from binding value 20 and
        // a null name; the mask drives the name filter below.
        ClassInfo.parseNameFlags(20, nameRef, false, ignoreRef, exactRef, flagRef);
        String originalName = nameRef[0];
        boolean ignoreCase = ignoreRef[0];
        boolean exact = exactRef[0];
        int accessMask = flagRef[0];
        
        ResizableArray matches = new ResizableArray();
        ClassInfo classInfo = (ClassInfo)this;

        MemberCache members = classInfo.getMemberCache();
        // The cache map is created lazily on the first constructor lookup for this type.
        if (members.methodCache == null) {
            members.methodCache = members.new Cache<>();
        }
        ResizableArray valueArray = members.methodCache.get(originalName);
        
        // Collect and cache the constructors matching the name
        if (valueArray == null) {
            String filterName;
            if (StringUtils.isNullOrEmpty(originalName)) {
                filterName = null;
            } else {
                filterName = originalName;
            }
            valueArray = new ResizableArray();
            MemberCache.MethodCollector source = members.collector;
            // The raw constructor list is fetched once and kept on the collector.
            if (source.constructors == null) {
                source.constructors = members.type.getConstructors();
            }
            for (Constructor constructor : source.constructors) {
                String ctorName = constructor.getName();
                boolean nameMatches;
                // Mask 1 matches the exact name or, with no name, any constructor; mask 2 compares
                // with mode 3; any other mask accepts all.
                if (accessMask == 1) {
                    nameMatches = (filterName == null && ctorName != null) || StringUtils.equalsNullSafe(filterName, ctorName);
                } else if (accessMask == 2) {
                    nameMatches = StringUtils.equalsWithComparison(filterName, ctorName, (short) 3);
                } else {
                    nameMatches = true;
                }
                if (nameMatches) {
                    int modifiers = constructor.getModifiers();
                    int bindingFlags = ClassInfo.computeModifiers(Modifier.isPublic(modifiers), false, Modifier.isStatic(modifiers));
                    valueArray.appendItem(new ConstructorInfo(constructor, bindingFlags));
                }
            }
            // Stored under the parsed name, so later calls skip reflection.
            members.methodCache.put(originalName, valueArray);
        }
        
        for (int i = 0; i < valueArray.size; i++) {
            ConstructorInfo current = (ConstructorInfo)valueArray.getAt(i);
            int currentSlot = current.slot;
            // Keeps constructors whose slot bits all fall within 0x16 and whose parameters match
            // types; the name is rechecked only when ignoreCase is set.
            if ((0x16 & currentSlot) == currentSlot) {
                if (ClassInfo.matchesParameters(current, 22, 3, types)) {
                    if (!(ignoreCase && !ClassInfo.matchesName(current, originalName, exact))) {
                        matches.appendItem(current);
                    }
                }
            }
        }

        MethodBase[] members2 = (MethodBase[]) matches.toArray(new MethodBase[0]);
        
        if (bindingCache == null)
            bindingCache = new MemberResolver();

        MemberResolver binding = bindingCache;

        // No candidates gives null rather than an exception.
        if (members2.length == 0) {
            return null;
        }

        // A single parameterless candidate for an empty type list is returned without consulting
        // the resolver.
        if (types.length == 0 && members2.length == 1) {
            ParamInfo[] parameters = members2[0].getParameters();
            if (parameters == null || parameters.length == 0) {
                return members2[0];
            }
        }

        // Otherwise the resolver picks among the candidates, and a result that is not a MethodBase
        // becomes null.
        return (MethodBase) ObjectConverter.castOrNull(
        		binding.findMethod(20, members2, types, null), MethodBase.class);
    }

	@Override
	public TypeRef getOwnerType() {
		return this;
	}

	public int getAttributes() {
		// Raw ClassInfo flags; hasFlagBit tests bit 0x20 of them.
		return ((ClassInfo)this).flags;
	}

	@Override
	public int getModifiers() {
		
		return 32;
	}

	public abstract TypeRef getBaseType();

    public boolean isArrayLike() {
    	ClassInfo classInfo = (ClassInfo)this;
        // True for Java arrays and for SystemArray or its subclasses.
        return classInfo.rawType.isArray() || SystemArray.class.isAssignableFrom(classInfo.rawType);
    }

	public abstract String getTypeName();

	/** getName2: the simple name of the type. */
	public String getName() {
		return getName2();
	}

	/** getTypeName: the name with its package. */
	public String getFullName() {
		return getTypeName();
	}

	@Override
	public TypeRef getType() {
		
		return this;
	}

	@Override
	public String toString() {
		return getTypeName();
	}

	@Override
	public int hashCode() {
		// When boxedInfo refers to another descriptor, that descriptor's hash is returned;
		// otherwise the inherited hash applies.
		TypeRef thisRef = ((ClassInfo)this).boxedInfo;
		
		if (thisRef != this) {
			return thisRef.hashCode();    
		}
		
		return super.hashCode();
	}
	
	public TypeRef getElementType() {
        throw new NotSupportedException("Derived classes must provide an implementation.");
	}

	@Override
	public boolean equals(Object obj) {
		// Equal when both are TypeRefs over the same Java class.
		return (obj instanceof TypeRef) && this.isSameClass((TypeRef) obj);
	}

	public abstract TypeRef getParentType();

	public boolean isSubtypeOf(TypeRef that) {

		// The walk starts at the parent, so a type is never its own subtype: if C's parents are B
		// then A, C.isSubtypeOf(A) succeeds on the second step while C.isSubtypeOf(C) fails.
		if (that == null) {
			throw new ArgumentNullException("type");
		} else {
			TypeRef typeReference = this.getParentType();

			while (typeReference != null) {
				if (typeReference.isSameClass(that)) {
					return true;
				} else {
					typeReference = typeReference.getParentType();
				}
			}
		}

		// Any type other than Object itself counts as a subtype of Object, even if its parent
		// chain does not reach it.
		if (that.isSameClass(ObjectConverter.typeOf(Object.class)) && !that.isSameClass(this)) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isByRef() {
		return false;
	}

	public abstract boolean isGenericType();

	public abstract TypeRef[] getTypeArguments();

	public TypeRef[] getGenericParameters() {
		throw new NotSupportedException("Derived classes must provide an implementation.");
	}

	public boolean isSameClass(TypeRef obj) {
        // Both sides must be ClassInfo; the comparison is on their Java classes.
        return ((ClassInfo)this).type.equals(((ClassInfo)obj).type);
	}

	public int getRank() {
		// Array descriptors must override this, since isAssignableFromType calls it for array-like
		// types.
		throw new InvalidOperationException("Derived classes must provide an implementation.");
	}

	public boolean hasFlagBit() {
		return (this.getAttributes() & 0x20) == 32;
	}
}
