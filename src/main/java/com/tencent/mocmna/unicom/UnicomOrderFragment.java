package com.tencent.mocmna.unicom;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mna.MnaBaseFragment;
import com.tencent.mna.ext.Config;
import com.tencent.mna.ext.ThreadManager;
import com.tencent.mna.lib.utils.ConvertUtils;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mna.unicom.UnicomOrderManager;
import com.tencent.mocmna.unicom.api.UnicomUserApi;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import unnamed.Logger;
import unnamed.R;
import unnamed.UnicomOrderLiveDataHolder;

/**
 * Order status of the carrier plans: the king-card and free-flow offers for king-card users, the
 * speed-treasure offer for the others, each shown ordered or not, and the lottery entry.
 */
public class UnicomOrderFragment extends MnaBaseFragment {
    /** AES key (16 bytes) of the lottery page's phone token; the real one is withheld. */
    public static final String KEY_LOTTERY_AES_KEY = "KEY_LOTTERY_AES_KEY";

    ImageView kingCardButton;
    ImageView freeFlowButton;
    ImageView qosAccButton;
    TextView wangkaTitle;
    TextView jiasubaoTitle;

    public static UnicomOrderFragment newInstance() {
        UnicomOrderFragment f = new UnicomOrderFragment();
        f.setArguments(new Bundle());
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unicom_order, container, false);
        kingCardButton = view.findViewById(R.id.unicom_king_card);
        freeFlowButton = view.findViewById(R.id.unicom_free_flow);
        qosAccButton = view.findViewById(R.id.unicom_qos_acc);
        wangkaTitle = view.findViewById(R.id.unicom_wangka_title);
        jiasubaoTitle = view.findViewById(R.id.unicom_jiasubao_title);
        kingCardButton.setOnClickListener(v -> MnaRouter.INSTANCE.openWebPage(UnicomUserApi.JSQ_URL));
        freeFlowButton.setOnClickListener(v -> MnaRouter.INSTANCE.openWebPage(UnicomUserApi.ORDER_URL));
        qosAccButton.setOnClickListener(v -> MnaRouter.INSTANCE.openWebPage(UnicomUserApi.ORDER_URL));
        view.findViewById(R.id.unicom_lottery).setOnClickListener(new LotteryClickListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // the last known status shows at once; a fresh check follows on a worker
        UnicomOrderLiveDataHolder.getInstance().getOrderStatusLiveData().observe(this, new OrderStatusObserver(this));
        ThreadManager.getInstance().execute(new OrderStatusRunnable(this));
    }

    /** status is "state_number" (UnicomOrderService); an unknown one shows the default offers. */
    void handleOrderStatus(String status) {
        int state = status == null ? -1 : ConvertUtils.parseInt(status.split("_")[0], -1);
        if (state >= 0 && state <= 3) {
            // user "2" (states 1, 3) has the king card; code "1" (states 2, 3) ordered
            Config.writeConfig(UnicomOrderManager.KEY_KING_CARD, (state == 1 || state == 3) ? 1 : 0);
            Config.writeConfig(UnicomOrderManager.KEY_FREE_FLOW_ORDERED, (state == 2 || state == 3) ? 1 : 0);
        }
        if (getActivity() != null) {
            getActivity().runOnUiThread(new OrderViewUpdater(this, state));
        }
    }

    /** AES/CBC of the text with the lottery key, URL-safe Base64; "" when it cannot be done. */
    String encrypt(String text) {
        try {
            byte[] key = Config.readConfig(KEY_LOTTERY_AES_KEY, "YOUR_LOTTERY_KEY").getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.logWarn("UnicomOrderFragment encrypt failed:" + e.getMessage());
            return "";
        }
    }
}
