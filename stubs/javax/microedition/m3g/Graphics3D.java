/*
 * STAND-IN for the JSR-184 (M3G) renderer's javax.microedition.m3g.Graphics3D, which no registry
 * serves. Only the members M3gUtil calls; it renders nothing. Plain CLDC Java (no generics).
 */
package javax.microedition.m3g;

import java.util.Hashtable;

public class Graphics3D {
    private static Graphics3D instance;
    private Object target;

    private Graphics3D() {
    }

    /** Implementation properties; "maxTextureDimension" is an Integer (256). */
    public static Hashtable getProperties() {
        Hashtable properties = new Hashtable();
        properties.put("maxTextureDimension", new Integer(256));
        return properties;
    }

    /** The one Graphics3D. */
    public static synchronized Graphics3D getInstance() {
        if (instance == null) {
            instance = new Graphics3D();
        }
        return instance;
    }

    /** Remembers the target; refuses a null target or a second bind before releaseTarget. */
    public synchronized void bindTarget(Object target, boolean depthBuffer, int hints) {
        if (target == null) {
            throw new NullPointerException("target");
        }
        if (this.target != null) {
            throw new IllegalStateException("a target is already bound");
        }
        this.target = target;
    }

    /** Lets go of the bound target (nothing to flush: nothing was drawn). */
    public synchronized void releaseTarget() {
        target = null;
    }

    /** The bound target, or null. */
    public synchronized Object getTarget() {
        return target;
    }
}
