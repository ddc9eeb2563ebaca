// Stand-in for the JCE WUP library's TafUniPacket (com.qq.jce.wup), which no registry serves: a
// UniPacket that also carries the TAF framework's result code and description (0 is success).
package com.qq.jce.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public class TafUniPacket extends UniPacket {
    private int tafResultCode;
    private String tafResultDesc = "";

    public int getTafResultCode() {
        return tafResultCode;
    }

    public void setTafResultCode(int tafResultCode) {
        this.tafResultCode = tafResultCode;
    }

    public String getTafResultDesc() {
        return tafResultDesc;
    }

    public void setTafResultDesc(String tafResultDesc) {
        this.tafResultDesc = tafResultDesc;
    }

    @Override
    protected void writeExtra(JceOutputStream out) {
        out.write(tafResultCode, 10);
        out.write(tafResultDesc, 11);
    }

    @Override
    protected void readExtra(JceInputStream in) {
        tafResultCode = in.read(0, 10, false);
        tafResultDesc = in.read("", 11, false);
    }
}
