/**
 * Draws a row of the contact list: the company's name, the address and the phone number.
 */
final class ContactSelectListener extends RowRenderer {

    ContactSelectListener(final aPhones3G owner) {
        super(3);
    }

    String line(final Object item, final int n) {
        final ContactEntry contact = (ContactEntry) item;
        return n == 0 ? contact.name : n == 1 ? contact.address : contact.phone;
    }
}
