import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Named resources read from one bundle file: an int count, then for each entry its name (UTF), an
 * int length and that many bytes. An image entry holds PNG bytes; a theme entry holds UTF-8 lines
 * of name=RRGGBB.
 */
final class ResourceFile {

    private final Hashtable entries = new Hashtable();

    // reads the bundle at that resource path
    static ResourceFile open(final String path) throws IOException {
        final ResourceFile file = new ResourceFile();
        final DataInputStream in = new DataInputStream(ResourceFile.class.getResourceAsStream(path));
        try {
            for (int count = in.readInt(); count > 0; count--) {
                final String name = in.readUTF();
                final byte[] data = new byte[in.readInt()];
                in.readFully(data);
                file.entries.put(name, data);
            }
        } finally {
            in.close();
        }
        return file;
    }

    // the image of that entry
    final Image getImage(final String name) throws IOException {
        return Image.createImage(new ByteArrayInputStream((byte[]) this.entries.get(name)));
    }

    // the theme of that entry, its colour names mapped to RRGGBB
    final Hashtable getTheme(final String name) throws IOException {
        final Hashtable theme = new Hashtable();
        final String text = new String((byte[]) this.entries.get(name), "UTF-8");
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            final String line = text.substring(start, end);
            final int equals = line.indexOf('=');
            if (equals > 0) {
                theme.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
            }
            start = end + 1;
        }
        return theme;
    }
}
