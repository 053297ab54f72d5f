/*
 * Three-component float vector, compared component by component with == and hashed by folding the
 * bit patterns of z, x and y with the multiplier 397.
 */
package app.layout;

public final class Vec3
{
    public float xCoord;
    public float yCoord;
    public float zCoord;

    public Vec3()
    {
    }

    public Vec3(float x, float y, float z)
    {
        this.xCoord = x;
        this.yCoord = y;
        this.zCoord = z;
    }

    @Override
    public final boolean equals(Object other)
    {
        boolean equal;
        if(other instanceof Vec3)
        {
            Vec3 vector = (Vec3)other;
            if(this.xCoord == vector.xCoord && this.yCoord == vector.yCoord && this.zCoord == vector.zCoord)
            {
                equal = true;
                return equal;
            }
        }

        equal = false;
        return equal;
    }

    @Override
    public final int hashCode()
    {
        // Order: z's bits times 397, XOR x's bits, times 397, XOR y's bits.
        return (Float.floatToIntBits(this.zCoord) * 397 ^ Float.floatToIntBits(this.xCoord)) * 397 ^ Float.floatToIntBits(this.yCoord);
    }

}
