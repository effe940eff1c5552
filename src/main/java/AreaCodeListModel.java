import java.util.Vector;

/**
 * The items a ListView shows from now on, handed to it with update.
 */
final class AreaCodeListModel {

    final Vector items;

    AreaCodeListModel(final Vector items) {
        this.items = items;
    }
}
