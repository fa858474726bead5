package com.jaltelio.teacher.bean;

import java.io.Serializable;

/**
 * Holds one scored item: a name, an id, a float score that setScore can change, and maxs; setScore
 * stores the value as given, without clamping it to maxs.
 */
public class RatingBarBean implements Serializable {

    public String scpname;
    public int id;
    public float score;
    public int maxs;

    public String getScpname() {
        return scpname;
    }

    public int getId() {
        return id;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getMaxs() {
        return maxs;
    }
}
