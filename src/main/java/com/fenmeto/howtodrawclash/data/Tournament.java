/*
 * Immutable holder for one tournament. Every field is a String stored exactly as given, so counts
 * such as players or golds are shown, never computed. All fields are final and set once by the
 * constructor. Its eight arguments share one type, so passing them in the wrong order still
 * compiles and only shows up as wrong text on screen.
 */
package com.fenmeto.howtodrawclash.data;

/**
 * One tournament of the list document. Password and description are shown by PasswordActivity.
 */
public class Tournament {

    private final String title;
    private final String length;
    private final String players;
    private final String status;
    private final String golds;
    private final String cards;
    private final String password;
    private final String description;

    public Tournament(String title, String length, String players, String status, String golds,
                      String cards, String password, String description) {
        this.title = title;
        this.length = length;
        this.players = players;
        this.status = status;
        this.golds = golds;
        this.cards = cards;
        this.password = password;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getLength() {
        return length;
    }

    public String getPlayers() {
        return players;
    }

    public String getStatus() {
        return status;
    }

    public String getGolds() {
        return golds;
    }

    public String getCards() {
        return cards;
    }

    public String getPassword() {
        return password;
    }

    public String getDescription() {
        return description;
    }
}
