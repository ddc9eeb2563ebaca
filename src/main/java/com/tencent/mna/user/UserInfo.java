package com.tencent.mna.user;

import android.util.SparseArray;

import com.tencent.mna.user.api.entity.TaskInfo;

/**
 * The signed-in user: name, head image, level and score, gold, rights, and the mission list.
 * A user that is not signed in has an empty open id.
 */
public class UserInfo implements Cloneable {
    private String open_id = "";
    public String nick_name = "";
    public String head_icon_url = "";
    public int level;
    /** The score, and the scores where the current and the next level start. */
    public int score;
    public int curLevel;
    public int nextLevel;
    public int gold;
    /** The rights held, as the server lists them. */
    public String right = "";
    private SparseArray<TaskInfo> missonStatus = new SparseArray<>();

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String openId) {
        this.open_id = openId == null ? "" : openId;
    }

    /** Task id to task. */
    public SparseArray<TaskInfo> getMissonStatus() {
        return missonStatus;
    }

    /** Every task of the list has been done at least once (an empty list counts as done). */
    public boolean isMissionFinish() {
        for (int i = 0; i < missonStatus.size(); i++) {
            if (missonStatus.valueAt(i).getFinishedTimes() <= 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public UserInfo clone() {
        UserInfo copy;
        try {
            copy = (UserInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        copy.missonStatus = new SparseArray<>();
        for (int i = 0; i < missonStatus.size(); i++) {
            copy.missonStatus.put(missonStatus.keyAt(i), missonStatus.valueAt(i).clone());
        }
        return copy;
    }

    @Override
    public String toString() {
        return "UserInfo{open_id=" + open_id + ", nick_name=" + nick_name + ", level=" + level + ", score=" + score
                + ", gold=" + gold + ", right=" + right + ", missons=" + missonStatus.size() + "}";
    }
}
