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

    private final DisplayTheme theme;
    private final Form from;
    private final Form to;
    private final AppForm form;
    private final BoundModel model;

    ViewRegistration(final DisplayTheme theme, final Form from, final Form to, final AppForm form,
            final BoundModel model) {
        this.theme = theme;
        this.from = from;
        this.to = to;
        this.form = form;
        this.model = model;
    }

    // ActiveListener
    public final boolean ensureStarted() {
        if (!attached) {
            theme.attach(from, to);
            theme.start();
            attached = true;
            // The shared listener list is created on first use.
            if (ViewNode.getActiveListeners(null) == null) {
                ViewNode.setActiveListeners(null, new Vector());
            }
            ViewNode.getActiveListeners(null).addElement(this);
        }
        final boolean started = theme.isRunning();

        // unregister once the theme has stopped running
        if (!started) {
            ViewNode.getActiveListeners(null).removeElement(this);
            release();
        }

        return started;
    }

    // ActiveListener
    public final void release() {
        form.removeActiveListener(this);
        model.setListener(null);
        form.replaceModel(null, null);
        theme.stop();
        if (ViewNode.getActiveListeners(null).size() == 0) {
            form.deactivate();
        }
    }

    public final void update(OffsetGraphics offsetgraphics) {
        theme.paint(offsetgraphics);
    }
}
