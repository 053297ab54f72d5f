package app.media.chunks;

public final class Vector3
{
	public float x, y, z;

	/**
     Нормализует вектор.
	*/
	public void normalize()
	{
	float length = (float) java.lang.Math.sqrt(x * x + y * y + z * z);
		if (length != 0)
		{
			x /= length;
			y /= length;
			z /= length;
		}
	}

	/**
     Инициализирует вектор.
     
     @param px Значение x.
     @param py значение y.
     @param pz Значение z.
	*/
	public Vector3(float px, float py, float pz)
	{
		x = px;
		y = py;
		z = pz;
	}
}
