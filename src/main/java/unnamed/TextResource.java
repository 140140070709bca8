package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

// Reads encoded bundled text resources.
public final class TextResource
{
    private String path;

    // Creates a reader for a bundled text resource.
    public TextResource(String path) {
        this.path = path;
    }

    // Decodes and returns the resource text.
    public final String readText() {
        try {
            InputStream stream = getClass().getResourceAsStream(path);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            int value;
            // Copies the stream byte by byte to its end.
            while ((value = stream.read()) != -1) {
                output.write(value);
            }
            byte[] data = null;
            try {
                // A decode exception or null result makes the method return an empty string.
                data = ByteDecoder.decode(output.toByteArray());
            } catch (Exception e) {
            }
            if (data == null) {
                return "";
            }
            // Decoded bytes are read as UTF-8; any failure returns an empty string, never null.
            return new String(data, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
