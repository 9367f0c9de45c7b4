/*
 * Holds a player's achievement progress as mutable counters and flags in one Serializable object,
 * with no range checks. Each per-game counter (games, days, and used and unused bonuses by type)
 * has get, set, increment by one and flush to zero. The run count and the all-time bonus counters
 * have only get and increment, so this class never lowers them. The time value and two of the
 * flags are replaced whole through setters.
 */
package com.jalbenex.twistofwrist.android.google;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping fields changes it, and instances serialized before such a change no longer deserialize.
 */
public class Achievements implements Serializable {
    /**
     * The only double field, with no increment or flush; it is set whole through setTime.
     */
    private double  time = 0;

    //Number of games in a row
    private int gamesCount = 0;

    //Days in row played
    private int daysSequence = 0;

    //Used the time machine in the game
    private int usedTimeMachineInGames = 0;

    //Used  the rocket in the game
    private int usedRocketInGames = 0;

    //Used the destroyer in the game
    private int usedDestroyerInGames = 0;

    //Not used time machine in the game
    private int unusedTimeMachineInGames = 0;

    //Did not spend rocket in the game
    private int unusedRocketInGames = 0;

    //Did not spend the destroyer in the game
    private int unusedDestroyerInGames = 0;

    //Run game
    private int runGameCount = 0;

    //The player lasted 100 s without a bonus
    private boolean is100secWithoutBonus;

    //Used  time machine  for all time
    private int usedTimeMachineForAllTime;

    //Used  rocket for all time
    private int usedRocketForAllTime;

    //Used  destroyer for all time
    private int usedDestroyerForAllTime;

    //User bought a bonus for the ball
    private boolean isBuyBonusForBall;



    /**
     * Like the other flags, it starts false by Java default; it is read and written through
     * isBallForTwitter and setBallForTwitter.
     */
    private boolean isBallForTwitter;



    public double getTime() {
        return time;
    }

    public void setTime(double time) {
        this.time = time;
    }

    public int getGamesCount() {
        return gamesCount;
    }

    public void setGamesCount(int gamesCount) {
        this.gamesCount = gamesCount;
    }

    /**
     * Adds one with no upper bound. As with every increment here, past Integer.MAX_VALUE the int
     * wraps to a negative number.
     */
    public void incrementGamesCount(){
        gamesCount++;
    }

    /**
     * This reset to 0 is the only way down, since there is no decrement: a run either grows by one
     * or restarts.
     */
    public void flushGamesCount(){
        gamesCount = 0;
    }

    public int getDaysSequence() {
        return daysSequence;
    }

    public void setDaysSequence(int daysSequence) {
        this.daysSequence = daysSequence;
    }

    /**
     * Follows the same increment-and-flush pattern as gamesCount, kept separately for day streaks.
     */
    public void incrementDaysSequence(){
        daysSequence++;
    }

    public void flushDaysSequence(){
        daysSequence = 0;
    }

    public int getUsedTimeMachineInGames() {
        return usedTimeMachineInGames;
    }

    public void setUsedTimeMachineInGames(int usedTimeMachineInGames) {
        this.usedTimeMachineInGames = usedTimeMachineInGames;
    }

    public void incrementUsedTimeMachineInGames(){
        this.usedTimeMachineInGames++;
    }

    public void flushUsedTimeMachineInGames(){
        this.usedTimeMachineInGames = 0;
    }

    public int getUsedRocketInGames() {
        return usedRocketInGames;
    }

    public void setUsedRocketInGames(int usedRocketInGames) {
        this.usedRocketInGames = usedRocketInGames;
    }

    public void incrementUsedRocketInGames(){
        usedRocketInGames++;
    }

    public void flushUsedRocketInGames(){
        usedRocketInGames = 0;
    }

    public int getUsedDestroyerInGames() {
        return usedDestroyerInGames;
    }

    public void setUsedDestroyerInGames(int usedDestroyerInGames) {
        this.usedDestroyerInGames = usedDestroyerInGames;
    }

    public void incrementUsedDestroyerInGames(){
        usedDestroyerInGames++;
    }

    public void flushUsedDestroyerInGames(){
        usedDestroyerInGames = 0;
    }

    public int getUnusedTimeMachineInGames() {
        return unusedTimeMachineInGames;
    }

    public void setUnusedTimeMachineInGames(int unusedTimeMachineInGames) {
        this.unusedTimeMachineInGames = unusedTimeMachineInGames;
    }

    public void incrementUnusedTimeMachineInGames(){
        unusedTimeMachineInGames++;
    }

    public void flushUnusedTimeMachineInGames(){
        unusedTimeMachineInGames = 0;
    }

    public int getUnusedRocketInGames() {
        return unusedRocketInGames;
    }

    public void setUnusedRocketInGames(int unusedRocketInGames) {
        this.unusedRocketInGames = unusedRocketInGames;
    }

    public void incrementUnusedRocketInGames(){
        unusedRocketInGames++;
    }

    public void flushUnusedRocketInGames(){
        unusedRocketInGames = 0;
    }

    public int getUnusedDestroyerInGames() {
        return unusedDestroyerInGames;
    }

    public void setUnusedDestroyerInGames(int unusedDestroyerInGames) {
        this.unusedDestroyerInGames = unusedDestroyerInGames;
    }

    public void incrementUnusedDestroyerInGames(){
        unusedDestroyerInGames++;
    }

    public void flushUnusedDestroyerInGames(){
        unusedDestroyerInGames = 0;
    }

    /**
     * runGameCount has no setter or flush, so apart from deserialization it only grows from 0.
     */
    public int getRunGameCount() {
        return runGameCount;
    }

    public void incrementRunGameCount(){
        runGameCount++;
    }

    /**
     * Nothing sets this flag back to false except an explicit set100secWithoutBonus(false).
     */
    public boolean is100secWithoutBonus() {
        return is100secWithoutBonus;
    }

    public void set100secWithoutBonus(boolean is100secWithoutBonus) {
        this.is100secWithoutBonus = is100secWithoutBonus;
    }

    /**
     * Unlike usedTimeMachineInGames, this total has no flush, so it keeps counting across per-game
     * resets.
     */
    public int getUsedTimeMachineForAllTime() {
        return usedTimeMachineForAllTime;
    }

    public void incrementUsedTimeMachineForAllTime(){
        usedTimeMachineForAllTime++;
    }

    /**
     * The same never-reset total, for rocket uses.
     */
    public int getUsedRocketForAllTime() {
        return usedRocketForAllTime;
    }

    public void incrementUsedRocketForAllTime(){
        usedRocketForAllTime++;
    }

    /**
     * The same never-reset total, for destroyer uses.
     */
    public int getUsedDestroyerForAllTime() {
        return usedDestroyerForAllTime;
    }

    public void incrementUsedDestroyerForAllTime(){
        usedDestroyerForAllTime++;
    }

    public boolean isBallForTwitter() {
        return this.isBallForTwitter;
    }

    public void setBallForTwitter(boolean isBallForTwitter) {
        this.isBallForTwitter = isBallForTwitter;
    }

}
