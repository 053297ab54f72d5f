/*
 * Collects and caches the reflected members of one class for ClassInfo lookups. The constructor
 * has MethodCollector walk the superclass chain base first, so a subclass method replaces any
 * inherited method with the same signature. getMethodsNamed wraps those methods as MethodInfo
 * entries filtered by a name mode, and getNestedTypesNamed gathers interface types through
 * NameFilter. Both store results in per-name Cache objects that hold the ten most recent names
 * plus a separate slot for the null name. resolveOverrides and addMethod keep one entry per
 * signature, preferring the one whose getType() is a subtype.
 */
package app.wmf.lookup;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import f.g.b.yf0.reflect.TypeMatcher;
import app.text.ItemFilter;
import app.text.StringUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class MemberCache
{
    public Class type;
    public MethodCollector collector;

    public Cache<MethodInfo> methodsByName;
    public Cache<ClassInfo> nestedCache;

    public Cache<ConstructorInfo> methodCache;
    public Cache<MemberBinding> filterCache;

    /**
     * Because collector.methods is set here, the getMethods fallback in getMethodsNamed applies
     * only if that field is later cleared.
     */
    public MemberCache(Class type)
    {
        collector = new MethodCollector();
        this.type = type;

        ResizableArray<Field> fields = new ResizableArray<Field>();
        ResizableArray<Method> methods = new ResizableArray<Method>();
        collector.collectMembers(this.type, fields, methods);
        Field[] fieldArray = fields.toArray(new Field[0]);
        collector.constructors = this.type.getDeclaredConstructors();
        collector.methods = methods.toArray(new Method[0]);
    }

    /**
     * Requires the same name, matching parameter types and two distinct objects, so a method never
     * counts as its own duplicate.
     */
    public final boolean isSameSignature(MethodInfo baseMethod, MethodInfo method)
    {
        return StringUtils.equalsNullSafe(baseMethod.name, method.name) &&
            TypeMatcher.matchesMethod(baseMethod.method, method.method.getParameterTypes()) &&
            baseMethod != method;
    }

    /**
     * Mode 0 keeps every method. Mode 1 requires an exact name, but a null or empty name then
     * keeps any method with a non-null name. Mode 2 compares with StringUtils mode 3. The list is
     * cached by name alone, so a repeated name returns whatever list the first call built,
     * whichever mode is asked for now.
     */
    public ResizableArray<MethodInfo> getMethodsNamed(int mode, String name)
    {
        if (methodsByName == null)
            methodsByName = new Cache<MethodInfo>();

        ResizableArray<MethodInfo> methods = methodsByName.get(name);
        if (methods == null)
        {
            String filterName = null;
            if (!StringUtils.isNullOrEmpty(name))
                filterName = name;

            methods = new ResizableArray<MethodInfo>();

            if (collector.methods == null)
                collector.methods = type.getMethods();
            for (Method method : collector.methods)
            {
                boolean matchesFilter = true;
                String methodName = method.getName();
                if (mode == 1)
                {
                    if ((filterName != null || methodName == null) && !StringUtils.equalsNullSafe(filterName, methodName))
                        matchesFilter = false;
                }
                else if (mode == 2)
                    matchesFilter = StringUtils.equalsWithComparison(filterName, methodName,
                                                            (short) 3);
                if (matchesFilter)
                {
                    int modifier = method.getModifiers();
                    // Slots built here never carry the virtual flag, so each is one of 20, 24, 36
                    // or 40.
                    int flags = ClassInfo.computeModifiers(Modifier.isPublic(modifier), false, Modifier.isStatic(modifier));
                    methods.appendItem(new MethodInfo(method, flags));
                }
            }
            methodsByName.put(name, methods);
        }

        return methods;
    }

    /**
     * Compares every pair in the list. When both share a signature and the outer method's
     * getType() is a subtype of the inner one's, the outer method is added in its place. addMethod
     * then drops duplicates and weaker redefinitions, so an input of n entries costs n squared
     * comparisons.
     */
    public final ResizableArray<MethodInfo> resolveOverrides(ResizableArray<MethodInfo> methods)
    {
        ResizableArray<MethodInfo> result = new ResizableArray<MethodInfo>();
        for (ResizableArray.ListEnumerator<MethodInfo> enum1 = methods.iterator();
             enum1.hasNext(); )
        {
            MethodInfo baseMethod = enum1.next();
            for (ResizableArray.ListEnumerator<MethodInfo> enum2 = methods.iterator();
                 enum2.hasNext(); )
            {
                MethodInfo tryAdd = enum2.next();
                if (isSameSignature(baseMethod, tryAdd))
                {
                    boolean isActiveRedef = baseMethod.getType().isSubtypeOf(tryAdd.getType());
                    if (isActiveRedef)
                        tryAdd = baseMethod;
                }
                addMethod(result, tryAdd);
            }
        }
        return result;
    }

    public final ResizableArray<MethodInfo> filter(ResizableArray<MethodInfo> methods, ItemFilter<MethodInfo> filter)
    {
        ResizableArray<MethodInfo> result = new ResizableArray<MethodInfo>();
        for (ResizableArray.ListEnumerator<MethodInfo> enum1 = methods.iterator(); enum1.hasNext(); )
        {
            MethodInfo method = enum1.next();
            if (filter.matches(method))
                result.appendItem(method);
        }
        return result;
    }

    /**
     * Ignores a method that is already present. When another entry has the same signature, the new
     * method replaces it only if its getType() is a subtype of that entry's; otherwise the new
     * method is dropped.
     */
    public final void addMethod(ResizableArray<MethodInfo> items, MethodInfo method)
    {
        if (!items.containsItem(method))
        {
            MethodInfo baseMethod = null;
            for (ResizableArray.ListEnumerator<MethodInfo> enum1 =items.iterator(); enum1.hasNext(); )
            {
                MethodInfo item = enum1.next();
                if (isSameSignature(item, method))
                {
                    baseMethod = item;
                    break;
                }
            }
            if (baseMethod != null)
            {
                boolean isActiveRedef = method.getType().isSubtypeOf(baseMethod.getType());
                if (isActiveRedef)
                    items.removeItem(baseMethod);
                else return;
            }
            items.appendItem(method);
        }
    }

    /**
     * Works depth first: the superclass chain, then this type when it is a matching interface,
     * then each superinterface, so a superclass's interfaces come before a type's own.
     */
    public final void collectInterfaces(NameFilter nameFilter, Class type, ResizableArray<ClassInfo> types)
    {
        if (type.getSuperclass() != null)
            collectInterfaces(nameFilter, type.getSuperclass(), types);
        if (type.isInterface() && nameFilter.matches(type.getSimpleName()))
        {
            ClassInfo info = new ClassInfo(type);
            if (!types.containsItem(info))
                types.appendItem(info);
        }
        Class interfaces[] = type.getInterfaces();
        for (Class i : interfaces)
            collectInterfaces(nameFilter, i, types);
    }

    public ResizableArray<ClassInfo> getNestedTypesNamed(int mode, String name)
    {
        if (nestedCache == null)
            nestedCache = new Cache<ClassInfo>();
        ResizableArray<ClassInfo> types = nestedCache.get(name);
        if (types == null)
        {
            // Empty names filter like null but are cached under their own key.
            String nameFilter = (!StringUtils.isNullOrEmpty(name)
                                    ? name
                                    : null);
            NameFilter filter = new NameFilter(nameFilter, mode);
            types = new ResizableArray<ClassInfo>();
            collectInterfaces(filter, type, types);
            nestedCache.put(name, types);
        }
        return types;
    }

    /**
     * Per-name result store guarded by lockObject; the null name uses one defaultValue slot that
     * sits outside the ten-name limit.
     */
    public class Cache<T>
    {
        public final Object lockObject = new Object();
        public final LookupMap<String, ResizableArray<T>> entries = new LookupMap<>();
        public ResizableArray<T> defaultValue = null;
        public final ResizableArray<String> nameKeys = new ResizableArray<>();

        public void put(String name, ResizableArray<T> entries)
        {
            synchronized (lockObject)
            {
                if (name == null)
                {
                    this.defaultValue = entries;
                }
                else if (!this.entries.containsKey(name))
                {
                    // A name already present is left alone, so put never overwrites an existing
                    // list.
                    this.entries.add(name, entries);
                    nameKeys.appendItem(name);

                    // keep only the ten most recent names
                    if (nameKeys.size > 10)
                    {
                        // Eviction follows insertion order, so the oldest name added goes even if
                        // it was read recently.
                        String firstKey = nameKeys.getAt(0);
                        this.entries.removeKey(firstKey);
                        nameKeys.removeAt(0);
                    }
                }
            }
        }

        public ResizableArray<T> get(String name)
        {
            synchronized (lockObject)
            {
                if (name != null)
                {
                    // tryGetValue writes into the one-element array; a missing name leaves null,
                    // which callers read as not yet computed.
                    Object[] result = {null};
                    entries.tryGetValue(name, result);
                    return (ResizableArray<T>) result[0];
                }
                else
                    return defaultValue;
            }
        }
    }

    /**
     * Holds the constructors and methods gathered for the owning MemberCache.
     */
    public class MethodCollector
    {
        public Constructor[] constructors;
        public Method[] methods;

        /**
         * Recurses first to the highest superclass below Object, so fields and methods arrive base
         * first. Private fields and methods are kept only from the cache's own type, and bridge
         * methods are skipped. A method whose name and parameters match an earlier one removes
         * that earlier one and is appended, leaving the most derived declaration at the end.
         */
        public final void collectMembers(Class type, ResizableArray<Field> fields, ResizableArray<Method> methods)
        {
            if ((type.getSuperclass()) != null && (type.getSuperclass()) != java.lang.Object.class)
                collectMembers((type.getSuperclass()), fields, methods);
            for (Field f : type.getDeclaredFields())
            {
                if ((((type == MemberCache.this.type) || !Modifier.isPrivate(f.getModifiers()))))
                    fields.appendItem((f));
            }
            for (Method method : type.getDeclaredMethods())
            {
                Method baseMethod[] = new Method[1];
                boolean hasBase = false;
                if ((Modifier.isPrivate(method.getModifiers()) &&
                    !(type.equals(MemberCache.this.type))))
                    continue;
                if (method.isBridge())
                    continue;
                for (ResizableArray.ListEnumerator<Method> enum1 = methods.iterator(); enum1.hasNext(); )
                {
                    Method m = enum1.next();
                    hasBase = m.getName().equals(method.getName()) && TypeMatcher.matchesMethod(m, method.getParameterTypes());
                    if (hasBase)
                    {
                        baseMethod[0] = m;
                        break;
                    }
                }
                if (hasBase)
                {
                    // The found element came from this list, so a failed removal throws
                    // IllegalStateException rather than leaving both entries.
                    if (!methods.removeItem(baseMethod[0]))
                    {
                        throw new IllegalStateException();
                    }
                }
                methods.appendItem((method));
            }
        }
    }

    /**
     * Kind 1 matches the exact name, or any non-null name when pattern is null. Kind 2 uses
     * StringUtils comparison mode 3. Any other kind, such as 0, matches everything.
     */
    public static class NameFilter
    {
        public int kind;
        public String pattern;

        public NameFilter(String pattern, int kind)
        {
            this.kind = kind;
            this.pattern = pattern;
        }

        public boolean matches(String objectToMatch)
        {
            if (kind == 1)
                return
                        (pattern == null && objectToMatch != null) ||
                        StringUtils.equalsNullSafe(pattern, objectToMatch);
            else if (kind == 2)
                return StringUtils.equalsWithComparison(pattern, objectToMatch,
                                                        (short) 3);
            return true;
        }
    }
}
