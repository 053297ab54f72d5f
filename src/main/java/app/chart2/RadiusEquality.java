/*
 * Treats two RadiusHolder objects as equivalent when ArrayHelper.equalsDouble accepts their radii,
 * and hashes only the radius.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.wmf.math.ValueConverter;

/**
 * Equality comparer that compares objects by their radius.
 */
public class RadiusEquality extends Equivalence
{
     /**
      * Shared instance; the comparer keeps no state.
      */
     public static final RadiusEquality INSTANCE = new RadiusEquality();

     @Override
     public int hash(Object a)
     {
        RadiusHolder triple = (RadiusHolder)a;
        // The constant offset is the same for every object, so the hash depends on the radius
        // alone.
        return ValueConverter.hashDouble(triple.getRadius()) - 324743029;
     }

     @Override
     public boolean equivalent(Object a, Object b)
     {
        RadiusHolder tripleA = (RadiusHolder)a;
        RadiusHolder tripleB = (RadiusHolder)b;
        return ArrayHelper.equalsDouble(tripleA.getRadius(), tripleB.getRadius());
     }
}
