/*
 * Integer-keyed node with a byte type that ByteProperty reads and writes through getValue and
 * setValue. sameValue is true only for another TypedNode whose inherited value and type both
 * match; any object that is not a TypedNode gives false.
 */
package app.chart2;

import app.registry.ObjectConverter;

public class TypedNode
	extends IntKey
	implements ByteProperty
{
	public byte type;

	@Override
	public boolean sameValue(Tag5 otherObject)
	{
		boolean result = false;

		while ( true )
		{
			if ( !ObjectConverter.isInstanceOfType( otherObject, TypedNode.class ) )
			{
				break;
			}

			ByteProperty tpol = (ByteProperty) otherObject;

			if ( tpol == null )
			{
				break;
			}

			// Compare key and type
			TypedNode pol = (TypedNode) tpol;
			result = this.value == pol.value && this.type == pol.type;

			break;
		}

		return result;
	}

	@Override
	public final byte getValue()
	{
		return this.type;
	}

	@Override
	public final void setValue(byte propertyValue)
	{
		this.type = propertyValue;
	}

	public TypedNode(int key)
	{
		super( key );
	}
}
