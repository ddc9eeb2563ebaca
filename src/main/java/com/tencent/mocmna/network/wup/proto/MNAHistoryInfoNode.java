/*
 * Holds one history entry of three strings and supports JCE encoding, field-by-field equality,
 * shallow cloning and text display through JceDisplayer. Only macpcell is required on the wire.
 * ssid and info are written only when non-null and read as optional, so writeTo and readFrom agree
 * on which tags may be absent. Instances are the list elements of the history request and
 * response, which each build a default node as their decode template.
 */
package com.tencent.mocmna.network.wup.proto;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MNAHistoryInfoNode extends JceStruct
  implements Cloneable
{
  public String macpcell = "";
  /**
   * This non-empty default is carried by every node built with the no-argument constructor,
   * including the template nodes in the request and response classes.
   */
  public String ssid = "-66666";
  public String info = "";

  public MNAHistoryInfoNode()
  {
  }

  public MNAHistoryInfoNode(String macpcell, String ssid, String info)
  {
    this.macpcell = macpcell;
    this.ssid = ssid;
    this.info = info;
  }

  public String getMacpcell()
  {
    return this.macpcell;
  }

  public void setMacpcell(String macpcell)
  {
    this.macpcell = macpcell;
  }

  public String getSsid()
  {
    return this.ssid;
  }

  public void setSsid(String ssid)
  {
    this.ssid = ssid;
  }

  public String getInfo()
  {
    return this.info;
  }

  public void setInfo(String info)
  {
    this.info = info;
  }

  public boolean equals(Object other)
  {
    if (other == null)
      return false;
    MNAHistoryInfoNode node = (MNAHistoryInfoNode)other;
    // JceUtil.equals compares each string, so two distinct nodes holding the same three values
    // count as equal.
    return JceUtil.equals(this.macpcell, node.macpcell) && JceUtil.equals(this.ssid, node.ssid) && JceUtil.equals(this.info, node.info);
  }

  public int hashCode()
  {
    // Every call prints a stack trace and returns 0, so all nodes share one hash value.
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
      // Object.clone makes a shallow copy, so the copy holds the same string references as the
      // original.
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
    return "MNA.MNAHistoryInfoNode";
  }

  public String fullClassName()
  {
    return "wup.MNA.MNAHistoryInfoNode";
  }

  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.macpcell, 0);
    // Skipping a null ssid or info leaves that tag absent, which readFrom tolerates because it
    // reads tags 1 and 2 as optional. Tag 0 has no such check.
    if (this.ssid != null)
      stream.write(this.ssid, 1);
    if (this.info != null)
      stream.write(this.info, 2);
  }

  public void readFrom(JceInputStream stream)
  {
    this.macpcell = stream.readString(0, true);
    this.ssid = stream.readString(1, false);
    this.info = stream.readString(2, false);
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.macpcell, "macpcell");
    displayer.display(this.ssid, "bssid");
    displayer.display(this.info, "info");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    // The separator flag is true for every field but the last.
    displayer.displaySimple(this.macpcell, true);
    displayer.displaySimple(this.ssid, true);
    displayer.displaySimple(this.info, false);
  }
}
