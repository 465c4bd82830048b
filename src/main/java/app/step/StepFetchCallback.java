/*
 * Handles the reply to the request for the user's step count on the server. On success it stores
 * the count on the StepManager, clears fetching and registers the sensor. On failure it resends
 * the same request, with a new callback on the shared StepState, until retryCount reaches 6. After
 * that it uploads the locally saved count and registers the sensor.
 */
package app.step;

import android.content.Context;
import android.content.SharedPreferences;

import com.abateadjacen.curt.netbusiness.response.IResponse;

import app.almanac.ui.UrlBuilder;
import app.base.AppHelper;
import app.step.callback.StepObserver;

public class StepFetchCallback implements IResponse<Integer> {
    public final StepState state;

    @Override // com.abateadjacen.curt.netbusiness.response.IResponse
    public void onSuccess(Integer num) {
        StepObserver observer = this.state.callback;
        // Unboxing a null count throws NullPointerException, so a success carrying no value never
        // reaches the manager.
        int i = num;
        // The observer must be a StepManager; StepManager's constructor builds the StepState with
        // itself, which keeps this cast valid.
        StepManager manager = (StepManager) observer;
        manager.stepCount = i;
        manager.fetching = false;
        manager.registerSensor();
    }

    public StepFetchCallback(StepState stepState) {
        this.state = stepState;
    }

    @Override // com.abateadjacen.curt.netbusiness.response.IResponse
    public void onFailure(String str, String str2) {
        StepState stepState = this.state;
        int i = stepState.retryCount;
        // retryCount starts at 1, so failures at counts 1 through 5 each resend: one first request
        // plus five retries, and the sixth failure falls through to the upload.
        if (i < 6) {
            stepState.retryCount = i + 1;
            // The new callback shares this StepState, so the counter keeps rising across retries
            // instead of restarting.
            StepFetchCallback retryCallback = new StepFetchCallback(stepState);
            AppHelper.newPostRequest(UrlBuilder.buildUrl("tool-step-service/api/iosStep/getUserStep")).send(retryCallback);
        } else {
            StepObserver observer = stepState.callback;
            if (observer != null) {
                StepManager manager = (StepManager) observer;
                manager.fetching = false;
                // Without manager.state or a context the fallback upload is skipped, but the
                // sensor is still registered below.
                if (manager.state != null) {
                    Context context = manager.context;
                    if (context != null) {
                        // Falls back to uploading the locally stored step count
                        SharedPreferences sharedPreferences = context.getSharedPreferences("mStepSpN", Context.MODE_PRIVATE);
                        StepState managerState = manager.state;
                        int stepNum = sharedPreferences.getInt("stepNumKey", 0);
                        StepUploadCallback uploadCallback = new StepUploadCallback(managerState, stepNum);
                        // Asks for a business id first; StepUploadCallback sends the encrypted
                        // saved count only once a non-empty id arrives.
                        AppHelper.newPostRequest(UrlBuilder.buildUrl("tool-step-service/api/iosStep/getBusinessId")).send(uploadCallback);
                    }
                }
                manager.registerSensor();
            }
        }
    }
}
