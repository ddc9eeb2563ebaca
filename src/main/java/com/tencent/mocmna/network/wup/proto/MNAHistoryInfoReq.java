/*
 * Builds the history request: an int, a version string, a boolean and a list of
 * MNAHistoryInfoNode. writeTo encodes them under JCE tags 0 to 3, and readFrom decodes them by the
 * same tags, all required. Getters and setters wrap the public fields, equals compares all four,
 * and display and displaySimple render them through JceDisplayer. Decoding the list relies on the
 * static block having put one default node into the template list before any readFrom call.
 */
package com.tencent.mocmna.network.wup.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MNAHistoryInfoReq extends JceStruct
  implements Cloneable
{
  // Element type template used when decoding MNAHistoryInfogroup
  static ArrayList<MNAHistoryInfoNode> cache_MNAHistoryInfogroup = new ArrayList<MNAHistoryInfoNode>();
  public int watermark = 0;
  public String version = "";
  /**
   * Defaults to true, so a request built with the no-argument constructor sends true unless
   * setType changes it.
   */
  public boolean type = true;
  public ArrayList<MNAHistoryInfoNode> MNAHistoryInfogroup = null;

  public MNAHistoryInfoReq()
  {
  }

  public MNAHistoryInfoReq(int watermark, String version, boolean type, ArrayList<MNAHistoryInfoNode> list)
  {
    this.watermark = watermark;
    this.version = version;
    this.type = type;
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

  public boolean getType()
  {
    return this.type;
  }

  public void setType(boolean type)
  {
    this.type = type;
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
    MNAHistoryInfoReq req = (MNAHistoryInfoReq)other;
    // The list comparison goes through the lists' own equality, which checks size and then each
    // pair of elements with MNAHistoryInfoNode.equals.
    return JceUtil.equals(this.watermark, req.watermark) && JceUtil.equals(this.version, req.version) && JceUtil.equals(this.type, req.type) && JceUtil.equals(this.MNAHistoryInfogroup, req.MNAHistoryInfogroup);
  }

  public int hashCode()
  {
    // Like the node class, this returns 0 for every instance after printing a stack trace.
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
      // This is a shallow copy: the clone and the original share one node list, so adding to or
      // removing from it through either object is visible through both.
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
    return "MNA.MNAHistoryInfoReq";
  }

  public String fullClassName()
  {
    return "wup.MNA.MNAHistoryInfoReq";
  }

  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.watermark, 0);
    stream.write(this.version, 1);
    stream.write(this.type, 2);
    stream.write(this.MNAHistoryInfogroup, 3);
  }

  public void readFrom(JceInputStream stream)
  {
    this.watermark = stream.read(this.watermark, 0, true);
    this.version = stream.readString(1, true);
    this.type = stream.read(this.type, 2, true);
    // The template's single default node tells the reader what each element is. The returned list
    // replaces the field, so a null field before decoding is fine.
    this.MNAHistoryInfogroup = ((ArrayList)stream.read(cache_MNAHistoryInfogroup, 3, true));
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.watermark, "watermark");
    displayer.display(this.version, "version");
    displayer.display(this.type, "type");
    displayer.display(this.MNAHistoryInfogroup, "MNAHistoryInfogroup");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.watermark, true);
    displayer.displaySimple(this.version, true);
    displayer.displaySimple(this.type, true);
    // Only the last field passes false for the separator flag.
    displayer.displaySimple(this.MNAHistoryInfogroup, false);
  }

  static
  {
    MNAHistoryInfoNode node = new MNAHistoryInfoNode();
    cache_MNAHistoryInfogroup.add(node);
  }
}
