/*
 * Wraps a java.lang.Class as a TypeRef and answers reflection-style queries over it. The
 * constructor maps a primitive to its wrapper class, so rawType, the flag word and the lazily
 * built MemberCache all describe the wrapper. Method lookup runs from findMethod through
 * findMembers. First, parseNameFlags turns the name and binding flags into a match mode.
 * MemberCache.getMethodsNamed then supplies candidates, and each is kept only if its slot bits,
 * its parameters (matchesParameters) and, for a wildcard, its name prefix (matchesName) all pass.
 * findMethod settles several matches either by a same-signature check plus
 * MemberResolver.selectMostDerived or by handing them to a MemberResolver.
 */
package app.wmf.lookup;

import app.collections2.ResizableArray;
import globalization.CultureInfo;
import app.registry.ObjectConverter;
import f.g.b.yf0.reflect.TypeMatcher;
import app.text.StringUtils;
import app.text.TypeRef;
import com.aspose.slides.exceptions.AmbiguousMatchException;
import com.aspose.slides.exceptions.ArgumentException;

import java.lang.reflect.Modifier;

public class ClassInfo extends TypeRef
{
    public final Class type;
    /**
     * Wrapper class when type is primitive, otherwise type itself; every member and flag query
     * below reads this field instead of type.
     */
    public final Class rawType;
    /**
     * Points to this instance for reference types, and to the cached wrapper's ClassInfo for
     * primitives.
     */
    public final TypeRef boxedInfo;

    /**
     * Bit set computed once in the constructor from rawType's modifiers; see the constructor for
     * the bit values.
     */
    public final int flags;
    /**
     * ClassInfo of the enclosing class, or null for a top-level class; both getOwnerType and
     * getType return it.
     */
    public final TypeRef declaringInfo;
    /**
     * Built on first use by getMemberCache, so read it through that method rather than directly.
     */
    public MemberCache memberCache;

    public ClassInfo(Class type)
    {
        this.type = type;

        boolean isPrimitive = type.isPrimitive();
        // For int this yields the wrapper class from TypeMatcher.wrapperOf, and boxedInfo then
        // comes from TypeCache instead of being this.
        Class rawType = isPrimitive ? TypeMatcher.wrapperOf(type) : type;
        this.rawType = rawType;
        this.boxedInfo = isPrimitive ? TypeCache.forClass(rawType) : this;

        int modifiers = rawType.getModifiers();
        // Flag bits are 32 for an interface, 0x80 for an abstract class (interfaces are abstract
        // in Java, hence the exclusion), 0x100 for final, then a visibility value in the low bits.
        // Example: a public final top-level class gets 0x100 | 1 = 257.
        int flags = rawType.isInterface()    ? 32 : 0;
        if (Modifier.isAbstract(modifiers) && !rawType.isInterface())
            flags |= 0x80;
        if (Modifier.isFinal(modifiers))
            flags |= 0x100;
        // Nested types store 2 for public, 3 for private, 4 for protected or 5 for package access;
        // top-level types store 1 for public and 0 otherwise.
        if (rawType.getDeclaringClass() != null)
            flags |= Modifier.isPublic(modifiers)    ? 2
                   : Modifier.isPrivate(modifiers)   ? 3
                   : Modifier.isProtected(modifiers) ? 4
                   :                                   5;
        else /* top class */
            flags |= Modifier.isPublic(modifiers)
                     ? 1
                     : 0;
        this.flags = flags;

        declaringInfo = type.getDeclaringClass() != null
                        ? TypeCache.forClass(type.getDeclaringClass())
                        : null;
    }

    /**
     * Results come back through the one-element arrays. name may be rewritten, hasWildcard and
     * ownsName are set, and matchMask becomes 0 (no name filter), 1 (exact name) or 2 (the
     * MemberCache mode used when bindingFlags bit 1 is set). Example: bindingFlags 1 with name
     * "Get*" and wildcards allowed gives name "get", ownsName true, hasWildcard true and matchMask
     * 0.
     */
    public static void parseNameFlags(
        int bindingFlags, String[] name, boolean allowWildcards,
        boolean[] hasWildcard, boolean[] ownsName, int[] matchMask)
    {
        // Outputs are reset before any test, so every path leaves all four arrays defined.
        hasWildcard[0] = false;
        ownsName[0] = false;

        if (name[0] != null)
        {
            if ((bindingFlags & 1) != 0)
            {
                // Lowercasing here is why matchesName must also lowercase the member name when
                // ownsName is true.
                name[0] = StringUtils.toLowerCulture(name[0], CultureInfo.invariantCulture);
                ownsName[0] = true;
                matchMask[0] = 2;
            }
            else
            {
                matchMask[0] = 1;
            }
            // A trailing star turns the query into a prefix match: all members are fetched (mode
            // 0), and matchesName filters them afterwards.
            if (allowWildcards && StringUtils.endsWithComparison(name[0], "*", (short) 4))
            {
                // drop the trailing wildcard
                name[0] = name[0].substring(0, name[0].length() - 1);
                hasWildcard[0] = true;
                matchMask[0] = 0;
            }
        }
        else
        {
            // A null name selects every member.
            matchMask[0] = 0;
        }
    }

    /**
     * Prefix test on the member's name. With ownsName set, the member name is lowercased with the
     * invariant culture to match the pattern, which is already lowercased. Example: pattern "get"
     * accepts "getWidth" and rejects "setWidth".
     */
    public static boolean matchesName(MemberInfo member, String pattern, boolean ownsName)
    {
        String actual = member.getName2();
        if (ownsName)
        {
            if (!StringUtils.startsWithComparison(StringUtils.toLowerCulture(actual, CultureInfo.invariantCulture), pattern, (short) 4))
                return false;
        }
        else
        {
            if (!StringUtils.startsWithComparison(actual, pattern, (short) 4))
                return false;
        }
        return true;
    }

    /**
     * Decides whether a candidate can take the given argument types; when arguments is null, any
     * signature passes.
     */
    public static boolean matchesParameters(
        Invocable method, int bindingFlags, int callConv, TypeRef[] arguments)
    {
        if ((callConv & 3) == 0)
        {
            if ((callConv & 2) != 0 &&
                (method.getSearchFlags() & 2) == 0)
                return false;
            if ((callConv & 1) != 0 &&
                (method.getSearchFlags() & 1) == 0)
                return false;
        }

        if (arguments != null)
        {
            ParamInfo[] params = method.getAllParameters();
            // With a count mismatch the candidate survives only if bindingFlags has a bit from
            // 13056. Beyond that, extra arguments need bit 2 in the method's search flags
            // (Invocable's default of 1 lacks it). Fewer arguments need bindingFlags bit 262144
            // and the first unmatched parameter flagged 0x10. Example: two arguments against three
            // parameters pass only when params[2].flags has 0x10.
            if (arguments.length != params.length)
            {
                if ((bindingFlags & 13056) == 0)
                    return false;
                boolean hasSignatureDiff = arguments.length > params.length
                                            ? (method.getSearchFlags() & 2) == 0
                                            : (bindingFlags & 262144) == 0
                                            || (params[arguments.length].flags & 0x10) == 0;
                if (hasSignatureDiff) {
                    if (params.length != 0) {
                        if (arguments.length < params.length - 1)
                            return false;
                        if (params[params.length - 1].type.isArrayLike()) { }
                    }
                    return false;
                }
            }
            else
            {
                // With equal counts, bit 65536 set and bit 256 clear, each non-null argument must
                // be the very same TypeRef object as its parameter type; null arguments act as
                // wildcards.
                if ((bindingFlags & 65536) != 0 &&
                    (bindingFlags & 256) == 0)
                    for (int j = 0; j < params.length; ++j)
                        if (arguments[j] != null)
                            if (params[j].type != arguments[j])
                                return false;
            }
        }
        return true;
    }

    @Override
    public TypeRef[] getTypeArguments()
    {
        // Mode 0 with a null name collects every interface type reached from rawType through its
        // superclasses and implemented interfaces, in collection order.
        ResizableArray<ClassInfo> typeArgs = getMemberCache().getNestedTypesNamed(0, null);
        TypeRef[] results = new TypeRef[typeArgs.size];
        for (int i = 0; i < (typeArgs.size); i++)
        {
            results[i] = typeArgs.getAt(i);
        }
        return results;
    }

    /**
     * Returns candidates in MemberCache order; requireGeneric is passed to parseNameFlags as the
     * allow-wildcards switch.
     */
    public final MethodBase[] findMembers(
        String name, int bindingFlags, int callConv,
        TypeRef[] arguments, boolean requireGeneric)
    {
        String[] nameHolder = {name};
        boolean[] wildcardHolder = {false};
        boolean[] ignoreCaseHolder = {false};
        int[] matchModeHolder = {0};
        parseNameFlags(bindingFlags, nameHolder, requireGeneric,
                                   wildcardHolder, ignoreCaseHolder, matchModeHolder);
        String queryName = nameHolder[0];
        boolean isWildcard = wildcardHolder[0];
        boolean ignoreCase = ignoreCaseHolder[0];
        int matchMode = matchModeHolder[0];
        ResizableArray<MethodBase> results = new ResizableArray<MethodBase>();
        // For wildcard and null names this fetches every method and relies on the loop below to
        // narrow them.
        ResizableArray<MethodInfo> methods = getMemberCache().getMethodsNamed(matchMode, queryName);
        bindingFlags ^= 2;
        for (int i = 0; i < (methods.size); i++)
        {
            MethodInfo method = methods.getAt(i);
            // Every bit of the method's slot must also be set in bindingFlags for the method to be
            // kept.
            if ((bindingFlags & method.slot) != (method.slot))
                continue;
            if (!matchesParameters(method, bindingFlags, callConv, arguments))
                continue;
            if (isWildcard && !matchesName(method, queryName, ignoreCase))
                continue;
            results.appendItem(method);
        }
        return results.toArray(new MethodBase[0]);
    }

    @Override
    public TypeRef getOwnerType()
    {
        return declaringInfo;
    }

    @Override
    public String getName2()
    {
        return (type.getSimpleName());
    }

    @Override
    public String getTypeName()
    {
        return (type.getName());
    }

    /**
     * Returns null when nothing matches, and returns a single match directly when types is null or
     * empty. With types null, every candidate must have the same parameter types as the first, or
     * AmbiguousMatchException is thrown; the most derived of these identical signatures is then
     * chosen. Otherwise, including an empty types array with several matches, the binder picks.
     */
    @Override
    public MethodBase findMethod(
        String name, int bindingAttr, MemberResolver binder,
        int callConvention, TypeRef[] types,
        EmptyMarker[] modifiers)
    {
        MethodBase[] array = findMembers(
            name, bindingAttr, callConvention,
            types, false);
        if (array.length == 0)
            return null;
        if (types == null || types.length == 0)
        {
            if (array.length == 1)
                return array[0];
            if (types == null)
            {
                for (int i = 1; i < (array.length); ++i)
                {
                    MethodBase cur = array[i];
                    MethodBase cand = array[0];

                    // The casts hold because findMembers only returns entries taken from
                    // MemberCache's MethodInfo lists.
                    ParamInfo[] curArgs = ((MethodInfo) cur).loadParameters();
                    ParamInfo[] candArgs = ((MethodInfo) cand).loadParameters();

                    boolean isDuplicate = curArgs.length == candArgs.length;
                    if (isDuplicate)
                    {
                        for (int pos = 0; pos < curArgs.length; pos++)
                            if (!(curArgs[pos].type.isSameClass(candArgs[pos].type)))
                            { isDuplicate = false; break; }
                    }
                    if (!isDuplicate)
                    {
                        throw new AmbiguousMatchException("Ambiguous match found.");
                    }
                }
                Invocable mostDerived = MemberResolver.selectMostDerived(array, array.length);
                return ObjectConverter.castOrNull(mostDerived, MethodBase.class);
            }
        }
        // Without a caller-supplied binder, one MemberResolver is created on first need, stored in
        // bindingCache and reused by later calls.
        if (binder == null)
        {
            if (bindingCache == null)
                bindingCache = new MemberResolver();
            binder = bindingCache;
        }
        Invocable candidate = binder.findMethod(bindingAttr, array, types, modifiers);
        return ObjectConverter.castOrNull(candidate, MethodBase.class);
    }

    /**
     * Builds slot bits: 16 for public or 0x20 for non-public, plus 8 for static or 4 for instance.
     * With hasVirtualFlag it also adds 2 and uses 0x48 for static. Example: public, no virtual
     * flag and static gives 16 | 8 = 24.
     */
    public static int computeModifiers(boolean isPublic, boolean hasVirtualFlag, boolean isStatic)
    {
        int mod;
        mod = isPublic ? 16 : 0x20;

        if (hasVirtualFlag)
        {
            mod |= 2;
            mod |= isStatic ? 0x48 : 4;
        }
        else
        {
            mod |= isStatic ? 8 : 4;
        }
        return mod;
    }

    @Override
    public boolean isGenericType()
    {
        return super.isArrayLike() || super.isNotEnumType();
    }

    /**
     * Built lazily from rawType and kept for the life of this ClassInfo, so the method and
     * nested-type caches persist across lookups.
     */
    public final MemberCache getMemberCache()
    {
        if (memberCache == null)
            memberCache = new MemberCache(rawType);
        return memberCache;
    }

    @Override
    public TypeRef getType()
    {
        return declaringInfo;
    }

    @Override
    public boolean isByRef()
    {
        // True when rawType declares generic type parameters, for example a class declared as
        // Box<T>.
        return rawType.getTypeParameters().length > 0;
    }

    @Override
    public TypeRef[] getGenericParameters()
    {
        super.getGenericParameters();
        throw null;
    }

    @Override
    public TypeRef getBaseType()
    {
        // For arrays this returns the element type one level down, so int[][] yields int[].
        if (rawType.isArray())
            return ObjectConverter.typeOf(rawType.getComponentType());
        else return null;
    }

    @Override
    public TypeRef getParentType()
    {
        if ((rawType.getSuperclass()) != null)
            return ObjectConverter.typeOf(rawType.getSuperclass());
        else return null;
    }

    @Override
    public int getRank()
    {
        if (!(rawType.isArray()))
            throw new ArgumentException();
        int rank = 0;
        Class type = rawType;
        while ((type.isArray()))
        {
            ++rank;
            type = type.getComponentType();
        }
        return rank;
    }

}
