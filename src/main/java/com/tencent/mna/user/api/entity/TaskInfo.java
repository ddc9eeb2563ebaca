package com.tencent.mna.user.api.entity;

/**
 * One task of the user's mission list: its reward and how often it was done.
 */
public class TaskInfo implements Cloneable {
    private int taskId;
    private int score;
    private int gold;
    private int finishedTimes;
    /** The task's condition is met (its reward may still be unclaimed). */
    private boolean finished;

    public TaskInfo(int taskId, int score, int gold, int finishedTimes, boolean finished) {
        this.taskId = taskId;
        this.score = score;
        this.gold = gold;
        this.finishedTimes = finishedTimes;
        this.finished = finished;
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

    public boolean isFinished() {
        return finished;
    }

    /** The reward was given at least once. */
    public boolean isHasFinished() {
        return finishedTimes > 0;
    }

    @Override
    public TaskInfo clone() {
        return new TaskInfo(taskId, score, gold, finishedTimes, finished);
    }

    @Override
    public String toString() {
        return "TaskInfo{taskId=" + taskId + ", score=" + score + ", gold=" + gold + ", finishedTimes="
                + finishedTimes + ", finished=" + finished + "}";
    }
}
