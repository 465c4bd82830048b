/*
 * Declares a Retrofit GET endpoint whose prdId and channel fill the URL path; its BaseResp result
 * is delivered through the Continuation argument, coroutine style.
 */
package app.almanac.ui;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface TimeStampApi {
    @GET("tool-appbase-service/open/common/getTimeStamp/prdId={prdId}/{channel}")
    Object fetchTimeStamp(@Path("prdId") String prdId, @Path("channel") String channel, Continuation<? super BaseResp<String>> continuation);
}
