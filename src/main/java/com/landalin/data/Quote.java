/*
 * Data holder for a quote with author name, full text, a short preview, a category number or
 * category name, and favourite and read flags. Each constructor derives quote_start as the first
 * third of the text plus "...": a 10-character text keeps 10/3 = 3 characters, and empty text
 * gives just "...". A null text throws NullPointerException at that substring. ALL (0) and PEOPLE
 * (-1) are the category values set by the one- and two-argument constructors.
 */
package com.landalin.data;

public class Quote {

	public int id;

	public String name;
	public String quote_full;
	public String quote_start;
	public boolean inFavorites;
	public boolean isRead;
	public int category;
	public String categoryName;

	public static int ALL = 0;
	public static int PEOPLE = -1;


	public Quote(String quote_full, String name, int category) {
		this.name = name;
		this.quote_full = quote_full;
		String cutQuote = this.quote_full.substring(0, this.quote_full.length()/3) + "...";
		this.quote_start = cutQuote;
		this.category = category;
		inFavorites = false;
		isRead = false;
	}

	/**
	 * Sets categoryName only, so the category number keeps its default 0, the same value as ALL.
	 */
	public Quote(String quote_full, String name, String categoryName) {
		this.name = name;
		this.quote_full = quote_full;
		this.quote_start = this.quote_full.substring(0, this.quote_full.length()/3) + "...";
		this.categoryName = categoryName;
		inFavorites = false;
		isRead = false;
	}

	public Quote(String quote_full, String name) {
		this.name = name;
		this.quote_full = quote_full;
		String cutQuote = this.quote_full.substring(0, this.quote_full.length()/3) + "...";
		this.quote_start = cutQuote;
		category = PEOPLE;
		inFavorites = false;
		isRead = false;
	}

	public Quote(String quote_full) {
		this.name = "";
		this.quote_full = quote_full;
		String cutQuote = this.quote_full.substring(0, this.quote_full.length()/3) + "...";
		this.quote_start = cutQuote;
		category = ALL;
		inFavorites = false;
		isRead = false;
	}

	/**
	 * The only constructor that sets id; every other one leaves it 0.
	 */
	public Quote(int id, String quote_full, String name, int category, boolean inFavorites) {
		this.id = id;
		this.quote_full = quote_full;
		this.name = name;
		String cutQuote = this.quote_full.substring(0, this.quote_full.length()/3) + "...";
		this.quote_start = cutQuote;
		this.category = category;
		this.inFavorites = inFavorites;
		isRead = false;
	}

	//копирует цитату, не учитывая id
	public Quote(Quote quote) {
		// categoryName is not copied either and stays null, and quote_start is recomputed from the
		// copied text.
		this.name = quote.name;
		this.quote_full = quote.quote_full;
		String cutQuote = this.quote_full.substring(0, this.quote_full.length()/3) + "...";
		this.quote_start = cutQuote;
		this.category = quote.category;
		this.inFavorites = quote.inFavorites;
		this.isRead = quote.isRead;
	}
}
