/**
 * Draws a row of a list of names.
 */
final class ItemSelectListener extends RowRenderer {

    ItemSelectListener(final aPhones3G owner) {
        super(1);
    }

    String line(final Object item, final int n) {
        return item.toString();
    }
}
