/*
 * Adds a direct invoke(Object[]) for constructor members that repeats the count and type checks of
 * ConstructorInfo.invoke, and gives fixed answers for the owner type and the modifiers.
 */
package app.wmf.lookup;

import app.text.TypeRef;
import f.g.b.yf0.reflect.TypeMatcher;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.exceptions.TargetParameterCountException;

/**
 * Invokable constructor member abstract model.
 */
public abstract class InvokableMember extends Invocable
{

    /** Invokes the constructor with the given arguments. */
    public Object invoke( Object[] args )
    {
        // This only works when the instance is a ConstructorInfo, because any other subclass fails
        // the cast. args must not be null, since its length is read directly.
        ConstructorInfo ctor = (ConstructorInfo) this;
        int exp = ctor.ctor.getParameterTypes().length;
        int act = args.length;
        if ( exp != act )
            throw new TargetParameterCountException( "parameters do not match signature" );

        Object r;
        if ( act > 0 )
        {
            if ( TypeMatcher.acceptsArgs( ctor.ctor, args ) )
            {
                r = ctor.newInstance( args );
                // copies the arguments onto themselves
                System.arraycopy( args, 0, args, 0, act );
            }
            else
            {
                throw new ArgumentException();
            }
        }
        else
        {
            // With zero arguments, the empty args array itself is passed on to newInstance.
            r = ctor.newInstance( args );
        }
        return r;
    }

    @Override
    public TypeRef getOwnerType()
    {
        throw new NotImplementedException();
    }

    @Override
    public int getModifiers()
    {
        return 1;
    }

}
