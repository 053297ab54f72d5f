/*
 * Fills a prebuilt target path from a PathGeometry, one command node per segment type. Each
 * coordinate is evaluated through FormulaEvaluator with the given formulas and adjust values. A
 * single cursor walks the geometry's flat points array, and each segment type consumes a fixed
 * number of values. After the loop, the path size is converted from EMU to points and the mode,
 * closed and filled flags are copied.
 */
package com.aspose.slides;

import com.aspose.slides.internal.odf.ArcTo;
import com.aspose.slides.internal.odf.CubicBezierTo;
import com.aspose.slides.internal.timing.EffectNode;
import com.aspose.slides.internal.timing.LineToCommand;
import com.aspose.slides.internal.timing.MoveToCommand;
import com.aspose.slides.internal.odf.PathPoint;
import com.aspose.slides.internal.odf.PathProperties;
import com.aspose.slides.internal.odf.PathTarget;
import com.aspose.slides.internal.odf.QuadraticBezierTo;

class GeometryPathBuilder
{
	/**
	 * The command node is looked up by the name mapped from the segment byte. Types 1 and 2
	 * consume two values, while 3 and 4 consume four each and 5 consumes six. For types {1, 2, 5},
	 * for example, the cursor reads 2 + 2 + 6 = 10 values. The points array must hold at least
	 * that many, or indexing runs past its end.
	 */
	static void applyPathCommands(PathGeometry gPath, PathTarget path, GeometryFormula[] gfmlas, GeometryAdjustValue[] adjvs)
	{
		int i = 0;
		PathProperties commands = path.getPropertyNodes().getProperties();
		for (byte v : gPath.getSegmentTypes())
		{
			EffectNode node = commands.getPropertyNodes().getNode(PathGeometry.commandNames.getCommandName(v));
			switch (v)
			{
				case 1:
						MoveToCommand moveTo = (MoveToCommand)node.getValue();
						applyPointPair(moveTo.getPoint(),
							gPath.getPoints()[i], gPath.getPoints()[i + 1], 
							gfmlas, adjvs);
						i++;
						i++;
						break;
				case 2:
					LineToCommand lineTo = (LineToCommand)node.getValue();
					applyPointPair(lineTo.getPoint(),
							gPath.getPoints()[i], gPath.getPoints()[i + 1], 
							gfmlas, adjvs);
						i++;
						i++;
						break;
				case 3:
					ArcTo arcTo = (ArcTo)node.getValue();
					// Arc values are read in a fixed order: width radius, height radius, start
					// angle, then swing angle.
					arcTo.setWidthRadius(FormulaEvaluator.evaluate(gPath.getPoints()[i++], gfmlas, adjvs));
					arcTo.setHeightRadius(FormulaEvaluator.evaluate(gPath.getPoints()[i++], gfmlas, adjvs));										
					arcTo.setStartAngle(FormulaEvaluator.evaluate(gPath.getPoints()[i++], gfmlas, adjvs));
					arcTo.setSwingAngle(FormulaEvaluator.evaluate(gPath.getPoints()[i++], gfmlas, adjvs));
					break;
				case 4:
					QuadraticBezierTo cTo = (QuadraticBezierTo)node.getValue();
					applyPointPair(cTo.getPoint1(),
						gPath.getPoints()[i],gPath.getPoints()[i + 1], 
						gfmlas, adjvs);
					i++;
					i++;
					applyPointPair(cTo.getPoint2(),
						gPath.getPoints()[i],gPath.getPoints()[i + 1],
						gfmlas, adjvs);
					i++;
					i++;
					break;
				case 5:
					CubicBezierTo cTo3 = (CubicBezierTo)node.getValue();
					applyPointPair(cTo3.getPoint1(),
						gPath.getPoints()[i],gPath.getPoints()[i + 1],
						gfmlas, adjvs);
					i++;
					i++;
					applyPointPair(cTo3.getPoint2(),
						gPath.getPoints()[i],gPath.getPoints()[i + 1],
						gfmlas, adjvs);
					i++;
					i++;
					applyPointPair(cTo3.getPoint3(),
						gPath.getPoints()[i],gPath.getPoints()[i + 1], 
						gfmlas, adjvs);
					i++;
					i++;
					break;
				// Unknown types consume no points, so the cursor stays in step only if such
				// segments carry no values.
				default:continue;
			} 
		}
		
		// EMU to points
		commands.setWidth(gPath.getWidth()/12700d);
		commands.setHeight(gPath.getHeight()/12700d);
		commands.setPathMode(gPath.getPathMode());
		commands.setClosed(gPath.isClosed());
		commands.setFilled(gPath.isFilled());
	}

	/**
	 * Evaluates x and y independently through the same formulas and adjust values, then writes
	 * both into the given point.
	 */
	static void applyPointPair(PathPoint p, long x, long y, 
		GeometryFormula[] gfmlas, GeometryAdjustValue[] adjvs)
	{
		p.setX(FormulaEvaluator.evaluate(x, gfmlas, adjvs));
		p.setY(FormulaEvaluator.evaluate(y, gfmlas, adjvs));
	}
}
