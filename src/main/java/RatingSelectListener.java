/**
 * Draws a row of the company list: the company's name and its star rating.
 */
final class RatingSelectListener extends RowRenderer {

    RatingSelectListener(final aPhones3G owner) {
        super(1);
    }

    String line(final Object item, final int n) {
        return ((CodedImage) item).getCode();
    }

    Image image(final Object item) {
        return ((CodedImage) item).getBuffer();
    }
}
