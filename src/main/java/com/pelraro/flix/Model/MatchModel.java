/*
 * Holds one match as a plain record: the two teams' names and image addresses, start and end
 * stamps, competition, channel and commentary text, and the array of stream links. Fields are set
 * and read only through accessors with no checks, so any value, including null, passes through
 * unchanged.
 */
package com.pelraro.flix.Model;

import org.json.JSONArray;

public class MatchModel {

    private int id;
    private String team1Title;
    private String team1Image;
    private String team2Title;
    private String team2Image;
    /**
     * Boxed Long stamps in epoch milliseconds, which MatchController compares with
     * System.currentTimeMillis to choose between upcoming, live and ended.
     */
    private Long startTime;
    private Long endTime;
    private String competition;
    private String channel;
    private String commentary;
    /**
     * Each entry is read as an object with server_name and server_url, and the whole array is also
     * sent to an external player as JSON text.
     */
    private JSONArray links;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTeam1Title() {
        return team1Title;
    }

    public void setTeam1Title(String team1Title) {
        this.team1Title = team1Title;
    }

    public String getTeam1Image() {
        return team1Image;
    }

    public void setTeam1Image(String team1Image) {
        this.team1Image = team1Image;
    }

    public String getTeam2Title() {
        return team2Title;
    }

    public void setTeam2Title(String team2Title) {
        this.team2Title = team2Title;
    }

    public String getTeam2Image() {
        return team2Image;
    }

    public void setTeam2Image(String team2Image) {
        this.team2Image = team2Image;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getCompetition() {
        return competition;
    }

    public void setCompetition(String competition) {
        this.competition = competition;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCommentary() {
        return commentary;
    }

    public void setCommentary(String commentary) {
        this.commentary = commentary;
    }

    public JSONArray getLinks() {
        return links;
    }

    public void setLinks(JSONArray links) {
        this.links = links;
    }
}
