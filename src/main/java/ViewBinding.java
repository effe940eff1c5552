/**
 * Links a form to a model, and the constructor already makes the form the model's listener.
 * setEnabled acts only on a change: enabling re-registers the form and attaches this binding to
 * it, and disabling clears the listener and detaches the binding.
 */
final class ViewBinding {

    private AppForm owner;
    private BoundModel target;
    private boolean enabled = false;

    public ViewBinding(final AppForm frm, final BoundModel tgt) {
        this.owner = frm;
        this.target = tgt;
        // register the owner as the model's listener
        tgt.setListener(frm);
    }

    public final void setEnabled(final boolean v) {
        // if property has changed
        if (this.enabled != v) {
            this.enabled = v;
            if (this.enabled) {
                this.target.setListener(this.owner);
                this.owner.attachBinding(this);
            } else {
                this.target.setListener(null);
                this.owner.detachBinding();
            }
        }
    }

    /**
     * Get target model
     * @return the target
     */
    public final BoundModel getTarget() {
        return this.target;
    }
}
