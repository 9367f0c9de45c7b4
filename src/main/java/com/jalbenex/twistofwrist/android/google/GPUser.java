/*
 * A plain holder for one leaderboard entry. It has four independent fields with no checks, each
 * null or zero until set, and a toString for logs.
 */
package com.jalbenex.twistofwrist.android.google;

/** A player from the Play Games leaderboard: name, display score, photo URL and raw score in ms. */
public class GPUser {
    private String name;
    private String result;
    private String photo;
    private long score;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    @Override
    public String toString() {
        // A fresh object prints as GPUser [name=null, result=null, photo=null, score=0].
        return "GPUser [name=" + name + ", result=" + result + ", photo=" + photo + ", score=" + score + "]";
    }
}
