package unnamed;

import com.tencent.mna.utils.file.FileWriter;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import org.json.JSONObject;

class ReportWriteTask implements Runnable {
    final JSONObject pvpJson;
    final AccNormalReporter owner;

    ReportWriteTask(AccNormalReporter reporter, JSONObject json) {
        this.owner = reporter;
        this.pvpJson = json;
    }

    @Override
    public void run() {
        FileWriter.write(owner.reportPath, String.valueOf(System.currentTimeMillis()),
                Long.parseLong(VpnStaticVariable.sPvpStartTime),
                pvpJson.toString(),
                7,
                String.valueOf(MnaContext.INSTANCE.getDeviceKey()));
    }
}
