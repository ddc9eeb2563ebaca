/*
 * Web view page that lets through only requests whose URL starts with an allowed prefix. The
 * prefixes are built once in onCreate from WhiteListConfig, split on ";". In debug builds, entries
 * from the "DebugRiotRegCreate" config, split on "%%", are added too. Every other request is
 * reported and answered with a small JavaScript alert instead of its content. In debug builds, the
 * blocked URL is also appended to the "DebugRiotRegIntercept" config.
 */
package com.tencent.mocmna.rightAcc.ydzyregister;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tencent.mna.constant.WhiteListConfig;
import com.tencent.mna.ext.Config;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.report.ReportEntity;
import com.tencent.mna.user.right.RightAccConfig;
import com.tencent.mna.webview.WebviewFragment;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RiotRegisterFragment extends WebviewFragment {
    /**
     * Filled in onCreate, so request interception depends on onCreate having run first.
     */
    private List<String> whiteList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        whiteList = new ArrayList<>();
        String[] whiteListArray = WhiteListConfig.INSTANCE.getRiotRegisterWhiteList().split(";");
        whiteList.addAll(Arrays.asList(whiteListArray));
        if (MnaContext.INSTANCE.isDebug()) {
            String riotRegCreateList = Config.readConfig("DebugRiotRegCreate", "");
            if (!riotRegCreateList.isEmpty()) {
                String[] riotRegCreateArray2 = riotRegCreateList.split("%%");
                whiteList.addAll(Arrays.asList(riotRegCreateArray2));
            }
        }
    }

    public static RiotRegisterFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        RiotRegisterFragment fragment = new RiotRegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected WebResourceResponse interceptRequestResult(String url) {
        if (isWhiteListed(url)) {
            return super.interceptRequestResult(url);
        } else {
            // In debug builds, remember every blocked URL once
            if (MnaContext.INSTANCE.isDebug()) {
                String riotRegIntercept = Config.readConfig("DebugRiotRegIntercept", "");
                // The log is stored as "%%a%%b". An earlier URL matches "%%url%%" and the last one
                // matches the ending, so for url c the log becomes "%%a%%b%%c" with no duplicates.
                if (!riotRegIntercept.contains("%%" + url + "%%") && !riotRegIntercept.endsWith("%%" + url)) {
                    Config.writeConfig("DebugRiotRegIntercept", riotRegIntercept + "%%" + url, false);
                }
            }
            // The current time is sent in whole seconds, so 12345 ms becomes "12".
            MnaReportHelper.reportGameDomain(RightAccConfig.INSTANCE.getYDZYRegisterAccAppid(), ReportEntity.sAccStartTime, String.valueOf(System.currentTimeMillis() / 1000), "-1000", "-1000", url);
            return blockedResponse();
        }
    }

    private boolean isWhiteListed(String url) {
        for (String s : whiteList) {
            // Plain prefix match; the first prefix that matches returns, so the list order does
            // not change the result.
            if (url.startsWith(s)) {
                return true;
            }
        }
        return false;
    }

    private WebResourceResponse blockedResponse() {
        // getBytes() uses the platform default charset; the script is ASCII, so it still matches
        // the declared UTF-8.
        ByteArrayInputStream in = new ByteArrayInputStream("alert('Be Not Permitted')".getBytes());
        return createResponse(in);
    }

    private WebResourceResponse createResponse(InputStream in) {
        return new WebResourceResponse("text/javascript", "UTF-8", in);
    }

    @Override
    protected String getUserAgentString() {
        // A fixed desktop browser agent string is sent instead of the web view's default.
        return "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36";
    }
}
