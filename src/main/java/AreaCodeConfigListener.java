/**
 * Draws a row of the area code configuration list: a box, ticked when the code is chosen, the code
 * and its city.
 */
final class AreaCodeConfigListener extends RowRenderer {

    AreaCodeConfigListener(final aPhones3G owner) {
        super(1);
    }

    String line(final Object item, final int n) {
        final AreaCodeOption option = (AreaCodeOption) item;
        return (option.on ? "[x] " : "[ ] ") + option.code + " " + option.name;
    }
}
