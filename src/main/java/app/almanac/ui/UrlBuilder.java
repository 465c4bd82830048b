package app.almanac.ui;

/**
 * The server's address (a setting: App sets it from R.string.server_url) joined with a path.
 */
public class UrlBuilder {
    public static String baseUrl;

    public static String buildUrl(String path) {
        return baseUrl + path;
    }
}
