/*
 * Gives EventBus a prebuilt table of which classes receive which events, so subscriber methods can
 * be found without scanning classes by reflection. A static initializer fills one shared map,
 * keyed by subscriber class, when the class loads, and getSubscriberInfo only reads it afterwards.
 * Every listed method is delivered on the main thread.
 */
package unnamed;

import com.tencent.mocmna.mvp.accelerate.AccelerationPresenter;
import com.tencent.mocmna.mvp.diagonse.DiagnosePresenter;
import com.tencent.mocmna.mvp.featurelab.DualWifiFragment;
import com.tencent.mocmna.screenRecorder.ui.activity.ScreenRecordActivity;
import com.tencent.mocmna.service.AccSpeedService;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventSubscriberIndex
        implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> subscriberInfos = new HashMap<>();

    private static void putSubscriberInfo(SubscriberInfo subscriberInfo) {
        // A second entry for the same class would replace the first.
        subscriberInfos.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> clazz) {
        // Returns null for any class not registered below.
        return subscriberInfos.get(clazz);
    }

    static {
        // The true flag asks EventBus to also check superclasses, and each method name string must
        // match a real method on the subscriber that takes the listed event type.
        EventSubscriberIndex.putSubscriberInfo(new SimpleSubscriberInfo(DiagnosePresenter.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("networkChange", NetworkChangeEvent.class, ThreadMode.MAIN)}));
        // AccelerationPresenter is the only subscriber with several handlers, one per event type.
        EventSubscriberIndex.putSubscriberInfo(new SimpleSubscriberInfo(AccelerationPresenter.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("networkChange", NetworkChangeEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("updateWifiSsid", WifiSsidChangeEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("updateRecordTime", TimestampHolder.class, ThreadMode.MAIN), new SubscriberMethodInfo("StopVpnEvent", VpnStopEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("OperateFile", OperateFileEvent.class, ThreadMode.MAIN)}));
        EventSubscriberIndex.putSubscriberInfo(new SimpleSubscriberInfo(ScreenRecordActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("networkChange", NetworkChangeEvent.class, ThreadMode.MAIN)}));
        EventSubscriberIndex.putSubscriberInfo(new SimpleSubscriberInfo(AccSpeedService.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("networkChange", NetworkChangeEvent.class, ThreadMode.MAIN)}));
        // Unlike the others, this handler is named onNetworkChange.
        EventSubscriberIndex.putSubscriberInfo(new SimpleSubscriberInfo(PreDownloadManager.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onNetworkChange", NetworkChangeEvent.class, ThreadMode.MAIN)}));
        EventSubscriberIndex.putSubscriberInfo(new SimpleSubscriberInfo(DualWifiFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("networkChange", NetworkChangeEvent.class, ThreadMode.MAIN)}));
    }
}
