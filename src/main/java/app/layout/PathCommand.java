/*
 * Geometry path command holding a type code and a repeat count; typeWeight gives the points per
 * repetition, and pointCount multiplies that by the count.
 */
package app.layout;

import app.codec2.StringUtils2;

/** 
 Path type and count information
*/
public final class PathCommand
{
	public int type;
	public int count;

	/**
	 * Types 0, 161 to 169 and 181 to 182 weigh 1; type 1 weighs 3; types 2 to 4 and 170 to 180
	 * weigh 0. Any other type, including the default -1, throws.
	 */
	public int typeWeight()
	{
		switch (this.type)
		{
			case 0:
				return 1;
			case 1:
				return 3;
			case 2:
			case 3:
			case 4:
				return 0;
			case 161:
			case 162:
			case 163:
			case 164:
			case 165:
			case 166:
			case 167:
			case 168:
			case 169:
				return 1;
			case 170:
			case 171:
			case 172:
			case 173:
			case 174:
			case 175:
			case 176:
			case 177:
			case 178:
			case 179:
			case 180:
				return 0;
			case 181:
			case 182:
				return 1;
			default:
				throw new IllegalStateException("Unrecognized command in geometry path.");
		}
	}

	public int pointCount()
	{
		// Type 2 contributes one extra point.
		int adjust = this.type != 2 ? 0 : 1;
		// Type 1 with count 4 gives 3 * 4 = 12; type 2 with count 5 gives 0 * 5 + 1 = 1.
		return typeWeight() * this.count + adjust;
	}

	@Override
	public String toString()
	{
		return StringUtils2.format("PathType: {0}, Count: {1}", this.type, this.count);
	}

	public PathCommand()
	{
		// With type -1, typeWeight and pointCount throw until the type is set.
		this(-1, 0);
	}

	public PathCommand(int type, int count)
	{
		this.type = type;
		this.count = count;
	}
}
