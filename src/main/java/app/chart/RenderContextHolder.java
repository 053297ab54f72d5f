package app.chart;

import f.g.a.mc.draw.FontManager;
import f.g.a.mc.draw.Paintable;

public class RenderContextHolder
{
  /**
   * Holds one ConfigHolder per thread; context() returns the current thread's.
   */
  public static ThreadLocal<ConfigHolder> contextHolder = new ThreadLocalHolder();
  
  public static ConfigHolder context()
  {
    return contextHolder.get();
  }
  
  public static Paintable defaultPainter()
  {
    // looks up this thread's context; the value itself is not needed
    context();
    return FontManager.instance;
  }
}
