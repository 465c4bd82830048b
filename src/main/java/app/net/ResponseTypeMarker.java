package app.net;

/**
 * Type of NetConfig.requester; NetRequest casts it to ApiClient.
 */
public interface ResponseTypeMarker {
}
