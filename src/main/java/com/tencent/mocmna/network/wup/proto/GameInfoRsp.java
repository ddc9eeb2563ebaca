/*
 * Holds the reply side of game info: two ints and a string list under JCE tags 0 to 2. writeTo
 * encodes them and readFrom decodes them by the same tags, with every field required. toString
 * gives a one-line text form of all three fields.
 */
package com.tencent.mocmna.network.wup.proto;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GameInfoRsp extends JceStruct
{
  // Element type template used when decoding roundInfo
  static ArrayList<String> cache_roundInfo = new ArrayList<String>();
  public int watermark = 0;
  public int version = 0;
  public ArrayList<String> roundInfo = null;

  public GameInfoRsp()
  {
  }

  public GameInfoRsp(int watermark, int version, ArrayList<String> roundInfo)
  {
    this.watermark = watermark;
    this.version = version;
    this.roundInfo = roundInfo;
  }

  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.watermark, 0);
    stream.write(this.version, 1);
    stream.write(this.roundInfo, 2);
  }

  public void readFrom(JceInputStream stream)
  {
    this.watermark = stream.read(this.watermark, 0, true);
    this.version = stream.read(this.version, 1, true);
    this.roundInfo = ((ArrayList)stream.read(cache_roundInfo, 2, true));
  }

  public String toString()
  {
    // ArrayList renders itself in brackets, and a null list prints as null. For example, 1, 2 and
    // a list holding x give "watermark: 1, version: 2, roundInfo: [x]".
    return "watermark: " + this.watermark + ", version: " + this.version + ", roundInfo: " + this.roundInfo;
  }

  static
  {
    cache_roundInfo.add("");
  }
}
