/*
 * Reads a diagram layout's parameters into columns, rows, depth, the inherited index and kind, and
 * dimensionType. The five counts default to 2 and dimensionType to 0. Each recognised type code
 * overwrites one field, so a later parameter wins, and unknown codes are ignored.
 */
package app.chart2;

import app.registry.AttributeNames;
import odf.elements.DiagramLayout2;
import odf.elements.TypeValElement;

public class DimensionInfo extends AlgorithmParameters {

  public static final AttributeNames DIMENSION_NAMES = new AttributeNames("1D", "2D");
  public int depth;
  public int rows;
  public int columns;
  public int dimensionType;

  public DimensionInfo(DiagramLayout2 algo) {

	columns = 2;
	rows = 2;
	depth = 2;
	index = 2;
	kind = 2;
	dimensionType = 0;
	for (TypeValElement param : algo.getParams()) {
	  switch (param.type) {
	  case 22:
		columns = AlgorithmParameters.toFromSide(param.val);
		break;
	  
	  case 27:
		rows = AlgorithmParameters.toHorizontalAlignment(param.val);
		break;
	  case 28:
		depth = AlgorithmParameters.toVerticalAlignment(param.val);
		break;
	  case 21:
		index = AlgorithmParameters.toHorizontalAlignment(param.val);
		break;
	  case 54:
		kind = AlgorithmParameters.toVerticalAlignment(param.val);
		break;
	  case 17:
		// "1D" and any unlisted value leave dimensionType 0; only "2D", at index 1, gives 1.
		int n1 = DIMENSION_NAMES.indexOf(param.val);

		boolean flag = false;
		switch (n1) {
		case 0:
		  flag = false;
		  break;
		case 1:
		  flag = true;
		  break;
		default:
		  break;
		}
		dimensionType = (flag ? 1 : 0);
		break;
	  
	  default:
		break;
	  }
	}
  }

}
