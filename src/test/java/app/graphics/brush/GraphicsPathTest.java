package app.graphics.brush;

import static org.junit.Assert.*;

import app.drawing3.Color2;
import app.drawing3.Pen;
import app.drawing3.RectangleF;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35)
public class GraphicsPathTest {
	static RectangleF widenedBounds(int cap) {
		GraphicsPath path = new GraphicsPath();
		path.addLine(10, 20, 50, 20);
		Pen pen = new Pen(Color2.fromArgb(255, 0, 0, 0), 6);
		pen.setStartCap(cap);
		pen.setEndCap(cap);
		path.widen(pen, null);
		return path.getBounds();
	}

	@Test
	public void widenOutlinesLineByHalfThePenWidth() {
		RectangleF flat = widenedBounds(0);
		assertEquals(10, flat.x, 0.05);
		assertEquals(50, flat.getRight(), 0.05);
		assertEquals(17, flat.y, 0.05);
		assertEquals(23, flat.getBottom(), 0.05);
		RectangleF round = widenedBounds(2);
		assertEquals(7, round.x, 0.1);
		assertEquals(53, round.getRight(), 0.1);
	}
}
