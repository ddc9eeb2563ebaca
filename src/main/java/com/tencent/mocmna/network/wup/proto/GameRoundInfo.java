/*
 * Carries one round's figures as two strings and six ints. writeTo encodes them under JCE tags 0
 * to 7 in declaration order, and readFrom decodes them by the same tags with every field required.
 * Having no list fields, it needs no static decode template.
 */
package com.tencent.mocmna.network.wup.proto;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GameRoundInfo extends JceStruct
{
  public String battleID = "";
  public String heroID = "";
  public int killCnt = 0;
  public int deadCnt = 0;
  public int assitCnt = 0;
  public int mvpCnt = 0;
  public int gameType = 0;
  public int acnt1MvpScoreTTH = 0;

  public GameRoundInfo()
  {
  }

  public GameRoundInfo(String battleID, String heroID, int killCnt, int deadCnt, int assitCnt, int mvpCnt, int gameType, int acnt1MvpScoreTTH)
  {
    this.battleID = battleID;
    this.heroID = heroID;
    this.killCnt = killCnt;
    this.deadCnt = deadCnt;
    this.assitCnt = assitCnt;
    this.mvpCnt = mvpCnt;
    this.gameType = gameType;
    this.acnt1MvpScoreTTH = acnt1MvpScoreTTH;
  }

  public void writeTo(JceOutputStream stream)
  {
    // The tag numbers are the wire identity of each field. Renumbering or swapping them on one
    // side only makes encoded data decode into the wrong fields or fail the required check.
    stream.write(this.battleID, 0);
    stream.write(this.heroID, 1);
    stream.write(this.killCnt, 2);
    stream.write(this.deadCnt, 3);
    stream.write(this.assitCnt, 4);
    stream.write(this.mvpCnt, 5);
    stream.write(this.gameType, 6);
    stream.write(this.acnt1MvpScoreTTH, 7);
  }

  public void readFrom(JceInputStream stream)
  {
    this.battleID = stream.readString(0, true);
    this.heroID = stream.readString(1, true);
    // Each int read passes the field's current value so the stream knows which type to expect. The
    // value read from the stream then replaces it.
    this.killCnt = stream.read(this.killCnt, 2, true);
    this.deadCnt = stream.read(this.deadCnt, 3, true);
    this.assitCnt = stream.read(this.assitCnt, 4, true);
    this.mvpCnt = stream.read(this.mvpCnt, 5, true);
    this.gameType = stream.read(this.gameType, 6, true);
    this.acnt1MvpScoreTTH = stream.read(this.acnt1MvpScoreTTH, 7, true);
  }
}
