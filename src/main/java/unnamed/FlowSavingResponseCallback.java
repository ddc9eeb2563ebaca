/*
 * Receives the answer to the flow-saving control request. On error code 0 it reads the
 * "FlowSaving" field and queues a FlowSavingConfigTask, which also reads the stat parameters
 * stored here when the request was made.
 */
package unnamed;

import com.tencent.mna.api.cloud.acc.AccConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

final class FlowSavingResponseCallback implements HttpResponseCallback {
    final  String flowSavingParams;

    FlowSavingResponseCallback( String flowSavingParams) {
        this.flowSavingParams = flowSavingParams;
    }


    @Override
    public void onResponse(int error, String response) {
        // Any nonzero error is dropped without logging.
        if (error == 0) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A missing key gives an empty string, and that empty string is still posted.
                String flowSaving = jsonObject.optString("FlowSaving", "");
                Logger.logWarn("setIntelliFlowSavingConfig flowSaving:" + flowSaving +
                    ",default4Gdelay:" + AccConfigManager.INSTANCE.getWiFiAccConfig().getDefault4Gdelay());
                HandlerThreads.postBg( new FlowSavingConfigTask(this, flowSaving));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
