package com.jalbenex.twistofwrist.android.google;

import com.badlogic.gdx.graphics.Pixmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/** Loads a player's photo. */
public final class GPInfoLoader {
    private GPInfoLoader() {
    }

    /**
     * Downloads the image at the URL on the calling thread. When it can't be read, the photo is a
     * blank 56 x 56 pixmap, the size the caller cuts from it.
     */
    public static Pixmap syncDownloadPixmapFromURL(URL url) throws MalformedURLException {
        // Reads the whole stream into memory before decoding; try-with-resources closes it on
        // every path.
        try (InputStream in = url.openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            byte[] bytes = out.toByteArray();
            // A failed decode throws a runtime exception, which ends in the blank pixmap below, as
            // a read error does.
            return new Pixmap(bytes, 0, bytes.length);
        } catch (IOException | RuntimeException e) {
            // Either pixmap is new, and the caller must dispose it.
            return new Pixmap(56, 56, Pixmap.Format.RGBA8888);
        }
    }
}
