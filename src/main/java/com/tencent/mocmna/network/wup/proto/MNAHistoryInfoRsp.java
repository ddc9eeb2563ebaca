/*
 * Carries the history reply: an int, a version string and a list of MNAHistoryInfoNode under JCE
 * tags 0 to 2. writeTo writes them and readFrom reads them back by the same tags, all required. It
 * offers the same accessors, equals, hashCode, clone and display methods as the request, without
 * the boolean field. Decoding the list depends on the static block having put a default node into
 * the template list.
 */
package com.tencent.mocmna.network.wup.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MNAHistoryInfoRsp extends JceStruct
  implements Cloneable
{
  // Element type template used when decoding MNAHistoryInfogroup
  static ArrayList<MNAHistoryInfoNode> cache_MNAHistoryInfogroup = new ArrayList<MNAHistoryInfoNode>();
  public int watermark = 0;
  public String version = "";
  public ArrayList<MNAHistoryInfoNode> MNAHistoryInfogroup = null;

  public MNAHistoryInfoRsp()
  {
  }

  public MNAHistoryInfoRsp(int watermark, String version, ArrayList<MNAHistoryInfoNode> list)
  {
    this.watermark = watermark;
    this.version = version;
    this.MNAHistoryInfogroup = list;
  }

  public int getWatermark()
  {
    return this.watermark;
  }

  public void setWatermark(int watermark)
  {
    this.watermark = watermark;
  }

  public String getVersion()
  {
    return this.version;
  }

  public void setVersion(String version)
  {
    this.version = version;
  }

  public ArrayList<MNAHistoryInfoNode> getMNAHistoryInfogroup()
  {
    return this.MNAHistoryInfogroup;
  }

  public void setMNAHistoryInfogroup(ArrayList<MNAHistoryInfoNode> list)
  {
    this.MNAHistoryInfogroup = list;
  }

  public boolean equals(Object other)
  {
    if (other == null)
      return false;
    MNAHistoryInfoRsp rsp = (MNAHistoryInfoRsp)other;
    // Two separate replies with equal watermark, version and node lists, compared element by
    // element, count as equal.
    return JceUtil.equals(this.watermark, rsp.watermark) && JceUtil.equals(this.version, rsp.version) && JceUtil.equals(this.MNAHistoryInfogroup, rsp.MNAHistoryInfogroup);
  }

  public int hashCode()
  {
    // This returns 0 for every instance and prints a stack trace on each call.
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }

  public Object clone()
  {
    Object copy = null;
    try
    {
      // The copy shares the node list with the original.
      copy = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      // cannot happen, the class implements Cloneable
    }
    return copy;
  }

  public String className()
  {
    return "MNA.MNAHistoryInfoRsp";
  }

  public String fullClassName()
  {
    return "MNAHistoryInfoRsp";
  }

  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.watermark, 0);
    stream.write(this.version, 1);
    stream.write(this.MNAHistoryInfogroup, 2);
  }

  public void readFrom(JceInputStream stream)
  {
    this.watermark = stream.read(this.watermark, 0, true);
    this.version = stream.readString(1, true);
    // Passing the shared template rather than the field lets decoding work while
    // MNAHistoryInfogroup is still null. The decoded list then replaces the field.
    this.MNAHistoryInfogroup = ((ArrayList)stream.read(cache_MNAHistoryInfogroup, 2, true));
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.watermark, "watermark");
    displayer.display(this.version, "version");
    displayer.display(this.MNAHistoryInfogroup, "MNAHistoryInfogroup");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.watermark, true);
    displayer.displaySimple(this.version, true);
    // Only the list, as the last field, passes false for the separator flag.
    displayer.displaySimple(this.MNAHistoryInfogroup, false);
  }

  static
  {
    // A single default node is enough to give the template list an element type to decode against.
    MNAHistoryInfoNode node = new MNAHistoryInfoNode();
    cache_MNAHistoryInfogroup.add(node);
  }
}
