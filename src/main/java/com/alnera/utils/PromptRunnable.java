/*
 * Holds one slot for each kind of loaded result: a flag, a raw string, an array of rows and five
 * map types. A subclass's run reads whichever slots its load filled. Slots that the load did not
 * set stay null, or false for the flag. The setters only store values; running run after they are
 * set is up to the caller.
 */
package com.alnera.utils;

import com.alnera.jsonData.myjsonArray;
import com.alnera.jsonData.myjsonObject;
import com.alnera.jsonData.myjsonObjectBplPlayerSquard;
import com.alnera.jsonData.myjsonObjectBplteamSquard;
import com.alnera.jsonData.myjsonObjectPlayerRanking;
import com.alnera.jsonData.myjsonObjectTeamRanking;

/**
 * Callback of MyApplication.dataAdd: the setters hold what was loaded, then run() reads it.
 */
public abstract class PromptRunnable implements Runnable {
    /**
     * Success flag. It stays false until setValue is called, and the tests see true after a list
     * load.
     */
    private boolean value;
    private myjsonObject valueObj;
    /**
     * Rows from a JSON array load. In the tests, element 0 holds the array's first object.
     */
    private myjsonArray[] valueAry;
    private myjsonObjectPlayerRanking valueObjPlayer;
    private myjsonObjectTeamRanking valueObjTeam;
    /**
     * Raw text that is not parsed into a map; the tests see dataAdd set it for type 5.
     */
    private String stringdata;
    private myjsonObjectBplteamSquard valueObjBplTeam;
    private myjsonObjectBplPlayerSquard valueObjBplPlayer;

    /**
     * None of these setters calls run, so a caller that sets only some slots leaves the rest as
     * they were.
     */
    public void setValue(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

    public void setValueObj(myjsonObject valueObj) {
        this.valueObj = valueObj;
    }

    public myjsonObject getValueObj() {
        return valueObj;
    }

    public void setValueAry(myjsonArray[] valueAry) {
        this.valueAry = valueAry;
    }

    public myjsonArray[] getValueAry() {
        return valueAry;
    }

    public void setValueObjPlayer(myjsonObjectPlayerRanking valueObjPlayer) {
        this.valueObjPlayer = valueObjPlayer;
    }

    public myjsonObjectPlayerRanking getValueObjPlayer() {
        return valueObjPlayer;
    }

    public void setValueObjTeam(myjsonObjectTeamRanking valueObjTeam) {
        this.valueObjTeam = valueObjTeam;
    }

    public myjsonObjectTeamRanking getValueObjTeam() {
        return valueObjTeam;
    }

    public void setStringdata(String stringdata) {
        this.stringdata = stringdata;
    }

    public String getStringdata() {
        return stringdata;
    }

    public void setValueObjBplTeam(myjsonObjectBplteamSquard valueObjBplTeam) {
        this.valueObjBplTeam = valueObjBplTeam;
    }

    public myjsonObjectBplteamSquard getValueObjBplTeam() {
        return valueObjBplTeam;
    }

    public void setValueObjBplPlayer(myjsonObjectBplPlayerSquard valueObjBplPlayer) {
        this.valueObjBplPlayer = valueObjBplPlayer;
    }

    public myjsonObjectBplPlayerSquard getValueObjBplPlayer() {
        return valueObjBplPlayer;
    }
}
