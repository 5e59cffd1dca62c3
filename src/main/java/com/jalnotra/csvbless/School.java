/*
 * Serializable bean pairing a text name with a double score, which the writer tests reach by
 * property path such as school.name or score.
 */
package com.jalnotra.csvbless;

import java.io.Serializable;

/**
 * Sample bean held by Foo; the path "school.name" reads getSchool().getName().
 */
public class School implements Serializable {
    
    private String name;
    private double score;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    /**
     * Goes through the setters, so of("SMA 1", 90d) yields the same bean as setting both fields by
     * hand.
     */
    public static School of(String name, double score) {
        School school = new School();
        school.setName(name);
        school.setScore(score);
        return school;
    }
}
