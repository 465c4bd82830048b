/*
 * Receives the business id and uploads the step count. A non-empty id has "count_id" encrypted
 * with EncryptUtil and posted as stepSecr, with StepChangeCallback handling the reply. Empty ids
 * and failures are ignored.
 */
package app.step;

import android.text.TextUtils;

import com.abateadjacen.curt.netbusiness.response.IResponse;

import app.almanac.ui.EncryptUtil;
import app.almanac.ui.UrlBuilder;
import app.base.AppHelper;
import app.request.NetRequest;

import java.util.HashMap;

public class StepUploadCallback implements IResponse<String> {
    public final StepState stepState;
    public final int stepSum;

    public StepUploadCallback(StepState stepState, int i) {
        this.stepState = stepState;
        this.stepSum = i;
    }

    @Override // com.abateadjacen.curt.netbusiness.response.IResponse
    public void onSuccess(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                // Creates EncryptUtil's shared instance on first use.
                if (EncryptUtil.instance == null) {
                    EncryptUtil.instance = new EncryptUtil();
                }
                // A count of 1200 and an id of abc encrypt the string 1200_abc.
                String encrypt = EncryptUtil.instance.encrypt(this.stepSum + "_" + str, "utf-8");
                StepChangeCallback changeCallback = new StepChangeCallback(this.stepState);
                NetRequest request = AppHelper.newPostRequest(UrlBuilder.buildUrl("tool-step-service/api/iosStep/androidStep"));
                // A fresh request may have no params map yet, so one is created before adding.
                if (request.params == null) {
                    request.params = new HashMap<>();
                }
                request.params.put("stepSecr", encrypt);
                request.send(changeCallback);
            } catch (Exception e) {
                // Any exception from encrypting or sending is logged, and that upload is dropped.
                e.printStackTrace();
            }
        }
    }

    @Override // com.abateadjacen.curt.netbusiness.response.IResponse
    public void onFailure(String str, String str2) {
    }
}
