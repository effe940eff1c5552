/**
 * Draws a row of the saved area codes: the code, its city and its state.
 */
final class AreaCodeSelectListener extends RowRenderer {

    AreaCodeSelectListener(final aPhones3G owner) {
        super(1);
    }

    String line(final Object item, final int n) {
        final AreaCodeRecord record = (AreaCodeRecord) item;
        return record.getAreaCode() + " " + record.getCity() + ", " + record.getState();
    }
}
