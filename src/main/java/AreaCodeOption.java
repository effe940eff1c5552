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

    final void setCode(final String code) {
        this.code = code;
    }

    // sets the city name
    final void setName(final String name) {
        this.name = name;
    }

    // sets whether the code is chosen
    final void setOn(final boolean on) {
        this.on = on;
    }
}
