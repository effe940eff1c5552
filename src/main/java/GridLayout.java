/**
 * The layout of the configuration screens: their nodes stacked top to bottom in one column, as
 * FormLayout places them.
 */
class GridLayout extends FormLayout {

    GridLayout(final int columns) {
    }
}
