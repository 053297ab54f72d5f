/*
 * Wraps one reflective Method for the lookup code. The constructor derives a name from two
 * annotations and packs modifiers and accessor-like name prefixes into a flag word that getArity
 * returns. invoke checks the argument count, fills null arguments for enum-type parameters, and
 * calls the method, wrapping any failure in TargetInvocationException. Parameter and return info
 * are built lazily through ParamInfo.fillParams and cached.
 */
package app.wmf.lookup;

import app.text.StringUtils;
import app.text.SystemArray;
import app.text.TypeRef;
import globalization.CultureInfo;
import app.registry.MethodLabel;
import app.wmf.registry.NameReplace;
import app.registry.ObjectConverter;

import com.aspose.slides.exceptions.TargetInvocationException;
import com.aspose.slides.exceptions.TargetParameterCountException;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

/**
 * MethodInfo (reflection).
 */
public final class MethodInfo extends MethodBase
{

    /** Encapsulated method. */
    final public Method method;

    /** Method name. */
    public String name;

    /** Method index. */
    final public int slot;

    /** Attribute flags. */
    final public int modifiers;

    /** Name starts with "get_". */
    public boolean isGetter;

    /** Name starts with "set_". */
    public boolean isSetter;

    /** Name starts with "add_". */
    public boolean isAdder;

    /** Name starts with "remove_". */
    public boolean isRemover = false;

    /** Loaded parameters. */
    public ParamInfo[] paramCache;

    /** Loaded return parameter. */
    public ParamInfo returnInfo;


    /** Constructor. */
    public MethodInfo( Method method, int slot )
    {
        this.method = method;
        this.name = this.method.getName();

        // NameReplace replaces its text in the name with the same text prefixed by an underscore.
        // MethodLabel then keeps the first four characters and appends its text, so "get_Foo" with
        // label "Bar" becomes "get_Bar".
        NameReplace attr = this.method.getAnnotation( NameReplace.class );
        if ( attr != null )
        {
            String replacement = attr.text();
            name = StringUtils.replace( name, replacement, "_" + replacement );
        }

        MethodLabel rAttr = this.method.getAnnotation( MethodLabel.class );
        if ( rAttr != null )
        {
            String replacement = rAttr.text();
            name = StringUtils.substring( this.name, 0, 4 ) + replacement;
        }
        this.slot = slot;
        int m = this.method.getModifiers();
        // The visibility bits match ConstructorInfo (public 6, private 1, protected 4), and static
        // adds 0x10.
        int flags =
            ( ( Modifier.isPublic( m ) ) ? 6 : 0 )
            | ( ( Modifier.isPrivate( m ) ) ? 1 : 0 )
            | ( ( Modifier.isProtected( m ) ) ? 4 : 0 )
            | ( ( Modifier.isStatic( m ) ) ? 0x10 : 0 );

        String tN = this.name;
        boolean f = false;
        // At least five characters are required, so a name of just "get_" is not treated as an
        // accessor.
        if ( tN.length() >= 5 )
        {
            this.isGetter = StringUtils.startsWith( tN, "get_" );
            this.isSetter = StringUtils.startsWith( tN, "set_" );
            this.isAdder = StringUtils.startsWith( tN, "add_" );
            this.isRemover = StringUtils.startsWith( tN, "remove_" );
            f = this.isGetter || this.isSetter || this.isAdder || this.isRemover;
        }

        // accessor-like names get the special-name bit
        if ( f )
            flags |= 0x800;
        // Final adds 0x20 and abstract adds 0x400. A public static final method named "get_X"
        // therefore ends with 6|0x10|0x800|0x20 = 0x836.
        if ( Modifier.isFinal( m ) )
            flags |= 0x20;
        if ( Modifier.isAbstract( m ) )
            flags |= 0x400;
        this.modifiers = flags;
    }


    /** Return the attribute flags. */
    @Override
    public int getArity()
    {
        return modifiers;
    }

    /** Returns method name. */
    @Override
    public String getName2()
    {
        return name;
    }

    @Override
    public Object invoke( Object obj, int invokeAttr, MemberResolver binder, Object[] parameters, CultureInfo culture )
    {
        int exp = method.getParameterTypes().length;
        int act = parameters != null ? parameters.length : 0;
        if ( exp != act )
            throw new TargetParameterCountException( "parameters do not match signature" );

        Object result = null;
        if ( act > 0 )
        {
            Method methSearch = method;
            for ( int i = 0; i < parameters.length; i++ )
            {
                Class<?>[] mArr = methSearch.getParameterTypes();
                // A null argument for an enum-type parameter is replaced in the caller's own array
                // by ObjectConverter.defaultValue for that class, so the caller sees the
                // substituted value afterwards.
                if ( parameters[i] == null && ObjectConverter.typeOf( mArr[i] ).isEnumType() )
                    parameters[i] = ObjectConverter.defaultValue( mArr[i] );
            }
            try
            {
                // Access errors and exceptions thrown by the method alike become
                // TargetInvocationException, carrying the original message and cause.
                result = method.invoke( obj, parameters );
            }
            catch ( Exception e )
            {
                throw new TargetInvocationException( e.getMessage(), e );
            }
            System.arraycopy( parameters, 0, parameters, 0, act );
        }
        else
        {
            try
            {
                // Method.invoke accepts a null argument array for a method without parameters.
                result = method.invoke( obj, (Object[]) null );
            }
            catch ( Exception e )
            {
                throw new TargetInvocationException( e.getMessage(), e );
            }
        }

        return result;
    }


    /** Return the type of the return value. */
    @Override
    public TypeRef getDefaultType()
    {
        return getReturnInfo().type;
    }


    /** Return value info, created on first use. */
    public ParamInfo getReturnInfo()
    {
        if ( returnInfo == null )
        {
            ParamInfo[] x = new ParamInfo[1];
            // With returnFilter true, fillParams writes the return info into x[0] and returns
            // null, so the value is read from the array.
            ParamInfo.fillParams( this, x, true );
            ParamInfo y = x[0];
            returnInfo = y;
        }
        return returnInfo;
    }

    /** Parameters of the method. */
    public ParamInfo[] loadParameters()
    {
        if ( paramCache == null )
        {
            ParamInfo[] x = new ParamInfo[1];
            ParamInfo[] y = ParamInfo.fillParams( this, x, false );
            paramCache = y;
        }
        return paramCache;
    }

    @Override
    public TypeRef getOwnerType()
    {
        return null;
    }

    @Override
    public TypeRef getType()
    {
        return ObjectConverter.typeOf( method.getDeclaringClass() );
    }

    @Override
    public ParamInfo[] getParameters()
    {
        loadParameters();
        // loadParameters fills paramCache first. A fresh copy keeps callers from replacing cached
        // entries, while an empty array is returned as is.
        ParamInfo[] orig = paramCache;
        if ( orig.length == 0 )
            return orig;
        ParamInfo[] result = new ParamInfo[orig.length];
        SystemArray.copyRange( SystemArray.wrap( orig ), 0, SystemArray.wrap( result ), 0, paramCache.length );
        return result;
    }

    @Override
    public Type[] getParameterTypes()
    {
        return method.getGenericParameterTypes();
    }

    @Override
    public Type getReturnType()
    {
        return method.getGenericReturnType();
    }

    @Override
    public int getSearchFlags()
    {
        // Search flag bit 0x2 is never set for methods, which matters in findMethod's last
        // tie-break.
        return 1;
    }

    @Override
    public ParamInfo[] getAllParameters()
    {
        return loadParameters();
    }

}
