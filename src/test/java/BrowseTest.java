/*
 * Walks both category paths from Restaurants and Services down to a contact, pressing Back on
 * every screen. Each step waits for the expected form returned by the app's accessors, so any
 * wrong screen makes the walk stop.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BrowseTest {

    private static void back(final Phone.Screen to) throws Exception {
        Phone.command("Back");
        Phone.waitForForm(to);
    }

    @Test
    public void browsesBothPathsDownToContactsAndBackOnEveryScreen() throws Exception {
        Phone.startInCategory("Restaurants");
        final aPhones3G app = Phone.app;
        // The category screen's title is an image rather than text.
        assertTrue(Phone.shown().title instanceof ImageIcon);

        // Pizza (101) is an ordinary sub-category
        Phone.pick("Pizza");
        // Pizza leads to SubSubCategoryForm2, while Services and Plumbers lead below through
        // SubSubCategoryForm1 and 11 to the ...1 company and contact forms.
        Phone.waitForForm(() -> aPhones3G.getSubSubCategoryForm2(app));
        Phone.pick("Pizzerias");
        Phone.waitForForm(() -> aPhones3G.getCompanyForm(app));
        Phone.pick("Ace Pizza");
        Phone.waitForForm(() -> aPhones3G.getContactForm(app));
        final ContactEntry contact = (ContactEntry) Phone.list().getSelectedItem();
        assertEquals("Ace Pizza", contact.name);
        // The first shown contact carries the phone number of the first ContactRecord.
        assertEquals(((ContactRecord) aPhones3G.getContactItems(app).elementAt(0)).getPhone(), contact.phone);
        back(() -> aPhones3G.getCompanyForm(app));
        // Returning to the company list keeps Ace Pizza selected. Its entry's image buffer is 4 *
        // 12 = 48 pixels wide.
        final CodedImage company = (CodedImage) Phone.list().getSelectedItem();
        assertEquals("Ace Pizza", company.getCode());
        assertEquals(4 * 12, company.getBuffer().getWidth());
        back(() -> aPhones3G.getSubSubCategoryForm2(app));
        back(() -> aPhones3G.getSubCategoryForm(app));
        back(() -> aPhones3G.getMainCategoryForm(app));

        // Plumbers (202) takes the other path
        Phone.pick("Services");
        Phone.waitForForm(() -> aPhones3G.getSubCategoryForm(app));
        Phone.pick("Plumbers");
        Phone.waitForForm(() -> aPhones3G.getSubSubCategoryForm1(app));
        Phone.pick("Residential");
        Phone.waitForForm(() -> aPhones3G.getSubSubCategoryForm11(app));
        Phone.pick("Drain Cleaning");
        Phone.waitForForm(() -> aPhones3G.getCompanyForm1(app));
        Phone.pick("Pipe Pros");
        Phone.waitForForm(() -> aPhones3G.getContactForm1(app));
        assertEquals("Pipe Pros", ((ContactEntry) Phone.list().getSelectedItem()).name);
        back(() -> aPhones3G.getCompanyForm1(app));
        back(() -> aPhones3G.getSubSubCategoryForm11(app));
        back(() -> aPhones3G.getSubSubCategoryForm1(app));
        back(() -> aPhones3G.getSubCategoryForm(app));
        back(() -> aPhones3G.getMainCategoryForm(app));
        // Back from the main categories ends on the area code form.
        back(() -> aPhones3G.getAreaCodeForm(app));
    }
}
