import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BrowseTest {

    @Test
    public void browsesBothPathsDownToContactsAndBack() throws Exception {
        Phone.start();
        Phone.configure("New Jersey", new String[] {"201"});
        Phone.pick("201");
        Phone.waitForTitle("Main Category");
        Phone.pick("Restaurants");
        Phone.waitForForm(() -> aPhones3G.getSubCategoryForm(Phone.app));
        Phone.pick("Pizza");
        Phone.waitForForm(() -> aPhones3G.getSubSubCategoryForm2(Phone.app));
        Phone.pick("Pizzerias");
        Phone.waitForForm(() -> aPhones3G.getCompanyForm(Phone.app));
        final CodedImage company = (CodedImage) Phone.list().i();
        Phone.pick(company.getCode());
        Phone.waitForForm(() -> aPhones3G.getContactForm(Phone.app));
        assertEquals(company.getCode(), ((ContactEntry) Phone.list().i()).name);
        Phone.command("Back");
        Phone.waitForForm(() -> aPhones3G.getCompanyForm(Phone.app));
    }
}
