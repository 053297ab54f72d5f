/*
 * Chooses one method or constructor from a set of candidates for a given list of argument types.
 * findMethod tries three phases in order: an exact signature match, then a candidate whose last
 * parameter carries a ParameterMarker annotation and absorbs the trailing arguments, then a
 * candidate whose every parameter accepts its argument under isAssignable. Ties in the last phase
 * are settled by compareSpecificity, then by how derived the declaring type is, then by search
 * flags. selectMostDerived is a separate helper that ranks candidates by the depth of their
 * declaring type's parent chain. The class keeps no fields, so calls share no state.
 */
package app.wmf.lookup;

import app.collections2.ResizableArray;
import app.text.EnumBase;
import app.text.ItemFilter;
import app.text.ParameterMarker;
import app.text.TypeRef;
import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;

import com.aspose.slides.exceptions.AmbiguousMatchException;
import com.aspose.slides.exceptions.ArgumentNullException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;

/**
 * Methods search tool.
 */
public class MemberResolver
{

    /**
     * Return the method declared in the most derived type.
     */
    public static Invocable selectMostDerived( Invocable[] matches, int cMatches )
    {
        // A depth of 0 means nothing has been chosen yet. Every real depth is at least 1, so the
        // first match is always taken.
        Invocable cur = null;
        int nCurInheritanceDepth = 0;
        for ( int i = 0; i < cMatches; i++ )
        {
            int nInheritanceDepth = 0;
            TypeRef pClass = matches[i].getType();
            do
            {
                // The depth counts the type itself and each parent until getParentType returns
                // null, so a type A whose only parent B has no parent gets depth 2.
                nInheritanceDepth++;
                pClass = pClass.getParentType();
            }
            while ( pClass != null );
            // A match at the same depth as the current best cannot be ranked, so the search fails.
            // A shallower match is skipped. With cMatches of 0 the result is null.
            if ( nInheritanceDepth == nCurInheritanceDepth )
                throw new AmbiguousMatchException( "Ambiguous match found." );
            if ( nInheritanceDepth > nCurInheritanceDepth )
            {
                cur = matches[i];
                nCurInheritanceDepth = nInheritanceDepth;
            }
        }
        return cur;
    }


    /** Return whether an argument of type c1 can be passed to a parameter of type c2. */
    public static boolean isAssignable( TypeRef c1, TypeRef c2 )
    {
        TypeRef t1 = c1;
        TypeRef t2 = c2;

        // Identical references are always assignable, and a null argument type is accepted for any
        // parameter.
        if ( t1 == t2 )
            return true;

        if ( t1 == null )
            return true;

        // Types on opposite sides of isNotEnumType never match.
        if ( t2.isNotEnumType() != t1.isNotEnumType() )
            return false;

        // When the parameter type has the flag bit, isAssignableFromType alone decides. For an
        // EnumBase parameter, its underlying type replaces it from here on.
        if ( t2.hasFlagBit() )
        {
            return t2.isAssignableFromType( t1 );
        }
        else if ( t2.isEnumBase() )
        {
            // compare against the underlying type instead
            t2 = EnumBase.getUnderlyingType( t2 );

            if ( t1 == t2 )
            {
                return true;
            }
        }

        // A by-reference parameter is compared through its element type.
        if ( t2.isByRef() )
        {
            t2 = t2.getElementType();
            if ( t1 == t2 )
                return true;
        }

        TypeRef tObject = TypeCache.forClass( Object.class );

        int argTypeCode, paramTypeCode;

        // Widening rules between the type codes of both types.
        argTypeCode = TypeRef.getTypeCode( t1 );
        paramTypeCode = TypeRef.getTypeCode( t2 );

        // Widening table: each argument type code lists the parameter codes it may widen to. For
        // example, code 6 accepts 4 and 7 through 14, so code 6 passed to a parameter of code 12
        // returns true, while code 13 accepts only 14 or Object. Most rows also accept Object, and
        // they accept the EnumBase type for an EnumBase argument.
        switch ( argTypeCode )
        {
            // Code 3 matches only itself; any other parameter falls through to the checks after
            // the switch.
            case 3:
                if ( paramTypeCode == 3 )
                    return true;
                break;

            // Code 4 returns from this row for every parameter code, and it has no EnumBase
            // exception.
            case 4:
                switch ( paramTypeCode )
                {
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                        return true;
                    default:
                        return t2 == tObject;
                }

            case 5:
                return paramTypeCode == 7 || paramTypeCode == 9 || paramTypeCode == 11 || paramTypeCode == 13 || paramTypeCode == 14
                    || t2 == tObject
                    || ( t1.isEnumBase() && t2 == TypeCache.forClass( EnumBase.class ) );

            case 6:
                switch ( paramTypeCode )
                {
                    case 4:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                        return true;
                    default:
                        return t2 == tObject
                            || ( t1.isEnumBase() && t2 == TypeCache.forClass( EnumBase.class ) );
                }

            case 7:
                return paramTypeCode == 9 || paramTypeCode == 11 || paramTypeCode == 13 || paramTypeCode == 14
                    || t2 == tObject
                    || ( t1.isEnumBase() && t2 == TypeCache.forClass( EnumBase.class ) );

            case 8:
                switch ( paramTypeCode )
                {
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                        return true;
                    default:
                        return t2 == tObject
                            || ( t1.isEnumBase() && t2 == TypeCache.forClass( EnumBase.class ) );
                }

            case 9:
                return paramTypeCode == 9 || paramTypeCode == 11 || paramTypeCode == 13 || paramTypeCode == 14
                    || t2 == tObject
                    || ( t1.isEnumBase() && t2 == TypeCache.forClass( EnumBase.class ) );

            case 10:
                switch ( paramTypeCode )
                {
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                        return true;
                    default:
                        return t2 == tObject
                            || ( t1.isEnumBase() && t2 == TypeCache.forClass( EnumBase.class ) );
                }

            case 11:
            case 12:
                return paramTypeCode == 13 || paramTypeCode == 14
                    || t2 == tObject
                    || ( t1.isEnumBase() && t2 == TypeCache.forClass( EnumBase.class ) );

            case 13:
                return paramTypeCode == 14 || t2 == tObject;

            // Codes outside the table fall through to the general rules below.
            default:
                break;
        }


        // An enum-type argument fits an Object parameter; otherwise the type hierarchy decides
        // through isAssignableFromType.
        if ( t2 == tObject && t1.isEnumType() )
            return true;

        return t2.isAssignableFromType( t1 );
    }


    /**
     * Select the method whose parameters best match the given signature.
     */
    public Invocable findMethod( int nBindingAttr, Invocable[] pMethods, TypeRef[] pSigPtr, EmptyMarker[] callConv )
    {
        int i, j;
        Invocable pMatch = null;

        // Look for an exact match i.e. search for an 'equal' signature.
        for ( i = 0; i < pMethods.length; i++ )
        {
            // Phase one: a candidate matches exactly when its parameter count equals the signature
            // length and each parameter type is the very same reference as the signature type.
            Invocable mCur = pMethods[i];
            ParamInfo[] pappParams = mCur.getParameters();
            if ( pappParams.length != pSigPtr.length )
                continue;

            for ( j = 0; j < pSigPtr.length; j++ )
            {
                TypeRef sigType = pSigPtr[j];
                TypeRef paramType = pappParams[j].type;

                if ( sigType != paramType )
                    break;
            }

            if ( j == pSigPtr.length )
            {
                // A second exact match clears the result and stops phase one, so the later phases
                // decide instead.
                if ( pMatch != null )
                {
                    // We found two methods that match the signature -- bail completely
                    pMatch = null;
                    break;
                }
                pMatch = mCur;
            }
        }
        // Phase two: look for a candidate whose last, ParameterMarker-annotated parameter takes
        // the trailing arguments.
        if ( pMatch == null )
        {
            for ( i = 0; i < pMethods.length; i++ )
            {
                pMatch = pMethods[i];
                ParamInfo[] pappParams = pMatch.getParameters();

                // Such a candidate needs at least one parameter and at most one more parameter
                // than there are arguments, so the marked parameter can absorb zero or more
                // arguments. For example, 3 parameters fit 2 or more arguments.
                if ( pappParams.length > pSigPtr.length + 1 || pappParams.length == 0 )
                    continue;

                ParamInfo paramLast = pappParams[pappParams.length - 1];

                TypeRef pCa = ObjectConverter.typeOf( ParameterMarker.class );

                if ( null == paramLast )
                    throw new ArgumentNullException( "element" );

                // This typed empty array serves only to turn the collected annotations into an
                // array of the marker type.
                Object[] empty = (Object[]) Array.newInstance( ( (ClassInfo) pCa ).type, 0 );
                ResizableArray<Annotation> arr = new ResizableArray<Annotation>();
                // When the marker type is Object itself, no filter is used and every annotation
                // counts. Otherwise only annotations whose annotation type equals the marker class
                // pass.
                ItemFilter<Annotation> cs = pCa.isSameClass( TypeCache.forClass( Object.class ) ) ? null : new AnnotationFilter( pCa );


                Annotation[] atts = null;
                if ( paramLast.owner instanceof MethodBase )
                {
                    ParamInfo[] pps = ( (MethodBase) paramLast.owner ).getParameters();
                    int z = 0;
                    for ( int k = 0; k < pps.length && !pps[k].equals( paramLast ); k++ )
                        z++;
                    atts = ( (MethodInfo) paramLast.owner ).method.getParameterAnnotations()[z];
                }
                else if ( paramLast.owner instanceof InvokableMember )
                {
                    ParamInfo[] pps = ( (InvokableMember) paramLast.owner ).getParameters();
                    int z = 0;
                    for ( int k = 0; k < pps.length && !pps[k].equals( paramLast ); k++ )
                        z++;
                    atts = ( (ConstructorInfo) paramLast.owner ).ctor.getParameterAnnotations()[z];
                }

                // The last parameter's annotations are read from the reflective method or
                // constructor at that parameter's position.
                if ( paramLast.owner instanceof MethodBase )
                {
                    atts = ( (MethodInfo) paramLast.owner ).method.getParameterAnnotations()[paramLast.position];
                }
                else if ( paramLast.owner instanceof InvokableMember )
                {
                    atts = ( (ConstructorInfo) paramLast.owner ).ctor.getParameterAnnotations()[paramLast.position];
                }

                if ( atts != null )
                {
                    for ( Annotation att : atts )
                    {
                        if ( cs == null || cs.matches( att ) )
                        {
                            if ( !arr.containsItem( att ) )
                                arr.appendItem( att );
                        }
                    }
                }

                // The last parameter must carry a ParameterMarker annotation.
                if ( arr.toArray( empty ).length > 0 )
                {
                    // Trailing arguments are compared with the base type of the last parameter's
                    // type rather than with that type itself.
                    TypeRef sigEAType = pappParams[pappParams.length - 1].type.getBaseType();
                    // Example: parameters (A, P), where P's base type is B, and the signature (A,
                    // B, B). At j=0, A matches exactly; at j=1 and j=2, B matches the base type. j
                    // reaches 3, so this candidate is returned at once.
                    for ( j = 0; j < pSigPtr.length; j++ )
                    {
                        if (
                            j < pappParams.length - 1
                            // leading arguments must match exactly
                            && pSigPtr[j] != pappParams[j].type )
                            break;
                        if ( j >= pappParams.length - 1
                            // trailing arguments must match the last parameter's base type
                            && pSigPtr[j] != sigEAType )
                            break;
                    }

                    if ( j == pSigPtr.length )
                        return pMatch;
                }

            }
            // pMatch served as the loop variable above, so it is cleared here. Without this, phase
            // three would start with the last candidate tried as if it had matched.
            pMatch = null;

            // Otherwise look for a method whose parameters accept the argument types.
            if ( ( nBindingAttr & 0x10000 ) != 0 )
                pMatch = null;

            else
            {
                // Phase three, skipped when bit 0x10000 is set in nBindingAttr: each candidate of
                // the right parameter count whose every parameter accepts its argument via
                // isAssignable is compared with the best so far.
                for ( i = 0; i < pMethods.length; i++ )
                {
                    Invocable pCur = pMethods[i];
                    ParamInfo[] pappParams = pCur.getParameters();
                    if ( pappParams.length != pSigPtr.length )
                        continue;

                    for ( j = 0; j < pSigPtr.length; j++ )
                    {
                        TypeRef pParameterType = pSigPtr[j];
                        TypeRef pType = pappParams[j].type;
                        if ( !isAssignable( pParameterType, pType ) )
                            break;
                    }

                    if ( j == pSigPtr.length )
                    {
                        if ( pMatch != null )
                        {
                            // Two candidates: prefer the more specific parameter types.
                            int nCurDelta = 0;
                            ParamInfo[] pCurParams = pMatch.getParameters();
                            ParamInfo[] pAmbigParams2 = pCur.getParameters();

                            for ( j = 0; j < pCurParams.length; j++ )
                            {
                                int delta = compareSpecificity( pCurParams[j].type,
                                                                pAmbigParams2[j].type );

                                // Every differing parameter pair must favour the same side. If one
                                // pair favours the current match and another the candidate, the
                                // call is ambiguous.
                                if ( delta != 0 && nCurDelta != 0 && nCurDelta != delta )
                                {
                                    throw new AmbiguousMatchException();
                                }

                                if ( delta != 0 )
                                    nCurDelta = delta;
                            }

                            // A negative result means the current match's parameter types are the
                            // more specific, so it is kept. If its parameter type is a subtype of
                            // the candidate's, compareSpecificity gives -1 and the current match
                            // stays; a positive result hands the lead to the candidate.
                            if ( nCurDelta != 0 )
                            {
                                if ( nCurDelta < 0 )
                                {
                                    continue;
                                }
                                else
                                {
                                    pMatch = pCur;
                                }
                            }
                            else
                            {
                                // Same parameter types: prefer the method of the derived class.
                                TypeRef pCurType = pMatch.getType();
                                TypeRef pCandidateType = pCur.getType();

                                // With equal parameter types, the method from the more derived
                                // declaring type wins. Unrelated declaring types fall through to
                                // the flag check.
                                if ( pCurType != pCandidateType )
                                {
                                    if ( pCurType.isSubtypeOf( pCandidateType ) )
                                    {
                                        continue;
                                    }
                                    else if ( pCandidateType.isSubtypeOf( pCurType ) )
                                    {
                                        pMatch = pCur;
                                        continue;
                                    }
                                }

                                // Next, the candidate without search flag bit 0x2 is preferred;
                                // when both or neither carry it, the match is ambiguous.
                                // MethodInfo always reports 1, so two MethodInfo candidates that
                                // reach this point throw.
                                boolean curFlagged = ( ( pMatch.getSearchFlags() & 0x2 ) != 0 );
                                boolean candidateFlagged = ( ( pCur.getSearchFlags() & 0x2 ) != 0 );
                                if ( curFlagged && !candidateFlagged )
                                {
                                    pMatch = pCur;
                                }
                                else if ( !curFlagged && candidateFlagged )
                                {
                                    // keep the current match
                                }
                                else
                                {
                                    throw new AmbiguousMatchException();
                                }
                            }
                        }
                        else
                        {
                            pMatch = pCur;
                        }
                    }
                }
            }
        }

        // The result is null when no phase found a candidate, or when the binding bit skipped
        // phase three.
        return pMatch;
    }

    /**
     * Returns -1 when typeChain1 is the more specific type, +1 when typeChain2 is, and 0 when they
     * cannot be ranked; findMethod depends on this sign convention.
     */
    public final int compareSpecificity( TypeRef typeChain1, TypeRef typeChain2 )
    {
        TypeRef pType1 = typeChain1;
        TypeRef pType2 = typeChain2;

        if ( pType1 == pType2 )
            return 0;

        // Two generic types are ranked by their base types, recursively.
        if ( pType1.isGenericType() && pType2.isGenericType() )
        {
            return compareSpecificity( pType1.getBaseType(), pType2.getBaseType() );
        }

        if ( pType1.isSubtypeOf( pType2 ) )
            return -1;

        if ( pType2.isSubtypeOf( pType1 ) )
            return +1;

        // A flag-bit type found among the other type's type arguments ranks as less specific: if
        // pType1 appears in pType2's arguments, pType2 wins with +1.
        if ( pType1.hasFlagBit() && ValueConverter.indexOfInRange( pType2.getTypeArguments(),
                                                                   pType1,
                                                                   0, pType2.getTypeArguments().length ) >= 0 )
            return +1;

        if ( pType2.hasFlagBit() && ValueConverter.indexOfInRange( pType1.getTypeArguments(),
                                                                   pType2,
                                                                   0, pType1.getTypeArguments().length ) >= 0 )
            return -1;

        // Types with no subtype or type-argument link between them rank as equal.
        return 0;
    }

}
