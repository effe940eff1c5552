/**
 * Something kept running while a theme plays, declared only so that ViewRegistration compiles.
 */
interface ActiveListener {

    boolean ensureStarted();

    void release();
}
