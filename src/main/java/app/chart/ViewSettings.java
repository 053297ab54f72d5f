/*
 * Holds 3D view options: a field of view of 36 and a default light position, plus mesh index,
 * position, uv and normal arrays that start null. The constructor ignores owner.
 */
package app.chart;

public class ViewSettings
{
   public ViewSettings(SvgPathElement owner)
   {
   }

   public boolean enabled = false;
   public float fieldOfView = 36;
   public float[] lightPosition = new float[] { 3.5f, -3.5f, 25 };
   public boolean visible;
   public boolean wireframe;
   public boolean lit;
   public boolean smooth;
   public float scaleX;
   public float scaleY;
   public float scaleZ;
   public int[] indices;
   public int[] edgeIndices;
   public float[] positions;
   public float[] uvs;
   public float[] normals;
}
