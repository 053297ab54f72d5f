/*
 * Builds side walls from the paths of faces. split walks each point pair around a path, builds a
 * wall record for each edge with createTriangle, and passes neighbouring walls to mergeTriangles.
 * Subclasses supply mergeTriangles and createQuad.
 */
package app.layout;

import app.codec2.ByteSource;
import app.codec2.GraphicsObject;
import app.codec2.Point2;
import app.codec2.PointPath;
import app.codec2.TableRecord;
import app.codec2.Vector3;

import java.util.ArrayList;

public abstract class TriangleTessellator extends ItemCounter
{
  @Override
  public final TableRecord[] split(TableRecord[] newFaces, float nu, ByteSource src, GraphicsObject wing,
    int initialFaceCount)
  {
    var tris = new ArrayList<TableRecord>(initialFaceCount);
    for (var makeFace = 0; makeFace < newFaces.length; makeFace++)
    {
      var face = newFaces[makeFace];
      // A non-null wing replaces each face's own style.
      var sa = wing != null? wing : face.style;
      for (var containingFaces = 0; containingFaces < face.size(); containingFaces++)
      {
        var pp = face.get(containingFaces);
        // A single-point path produces no walls.
        if (pp.size() == 1)
          continue;

        TableRecord makeTri = null;
        var i0 = 0;
        var i1 = 1;
        // i0 and i1 run one and two steps ahead of j and wrap to 0. For three points: j=0 adds
        // edge 0-1 and builds 1-2; j=1 adds 1-2 and builds 2-0; j=2 adds 2-0 and builds 0-1 again,
        // which is used only for the merge.
        for (var j = 0; j < pp.size(); j++)
        {
          i0++;
          i1++;
          if (i0 == pp.size())
            i0 = 0;
          if (i1 == pp.size())
            i1 = 0;

          final TableRecord t0;
          if (makeTri != null)
            t0 = makeTri;
          else
          {
            t0 = createTriangle(face.index, pp.get(j).copy(),
              pp.get(i0).copy(), -nu, sa, src);
          }
          tris.add(t0);
          makeTri = createTriangle(face.index, pp.get(i0).copy(),
            pp.get(i1).copy(), -nu, sa, src);

          // Each adjacent pair is merged, and a null result adds nothing.
          var face2 = mergeTriangles(face.index, t0, makeTri);
          if (face2 != null)
          {
            tris.add(face2);
          }
        }
      }
    }
    return tris.toArray(new TableRecord[0]);
  }

  public final TableRecord createTriangle(int smoothingGroup, Point2 a, Point2 b, float z, GraphicsObject points, ByteSource containingTree)
  {
    // Copies of both points moved to the given depth.
    var a2 = a.copy();
    var b2 = b.copy();
    // Both copies take depth z, which split passes as -nu.
    b2.z = a2.z = z;

    double v1x = b.x - a.x;
    double v1y = b.y - a.y;
    double v1z = b.z - a.z;
    double v2x = a2.x - a.x;
    double v2y = a2.y - a.y;
    double v2z = a2.z - a.z;
    // The normal is the cross product v2 × v1. For example, with a=(0,0,0), b=(1,0,0), z=-1 and
    // copies that keep x and y, v1=(1,0,0), v2=(0,0,-1) and the normal is (0,-1,0).
    double v3x = (v2y * v1z) - (v2z * v1y);
    double v3y = (v2z * v1x) - (v1z * v2x);
    double v3z = (v2x * v1y) - (v2y * v1x);
    var normal = new Vector3(v3x, v3y, v3z);
    normal.normalize();

    var tri = new TableRecord(normal,8, smoothingGroup, containingTree, points);
    var quad = createQuad(a, b, a2, b2);
    tri.add(quad);
    return tri;
  }

  public abstract TableRecord mergeTriangles(int sg, TableRecord t1, TableRecord t2);

  public abstract PointPath createQuad(Point2 a, Point2 b, Point2 c, Point2 d);

}
