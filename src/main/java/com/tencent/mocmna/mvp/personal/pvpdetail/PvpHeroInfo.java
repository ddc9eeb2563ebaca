/*
 * Plain data holder for one hero's line in a match: the game result, hero id, icon and name, the
 * match and player ids, a kda text, kill, death and assist counts, and an mvp flag. Each field has
 * a getter and a setter that store or return the value as given, with no checks or conversion. A
 * new instance starts with null strings, zero counts and isMvp false until the setters fill it.
 */
package com.tencent.mocmna.mvp.personal.pvpdetail;

/**
 * 详细对战-英雄对象
 *
 */
public class PvpHeroInfo {

    //对战结果
    private String gameResult;

    //heroId
    private String heroId;
    //heroIcon
    private String heroIcon;
    //heroName
    private String heroName;
    //pvpid
    private String pvpId;
    //vopenid
    private String openId;
    //kda
    private String kda;
    //killCnt
    private int killCount;
    //deadCnt
    private int deadCount;
    //assistCnt
    private int assistCount;
    //isMvp
    private boolean isMvp;

    public String getGameResult(){
        return gameResult;
    }

    public void setGameResult(String result) {
        this.gameResult = result;
    }

    public String getHeroId(){
        return heroId;
    }

    public void setHeroId(String heroId){
        this.heroId = heroId;
    }

    public String getHeroIcon(){
        return heroIcon;
    }

    public void setHeroIcon(String heroIcon){
        this.heroIcon = heroIcon;
    }

    public String getHeroName(){
        return heroName;
    }

    public void setHeroName(String heroName){
        this.heroName = heroName;
    }

    public String getPvpId(){
        return pvpId;
    }

    public void setPvpId(String pvpId){
        this.pvpId = pvpId;
    }

    public String getOpenId(){
        return openId;
    }

    public void setOpenId(String openId){
        this.openId = openId;
    }

    public String getKda(){
        return kda;
    }

    /**
     * The kda text is stored separately and is never computed from the three counts, so a caller
     * must keep the two consistent.
     */
    public void setKda(String kda){
        this.kda = kda;
    }

    public int getKillCount(){
        return killCount;
    }

    public void setKillCount(int killCount){
        this.killCount = killCount;
    }

    public int getDeadCount(){

        return deadCount;
    }

    public void setDeadCount(int deadCount){
        this.deadCount = deadCount;
    }

    public int getAssistCount(){
        return assistCount;
    }

    public void setAssistCount(int assistCount){
        this.assistCount = assistCount;
    }

    public boolean isMvp(){
        return isMvp;
    }

    /**
     * isMvp and setMvp follow the boolean property naming pattern, so the property reads as mvp
     * rather than isMvp.
     */
    public void setMvp(boolean isMvp){
        this.isMvp = isMvp;
    }


    /**
     * The labels use raw key names instead of the field names, for example heroID1 for heroId,
     * vopenid for openId and killCnt for killCount. String values are wrapped in single quotes, so
     * a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "PvpHeroInfo{" +
                "gameResult='" + gameResult + '\'' +
                ", heroID1='" + heroId + '\'' +
                ", HeroIcon='" + heroIcon + '\'' +
                ", HeroName='" + heroName + '\'' +
                ", pvpid='" + pvpId + '\'' +
                ", vopenid='" + openId + '\'' +
                ", kda='" + kda + '\'' +
                ", killCnt=" + killCount +
                ", deadCnt=" + deadCount +
                ", assistCnt=" + assistCount +
                ", isMvp=" + isMvp +
                '}';
    }
}
