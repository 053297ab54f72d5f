package app.shape.preset;

import app.collections2.SortedDictionary;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public abstract class Geometry
{
	/**
	 * Ограничивает значение заданным диапазоном.
	 *
	 * @param lower    Минимальное значение.
	 * @param value    Значение, ограничиваемое диапазоном.
	 * @param upper    Максимальное значение
	 * @return    Значение, ограниченное диапазоном.
	 */
	public static double clamp(double lower, double value, double upper)
	{
		// lower is tested first, so if lower exceeds upper the result is upper for any value not
		// below lower. NaN fails both tests and is returned unchanged.
		return (value < lower) ? lower : (value > upper) ? upper : value;
	}
	
	/**
	 * Выбирает одно из двух значений в зависимости от знака аргумента.
	 *
	 * @param x    Анализируемое значение аргумента.
	 * @param y1    Значение, возвращаемое при положительном x.
	 * @param y2    Значение, возвращаемое в остальных случаях.
	 * @return    y1, если x больше нуля, иначе y2.
	 */
	public static double selectIfPositive(double x, double y1, double y2)
	{
		// Zero and NaN both select y2.
		return x > 0.0 ? y1 : y2;
	}
	
	public static double projectX(double x, double y, double a)
	{
		return x * Math.cos(Math.atan2(a, y));
	}
	
	/**
	 * Angles are in 60000ths of a degree, since 10800000 is 180 * 60000. For example, a = 5400000
	 * is 90 degrees.
	 */
	public static double scaledTan(double x, double a)
	{
		return x * Math.tan(a * Math.PI / 10800000.0);
	}
	
	public static double scaledCos(double x, double a)
	{
		return x * Math.cos(a * Math.PI / 10800000.0);
	}
	
	public static double scaledSin(double x, double a)
	{
		return x * Math.sin(a * Math.PI / 10800000.0);
	}
	
	/**
	 * This is the inverse of the scaled trig helpers, giving the angle in 60000ths of a degree.
	 * For example, (0, 1) gives 5400000.
	 */
	public static double angleArcMinutes(double x, double y)
	{
		return Math.atan2(y, x) * 60000.0 * 180.0 / Math.PI;
	}
	
	public static double sinAngleScaled(double x, double y, double a)
	{
		return x * Math.sin(Math.atan2(a, y));
	}
	
	public static double distance3(double x, double y, double a)
	{
		return Math.sqrt(a * a + (y * y + x * x));
	}
	
	/** clamp ("pin" in the shape formulas) */
	public static double pin(double lower, double value, double upper)
	{
		return clamp(lower, value, upper);
	}
	
	/** selectIfPositive ("?:" in the shape formulas) */
	public static double select(double x, double y1, double y2)
	{
		return selectIfPositive(x, y1, y2);
	}
	
	/** distance3 ("mod" in the shape formulas) */
	public static double modulus(double x, double y, double a)
	{
		return distance3(x, y, a);
	}
	
	/** scaledSin ("sin" in the shape formulas) */
	public static double ellipseX(double x, double a)
	{
		return scaledSin(x, a);
	}
	
	/** scaledCos ("cos" in the shape formulas) */
	public static double ellipseY(double x, double a)
	{
		return scaledCos(x, a);
	}
	
	/** projectX ("cat2" in the shape formulas) */
	public static double dRotatedX(double x, double y, double a)
	{
		return projectX(x, y, a);
	}
	
	/** sinAngleScaled ("sat2" in the shape formulas) */
	public static double dRotatedY(double x, double y, double a)
	{
		return sinAngleScaled(x, y, a);
	}
	
	/** angleArcMinutes ("at2" in the shape formulas) */
	public static double curveAngle(double x, double y)
	{
		return angleArcMinutes(x, y);
	}
	
	/** angleArcMinutes ("at2" in the shape formulas) */
	public static double angle(double x, double y)
	{
		return angleArcMinutes(x, y);
	}
	
	public AdjustValues adjustValues;
	
	public final ContextState getAdjustValues()
	{
		// Created only on first access, when the subclass's initAdjustValues seeds its defaults.
		// Later calls return the same instance.
		if (adjustValues == null)
		{
			this.initAdjustValues(adjustValues = new AdjustValues());
		}
		
		return adjustValues;
	}
	
	public void initAdjustValues(Adjustable values)
	{
	
	}
	
	/**
	 * Набор корректирующих значений фигуры.
	 */
	public static class AdjustValues implements ContextState, Adjustable
	{
		
		/**
		 * Throws unless the name was added beforehand, so getAdjust and setAdjust only work on
		 * seeded names.
		 */
		public final void requireAdjust(String name)
		{
			if (!(values.indexOf(name) >= 0))
			{
				throw new ArgumentException(StringUtils.concatStrings("The shape has no adjust value with name '", name, "'."));
			}
		}
		
		public final double getAdjust(String name)
		{
			requireAdjust(name);
			return (Double) values.get(name);
		}
		
		/** getAdjust */
		public final double getValue(String name)
		{
			return getAdjust(name);
		}
		
		/** getAdjust */
		public final double get(String name)
		{
			return getAdjust(name);
		}
		
		public final void setAdjust(String name, double value)
		{
			requireAdjust(name);
			values.set(name, value);
		}
		
		/**
		 * Отсортированный словарь корректирующих значений по их именам.
		 */
		public final SortedDictionary<String, Double> values = new SortedDictionary<>();
	}
	
	public interface Adjustable
	{
	
	}
}
