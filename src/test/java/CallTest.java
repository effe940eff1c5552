/*
 * Checks that Call dials the number of the selected contact and then closes the program, using the
 * platform request message that the phone logs.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class CallTest {

    @Test
    public void callDialsTheSelectedContactAndCloses() throws Exception {
        Phone.startInCategory("Restaurants");
        Phone.pick("Pizza");
        Phone.waitForForm(() -> aPhones3G.getSubSubCategoryForm2(Phone.app));
        Phone.pick("Pizzerias");
        Phone.waitForForm(() -> aPhones3G.getCompanyForm(Phone.app));
        Phone.pick("Ace Pizza");
        Phone.waitForForm(() -> aPhones3G.getContactForm(Phone.app));
        // the second of Ace Pizza's two contacts, so the number must follow the selection
        Phone.key(Canvas.UP);
        Phone.key(Canvas.DOWN);
        // The selected row indexes the app's contact items, so the expected number and address
        // come from the record behind the current selection.
        final int row = Phone.list().getSelectedIndex();
        final ContactRecord contact = (ContactRecord) aPhones3G.getContactItems(Phone.app).elementAt(row);
        final String phone = contact.getPhone();
        assertTrue(row == 1 && phone.length() > 0);
        assertEquals(contact.getAddress(), ((ContactEntry) Phone.list().getSelectedItem()).address);
        Phone.give("Call");
        // Closing is detected by the display manager instance becoming null.
        Phone.waitFor("the program to close", () -> DisplayManager.getInstance() == null);
        assertTrue(Phone.messages.toString(), Phone.messages.contains(
                "MIDlet requests that the device handle the following URL: tel:" + phone));
    }
}
