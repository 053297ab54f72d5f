/*
 * A tagged value made of a tag number, explicit and indefinite flags, and a base ContentProvider.
 * asn1Equals compares the tag number and both flags, then compares the base objects by their
 * primitive forms. hashCode mixes only the tag number and the base's own hash. toDerPrimitive and
 * toDlPrimitive build new TaggedObject and BerTagged values from the same explicit flag, tag
 * number and base.
 */
package app.codec2;

public abstract class TaggedObject2 extends Asn1Object implements Tagged, ContentProvider
{
	public Asn1Object getBaseObject()
	{
        // Gives the base's primitive form, or null when no base is held.
        return baseObject == null ? null : baseObject.toPrimitive();
    }
	public boolean
	asn1Equals(
	    Asn1Object  asn1Object)
	{
	    if (!(asn1Object instanceof TaggedObject2))
	    {
	        return false;
	    }
	
	    TaggedObject2 other = (TaggedObject2)asn1Object;
	    
	    if (tagNo != other.tagNo || indefinite != other.indefinite
	    		|| explicit != other.explicit)
	    {
	        return false;
	    }
	    
	    if (baseObject == null)
	    {
	        if (other.baseObject != null)
	        {
	            return false;
	        }
	    }
	    else if (!baseObject.toPrimitive().equals(other.baseObject.toPrimitive()))
	    {
	        return false;
	    }

	    return true;
	}
	public int
	hashCode()
	{
	    // The flags aren't hashed, so values that differ only in them share a hash but aren't
	    // equal.
	    int code = tagNo;

	    if (baseObject != null)
	    {
	        code ^= baseObject.hashCode();
	    }

	    return code;
	}
	public final Asn1Object toDerPrimitive()
	{
	    return new TaggedObject(
	    		explicit, tagNo, baseObject);
	}
	public TaggedObject2(
	    boolean        explicit,
	    int            tagNo,
	    ContentProvider  obj)
	{
	    // A Marker8 base forces explicit tagging whatever the argument says.
	    if (obj instanceof Marker8)
	    {
	        this.explicit = true;
	    }
	    else
	    {
	        this.explicit = explicit;
	    }
	    this.tagNo = tagNo;

	    if (this.explicit)
	    {
	        baseObject = obj;
	    }
	    else
	    {
	        // result unused; called for its side effects
	        obj.toPrimitive();
	        baseObject = obj;
	    }
	}
	public final Asn1Object toDlPrimitive()
	{
	    return new BerTagged(explicit, tagNo, baseObject);
	}
	public final Asn1Object toDer()
	{
	    return this;
	}
	public int     tagNo;
	public boolean     indefinite = false;
	public boolean     explicit = true;
	public ContentProvider  baseObject = null;
	public String toString()
	{
	    return ("[" + tagNo + "]" + baseObject);
	}
}
