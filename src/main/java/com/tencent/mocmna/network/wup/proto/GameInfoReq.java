/*
 * Holds a request of two ints, a string list and a string in the JCE tagged binary format. writeTo
 * emits each field under tags 0 to 3, and readFrom reads them back by the same tags with every
 * field flagged as required, so both methods and the peer must agree on the tag numbers.
 */
package com.tencent.mocmna.network.wup.proto;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GameInfoReq extends JceStruct
{
  // Element type template used when decoding pvpID
  static ArrayList<String> cache_pvpID = new ArrayList<String>();
  public int watermark = 0;
  public int version = 0;
  public ArrayList<String> pvpID = null;
  public String vopenID = "";

  public GameInfoReq()
  {
  }

  public GameInfoReq(int watermark, int version, ArrayList<String> pvpID, String vopenID)
  {
    this.watermark = watermark;
    this.version = version;
    this.pvpID = pvpID;
    this.vopenID = vopenID;
  }

  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.watermark, 0);
    stream.write(this.version, 1);
    stream.write(this.pvpID, 2);
    stream.write(this.vopenID, 3);
  }

  public void readFrom(JceInputStream stream)
  {
    this.watermark = stream.read(this.watermark, 0, true);
    this.version = stream.read(this.version, 1, true);
    // The shared template is passed instead of this.pvpID, so decoding works while the field is
    // still null. The static block must have added its one element first, and the returned list
    // replaces the field.
    this.pvpID = ((ArrayList)stream.read(cache_pvpID, 2, true));
    this.vopenID = stream.readString(3, true);
  }

  static
  {
    cache_pvpID.add("");
  }
}
