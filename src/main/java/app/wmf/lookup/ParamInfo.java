/*
 * Builds ParamInfo records from reflective signatures. fillParams walks an Invocable's generic
 * parameter types, or its return type, and fromType turns each one into a TypeRef together with
 * its owner and position. For constructors of non-static nested classes, the leading
 * outer-instance parameter is left out, so positions count only the remaining parameters.
 */
package app.wmf.lookup;

import app.text.TypeRef;
import app.registry.ObjectConverter;

import com.aspose.slides.exceptions.NotImplementedException;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Parameter + additional information.
 */
public class ParamInfo
{

    /** Parameter type. */
    public TypeRef type;

    /** Parameter holder. */
    public MemberInfo owner;

    /** Parameter order (beginning from zero). */
    public int position;

    /** Parameter flags. */
    public int flags;


    /** Fills the parameters, or with returnFilter the return value into dst[0]. */
    public static ParamInfo[] fillParams( Invocable m, ParamInfo[] dst, boolean returnFilter )
    {
        Type[] sig = m.getParameterTypes();
        boolean hasOuterParam = false;
        if ( m instanceof InvokableMember )
        {
            // constructors of non-static nested classes take the outer instance as first parameter
            TypeRef type = m.getType();
            ClassInfo t = (ClassInfo) type;
            // For example, a signature of three types in such a class yields a result of length
            // two, filled from sig[1] and sig[2] at positions 0 and 1.
            hasOuterParam = t.declaringInfo != null && !Modifier.isStatic( t.type.getModifiers() );
        }
        Type ret = m.getReturnType();
        ParamInfo[] result = null;
        // In return mode no array is allocated and the method returns null, so the caller reads
        // dst[0].
        if ( !returnFilter )
            result = new ParamInfo[sig.length - ( hasOuterParam ? 1 : 0 )];
        if ( returnFilter )
            dst[0] = fromType( ret, m, 0 );
        else
        {
            int d = 0;
            for ( int de = hasOuterParam ? 1 : 0; de < sig.length; de++ )
            {
                result[d] = fromType( sig[de], m, d );
                d++;
            }
        }
        return result;
    }

    /** Constructor. */
    public ParamInfo( TypeRef type, MemberInfo owner, String name, int paramN, int flags )
    {
        this.type = type;
        this.owner = owner;
        this.position = paramN;
        this.flags = flags;
    }


    /** Create param info from type. */
    public static ParamInfo fromType( Type t, Invocable m, int paramN )
    {
        if ( t instanceof Class )
        {
            Class<?> cls = (Class<?>) t;
            // A plain class maps directly through ObjectConverter.typeOf, with flags 0.
            return new ParamInfo( ObjectConverter.typeOf( cls ), m, cls.getName(), paramN, 0 );
        }
        else
        {
            try
            {
                // A parameterized type such as List<String> is reduced to its raw class. Any other
                // kind of Type, such as a type variable, fails the cast and is rethrown as
                // NotImplementedException.
                return fromType( ( (ParameterizedType) t ).getRawType(), m, paramN );
            }
            catch ( Exception e )
            {
                throw new NotImplementedException();
            }
        }
    }
}
