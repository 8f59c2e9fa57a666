/*
 * Plain data holder for one joke: its database key, text, vote count and an in-memory read flag;
 * both argument constructors start at 0 votes and unread.
 */
package com.landalin.data;

public class Joke {

    public String jokeKey;
	public String jokeText;
	public int jokeVotes;
    public boolean isRead;

	public Joke(String jokeKey, String joke_text) {
        this.jokeKey = jokeKey;
		this.jokeText = joke_text;
		jokeVotes = 0;
		isRead = false;
	}

	public Joke(String joke_text) {
        jokeKey = "";
		this.jokeText = joke_text;
		jokeVotes = 0;
		isRead = false;
	}

	public Joke(){ }

}
