/**
 * One row of the area code configuration list: an area code, its city and whether it is chosen.
 */
final class AreaCodeOption {

    String code;

    String name;

    boolean on;

    AreaCodeOption(final aPhones3G owner) {
    }

    AreaCodeOption(final aPhones3G owner, final String code, final String name, final boolean on) {
        this.code = code;
        this.name = name;
        this.on = on;
    }

    // a(String): sets the area code
    final void a(final String code) {
        this.code = code;
    }

    // b(String): sets the city name
    final void b(final String name) {
        this.name = name;
    }

    // a(boolean): sets whether the code is chosen
    final void a(final boolean on) {
        this.on = on;
    }
}
