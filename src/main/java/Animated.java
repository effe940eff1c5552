/**
 * Something that moves while its form is shown: the display steps it and repaints when it says so.
 */
interface Animated {

    /**
     * Moves on one step when it is time; true when it must be painted again.
     */
    boolean advanceFrame();

    void paint(OffsetGraphics g);
}
