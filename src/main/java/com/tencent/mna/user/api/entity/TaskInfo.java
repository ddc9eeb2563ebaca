package com.tencent.mna.user.api.entity;

/**
 * One task of the user's mission list: its reward and how often it was done.
 */
public class TaskInfo implements Cloneable {
    private int taskId;
    private int score;
    private int gold;
    private int finishedTimes;

    public TaskInfo(int taskId, int score, int gold, int finishedTimes) {
        this.taskId = taskId;
        this.score = score;
        this.gold = gold;
        this.finishedTimes = finishedTimes;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getScore() {
        return score;
    }

    public int getGold() {
        return gold;
    }

    public int getFinishedTimes() {
        return finishedTimes;
    }

    @Override
    public TaskInfo clone() {
        return new TaskInfo(taskId, score, gold, finishedTimes);
    }

    @Override
    public String toString() {
        return "TaskInfo{taskId=" + taskId + ", score=" + score + ", gold=" + gold + ", finishedTimes="
                + finishedTimes + "}";
    }
}
