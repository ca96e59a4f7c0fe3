// Stand-in for the file downloader library (org.wlf.filedownloader): URL checks.
package org.wlf.filedownloader.util;

import java.net.MalformedURLException;
import java.net.URL;

public final class UrlUtil {

    private UrlUtil() {
    }

    /**
     * True for an http or https URL with a host.
     */
    public static boolean isUrl(String url) {
        if (url == null) {
            return false;
        }
        try {
            URL u = new URL(url);
            return ("http".equals(u.getProtocol()) || "https".equals(u.getProtocol())) && !u.getHost().isEmpty();
        } catch (MalformedURLException e) {
            return false;
        }
    }
}
