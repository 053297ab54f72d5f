/*
 * Wraps one reflective constructor so MemberResolver and callers can use it as an Invocable. The
 * constructor packs the Java modifiers into a flag word that getArity reports and getName2 reads.
 * invoke checks the target, the argument count and the argument types before newInstance makes the
 * real call. Parameter info is built once through ParamInfo.fillParams, cached in paramCache, and
 * handed out as a fresh array by getParameters.
 */
package app.wmf.lookup;

import app.text.SystemArray;
import app.text.TypeRef;
import globalization.CultureInfo;
import f.g.b.yf0.reflect.TypeMatcher;
import app.registry.ObjectConverter;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.TargetException;
import com.aspose.slides.exceptions.TargetInvocationException;
import com.aspose.slides.exceptions.TargetParameterCountException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

/**
 * Constructor invocation.
 */
public final class ConstructorInfo extends InvokableMember
{

    /** Cached constructor parameters. */
    public ParamInfo[] paramCache;

    /** Encapsulated constructor. */
    public final Constructor ctor;

    /** Method index. */
    public final int slot;

    /** Attribute flags. */
    public int modifiers;


    /**
     * Constructor info initializing. 
     */
    public ConstructorInfo( Constructor ctor, int sIndex )
    {
        this.ctor = ctor;
        slot = sIndex;
        int m = ctor.getModifiers();
        // Public maps to 6, private to 1 and protected to 4, and 0x1000 is always set, so a
        // package-private constructor gets just 0x1000.
        modifiers =
            ( ( Modifier.isPublic( m ) ) ? 6 : 0 )
            | ( ( Modifier.isPrivate( m ) ) ? 1 : 0 )
            | ( ( Modifier.isProtected( m ) ) ? 4 : 0 )
            | 0x1000;
    }


    @Override
    public int getArity()
    {
        return modifiers;
    }

    @Override
    public String getName2()
    {
        // ".cctor" is chosen only when bit 0x10 is set; the constructor never sets it, so that bit
        // can come only from a later write to the public modifiers field.
        return ( getArity() & 0x10 ) != 0 ? ".cctor" : ".ctor";
    }

    @Override
    public Object invoke( Object obj, int invokeAttr, MemberResolver binder, Object[] parameters, CultureInfo culture )
    {
        // A constructor has no target instance, so any non-null obj is rejected.
        if ( obj != null )
            throw new TargetException();

        int exp = ctor.getParameterTypes().length;
        // A null parameters array counts as zero arguments, so it passes only for a constructor
        // without parameters.
        int act = parameters != null ? parameters.length : 0;
        if ( exp != act )
            throw new TargetParameterCountException( "parameters do not match signature" );

        Object r;
        if ( act > 0 )
        {
            // A type mismatch is reported as ArgumentException before any reflective call is made.
            if ( TypeMatcher.acceptsArgs( ctor, parameters ) )
            {
                r = newInstance( parameters );
                // copies the arguments onto themselves
                System.arraycopy( parameters, 0, parameters, 0, act );
            }
            else
            {
                throw new ArgumentException();
            }
        }
        else
        {
            r = newInstance( null );
        }
        return r;
    }

    @Override
    public ParamInfo[] getAllParameters()
    {
        // The parameter info is built on the first call, and later calls return the same cached
        // array.
        if ( paramCache == null )
        {
            ParamInfo[] x = new ParamInfo[1];
            ParamInfo[] y = ParamInfo.fillParams( this, x, false );
            paramCache = y;
        }
        return paramCache;
    }

    @Override
    public TypeRef getType()
    {
        return ObjectConverter.typeOf( ctor.getDeclaringClass() );
    }

    @Override
    public ParamInfo[] getParameters()
    {
        ParamInfo[] orig = getAllParameters();
        if ( orig.length == 0 )
            return orig;
        // Each call returns a new array, so callers cannot replace entries of paramCache; an empty
        // cache is returned as is.
        ParamInfo[] result = new ParamInfo[orig.length];
        SystemArray.copyRange( SystemArray.wrap( orig ), 0, SystemArray.wrap( result ), 0, orig.length );
        return result;
    }

    @Override
    public Type[] getParameterTypes()
    {
        return ctor.getGenericParameterTypes();
    }

    @Override
    public Type getReturnType()
    {
        return null;
    }

    /**
     * Invoke newInstance.
     */
    public final Object newInstance( Object[] initargs )
    {
        try
        {
            // setAccessible lets private and protected constructors be called. Any failure,
            // including an exception thrown by the constructor body, is rethrown as
            // TargetInvocationException.
            ctor.setAccessible( true );
            return ctor.newInstance( initargs );
        }
        catch ( Exception e )
        {
            throw new TargetInvocationException( e );
        }
    }
}
