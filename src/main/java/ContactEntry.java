/**
 * One row of a contact list: the company's name, an address and a phone number.
 */
final class ContactEntry {

    final String name;

    final String address;

    final String phone;

    ContactEntry(final aPhones3G owner, final String name, final String address, final String phone) {
        this.name = name;
        this.address = address;
        this.phone = phone;
    }
}
