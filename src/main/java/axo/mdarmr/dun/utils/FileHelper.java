/*
 * Reads everything behind a content Uri as UTF-8 text through the content resolver.
 */
package axo.mdarmr.dun.utils;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class FileHelper {

    // Gives null when the Uri can't be read.
    public static String getTextFromUri(Context context, Uri uri) {
        // try-with-resources closes the stream on every path out of the block.
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            if (inputStream == null)
                return null;
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            StringBuilder text = new StringBuilder();
            String line;
            // readLine strips line endings, so each line gets '\n' back; the result ends with a
            // newline even when the source did not, and an empty source gives an empty string.
            while ((line = reader.readLine()) != null) {
                text.append(line).append('\n');
            }
            return text.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
