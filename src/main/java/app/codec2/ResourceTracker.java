/*
 * Builds a tree of Brush groups from path nodes. current holds output groups, each capturing the
 * clip shape when it is created. Each output group holds direct nodes and copy groups, and each
 * copy group snapshots the host's context. Registering with both the clip and the host lets their
 * events end the open groups, so the next node starts a fresh one.
 */
package app.codec2;

public final class ResourceTracker implements Resettable, PathAppender, Listener {

  public Brush pendingCopy;

  public Brush current = new Brush();
  public FloatRect bounds;
  public ClipBase clip;
  public ListenerHost host;
  public Brush pendingOutput;

  /**
   * Registers the new tracker with the clip and the listener host.
   */
  public ResourceTracker(FloatRect bounds, ClipBase clip, ListenerHost host) {
    this.bounds = bounds;
    this.clip = clip;
    this.clip.observers.add(this);
    this.host = host;
    this.host.listeners.add(this);
  }

  /**
   * Clear pending copy.
   */
  @Override
  public final void reset() {
    this.pendingCopy = null;
  }

  /**
   * Clear pending output.
   */
  @Override
  public final void clearOutput() {
    this.pendingOutput = null;
  }

  /**
   * The host context changed, so the next copy starts a group with a fresh snapshot.
   */
  @Override
  public final void handle() {
    this.pendingCopy = null;
  }

  @Override
  public final void onReset() {
    // SilverWhite is the colour startStream treats as meaning no background.
    this.startStream(Color2.SilverWhite);
  }

  @Override
  public final void appendToCopy(PathNode copy) throws Exception {
    if (copy == null) return;

    // Nodes arriving while the clip is suspended are dropped.
    if (this.clip.isSuspended()) return;

    // The output group must exist first so that a new copy group is nested inside it.
    this.ensureOutput();

    if (this.pendingCopy == null) {
      this.pendingCopy = new Brush();
      this.pendingCopy.transform = this.host.createContext().copy();

      this.pendingOutput.add(this.pendingCopy);
    }
    this.pendingCopy.add(copy);
  }

  @Override
  public final void appendToOutput(PathNode output) throws Exception {
    if (output == null) return;

    if (this.clip.isSuspended()) return;

    // A direct node ends the current run of copies, so copies after it form a new group and order
    // is kept.
    this.pendingCopy = null;

    this.ensureOutput();
    this.pendingOutput.add(output);
  }

  public final void ensureOutput() throws Exception {
    if (this.pendingOutput == null) {
      this.pendingOutput = new Brush();
      // The clip is captured only once per group, so later clip changes take effect only after
      // clearOutput.
      this.pendingOutput.clip = ClipManager.shapeOf(this.clip.getCache());
      this.current.add(this.pendingOutput);

      // A copy group belongs to a single output group, so it is discarded when a new output group
      // starts.
      this.pendingCopy = null;
    }
  }

  public final void startStream(Color2 color) {
    // Replaces the whole tree. pendingCopy is left as it is, but the next ensureOutput clears it.
    this.current = new Brush();

    if (!Color2.sameColor(color, Color2.SilverWhite)) {
      Bitmap2 bg = Bitmap2.create(this.bounds);
      bg.fill = new ValueExpression(color);
      this.current.add(bg);
    }
    this.pendingOutput = null;
  }
}
