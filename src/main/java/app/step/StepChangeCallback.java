/*
 * Handles the reply to the step upload: any non-null result sends a changeStep message under
 * AppStepTag to the web page, and failures are ignored.
 */
package app.step;

import com.abateadjacen.curt.netbusiness.response.IResponse;
import com.luoli.oubin.web.js.OtherUtils;

public class StepChangeCallback implements IResponse<com.alibaba.fastjson.JSONObject> {
    public StepChangeCallback(StepState stepState) {
    }

    @Override // com.abateadjacen.curt.netbusiness.response.IResponse
    public void onSuccess(com.alibaba.fastjson.JSONObject result) {
        if (result != null) {
            OtherUtils.notifyWebPageMessage("AppStepTag", "changeStep");
        }
    }

    @Override // com.abateadjacen.curt.netbusiness.response.IResponse
    public void onFailure(String str, String str2) {
    }
}
