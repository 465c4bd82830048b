package com.luoli.oubin.web;

/**
 * The profile the wizard collects; sent to the page as AppMyInfo JSON.
 */
public class BasicInfo {
    private int weight;
    private int gender;
    private int sportsLevel;

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getSportsLevel() {
        return sportsLevel;
    }

    public void setSportsLevel(int sportsLevel) {
        this.sportsLevel = sportsLevel;
    }
}
