package com.tencent.mocmna.base.routerinfo;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mna.MnaBaseFragment;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;
import unnamed.R;

/**
 * The devices near this one on the LAN, as the ARP table lists them: IP and MAC address of each
 * entry that has a hardware address. The count becomes the screen's title.
 */
public class RouterInfoFragment extends MnaBaseFragment {

    /** The table of the kernel that lists the LAN neighbours. */
    static String arpTablePath = "/proc/net/arp";

    public static RouterInfoFragment newInstance() {
        RouterInfoFragment fragment = new RouterInfoFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_router_info, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<String[]> devices = readDevices();
        LinearLayout list = view.findViewById(R.id.router_info_list);
        for (String[] device : devices) {
            TextView row = new TextView(getActivity());
            row.setPadding(24, 16, 24, 16);
            row.setText(device[0] + "  " + device[1]);
            list.addView(row);
        }
        String title = "周边设备 (" + devices.size() + ")";
        ((TextView) view.findViewById(R.id.router_info_title)).setText(title);
        ViewModelProviders.of(getActivity()).get(RouterInfoViewModel.class).setTitle(title);
    }

    /** IP and MAC of each ARP entry with a hardware address; empty when the table can't be read. */
    static List<String[]> readDevices() {
        List<String[]> devices = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(arpTablePath))) {
            String line = reader.readLine();
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length >= 4 && !"00:00:00:00:00:00".equals(parts[3])) {
                    devices.add(new String[]{parts[0], parts[3]});
                }
            }
        } catch (Exception e) {
            Logger.logWarn("RouterInfoFragment read arp failed:" + e.getMessage());
        }
        return devices;
    }
}
