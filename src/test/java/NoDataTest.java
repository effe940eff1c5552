/*
 * Checks that picking an empty category shows the no-data message and that Ok returns to the
 * sub-category list.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NoDataTest {

    @Test
    public void anEmptyPickTellsNoDataFoundAndOkReturnsToTheList() throws Exception {
        Phone.startInCategory("Restaurants");
        Phone.pick("Diners");
        final Form message = Phone.waitForTitle("Information Message");
        assertEquals("No Data Found For Selected Record", Phone.text(message));
        Phone.command("Ok");
        Phone.waitForForm(() -> aPhones3G.getSubCategoryForm(Phone.app));
    }
}
