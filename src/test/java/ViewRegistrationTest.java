/*
 * Runs a ViewRegistration with a slide theme from the shown form to itself, checks that it joins
 * the active listeners, draws one frame and reads the title colour from it, then waits for the
 * theme to end and checks the order of its teardown.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.Test;

public class ViewRegistrationTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    @Test
    public void playsTheThemeBetweenTheFormsThenReleasesTheFormAndModel() throws Exception {
        final Vector calls = new Vector();
        // Records only listener removal and deactivation, while attaching and detaching bindings
        // do nothing here.
        final AppForm form = new AppForm() {
            void attachBinding(final ViewBinding binding) {
            }

            void detachBinding() {
            }

            void removeActiveListener(final ActiveListener listener) {
                calls.addElement("removed");
            }

            void deactivate() {
                calls.addElement("deactivated");
            }
        };
        final Form shown = Phone.shown();
        final ViewRegistration registration = new ViewRegistration(ThemeFactory.createSlide(500, true), shown, shown, form,
                listener -> calls.addElement("listener " + listener));

        assertTrue(registration.ensureStarted());
        assertTrue(ViewNode.getActiveListeners(null).contains(registration));

        final DisplayManager display = DisplayManager.getInstance();
        final Image image = Image.create(display.getWidth(), display.getHeight(), 0xFFFFFF);
        // Runs update on the display thread, and settle then waits for its own serial call queued
        // after it.
        Display.getDisplay(Phone.app).callSerially(() -> registration.update(image.getGraphics()));
        Phone.settle();
        final int[] pixel = new int[1];
        ((javax.microedition.lcdui.Image) image.getPlatformImage()).getRGB(pixel, 0, 1, shown.title.x + 1,
                shown.title.y + 1, 1, 1);
        // getRGB returns ARGB, so the mask drops the alpha byte before the comparison with the
        // theme's title background colour.
        assertEquals(AppManager.getInstance().color("titleBgColor"), pixel[0] & 0xFFFFFF);

        Phone.waitFor("the theme to end", () -> !registration.ensureStarted());
        assertFalse(ViewNode.getActiveListeners(null).contains(registration));
        // When the theme ends, the registration removes itself from the form, calls the listener
        // with null and then deactivates the form, in that order.
        assertEquals(Arrays.asList("removed", "listener null", "deactivated"), calls);
    }
}
