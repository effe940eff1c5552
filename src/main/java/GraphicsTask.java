import javax.microedition.m3g.Graphics3D;

/**
 * Work that M3gUtil.renderToTarget runs on a bound Graphics3D, declared so that M3gUtil compiles.
 */
interface GraphicsTask {

    void execute(Graphics3D g3d);
}
