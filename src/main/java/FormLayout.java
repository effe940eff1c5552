/**
 * Places a container's nodes top to bottom at their preferred heights, the "North" ones first; a
 * "Center" node takes the height the others leave, and no node goes past the container's bottom.
 */
class FormLayout {

    void layout(final HeaderContainer c) {
        int free = c.getHeight();
        for (int i = 0; i < c.children.size(); i++) {
            if (!"Center".equals(c.constraints.elementAt(i))) {
                free -= c.child(i).getPreferredHeight();
            }
        }
        int top = 0;
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < c.children.size(); i++) {
                final Object constraint = c.constraints.elementAt(i);
                if ("North".equals(constraint) == (pass == 0)) {
                    final int height = "Center".equals(constraint) ? Math.max(0, free) : c.child(i).getPreferredHeight();
                    c.child(i).setBounds(0, top, c.getWidth(), Math.max(0, Math.min(height, c.getHeight() - top)));
                    top += height;
                }
            }
        }
    }
}
