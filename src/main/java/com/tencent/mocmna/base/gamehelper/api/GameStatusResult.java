/*
 * Gson-mapped game status reply: the JSON key curstat fills curStat and usrCount fills usrCount.
 */
package com.tencent.mocmna.base.gamehelper.api;

import com.google.gson.annotations.SerializedName;

public class GameStatusResult {
	
	@SerializedName("curstat")
	private int curStat = -1;
	@SerializedName("usrCount")
	private int usrCount = 0;
	
	public void setCurStat(int curStat) {
		this.curStat = curStat;
	}
	
	public int getCurStat() {
		return curStat;
	}
	
	public void setUsrCount(int usrCount) {
		this.usrCount = usrCount;
	}
	
	public int getUsrCount() {
		return usrCount;
	}
	
	@Override
	public String toString() {
		return "GameStatusResult{" +
				"curstat = '" + curStat + '\'' +
				",usrCount = '" + usrCount + '\'' +
				"}";
	}
}
