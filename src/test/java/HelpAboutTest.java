/*
 * Checks that Help and About show text and return with OK to the same category form, and that Exit
 * closes the program.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HelpAboutTest {

    @Test
    public void helpAndAboutReturnToTheCategoryScreenAndExitCloses() throws Exception {
        Phone.startInCategory("Restaurants");
        final Form category = Phone.shown();
        Phone.command("Help");
        assertTrue(Phone.text(Phone.waitForTitle("Help")).length() > 0);
        Phone.command("OK");
        // The same form object must come back, not a new one with the same title.
        Phone.waitForForm(() -> category);
        Phone.command("About");
        assertTrue(Phone.text(Phone.waitForTitle("About aPhones")).startsWith("aPhones3G"));
        Phone.command("OK");
        Phone.waitForForm(() -> category);
        Phone.give("Exit");
        Phone.waitFor("the program to close", () -> DisplayManager.getInstance() == null);
    }
}
