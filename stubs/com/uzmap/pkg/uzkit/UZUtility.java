// Stand-in for the script engine's utilities (a host program, not rebuilt).
package com.uzmap.pkg.uzkit;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class UZUtility {
    private UZUtility() {
    }

    public static InputStream guessInputStream(String path) throws IOException {
        if (path == null) {
            throw new IOException("no path");
        }
        return new FileInputStream(path);
    }
}
