/*
 * Attaches and starts the display theme once, then registers itself in the shared ViewNode
 * listener list, and on each ensureStarted call reports whether the theme still runs. When the
 * theme has stopped, it removes itself and calls release, which tears down the model binding and
 * the theme and deactivates the form once no listeners remain.
 */
import java.util.Vector;

final class ViewRegistration
        implements ActiveListener {

    private boolean attached;

    // ActiveListener
    public final boolean ensureStarted() {
        if (!attached) {
            ((DisplayTheme) null).attach(null, null);
            ((DisplayTheme) null).start();
            attached = true;
            // The shared listener list is created on first use.
            if (ViewNode.getActiveListeners((ViewNode) null) == null) {
                ViewNode.setActiveListeners(null, new Vector());
            }
            ViewNode.getActiveListeners((ViewNode) null).addElement(this);
        }
        final boolean started = ((DisplayTheme) null).isRunning();

        // unregister once the theme has stopped running
        if (!started) {
            ViewNode.getActiveListeners((ViewNode) null).removeElement(this);
            release();
        }

        return started;
    }

    // ActiveListener
    public final void release() {
        ((AppForm) null).removeActiveListener(this);
        ((BoundModel) null).setListener((ViewNode) null);
        ((ViewNode) null).replaceModel((BoundModel) null, (BoundModel) null);
        ((DisplayTheme) null).stop();
        if (ViewNode.getActiveListeners((ViewNode) null).size() == 0) {
            ((AppForm) null).deactivate();
        }
    }

    public final void update(OffsetGraphics offsetgraphics) {
        ((DisplayTheme) null).paint(offsetgraphics);
    }
}
