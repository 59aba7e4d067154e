/*
 * Models a book whose volume field acts as a stock count: take() lowers it only while it is above
 * zero and reports success, and bring() raises it without limit. Constructors that omit pages and
 * year fill them with random values, and volume defaults to 1.
 */
package hu.lannenix.library.demo;

import java.util.concurrent.ThreadLocalRandom;

public class Book {
	private String title;
	private String author;
	private int pages;
	private int publishYear;
	private int volume;
	
	public Book() {
		this.title = "Nobody's memories";
		this.author = "Nobody";
		this.pages = generatePages();
		this.publishYear = generatePublishYear();
		this.volume = 1;
	}
	
	public Book(String title, String author) {
		this(title, author, generatePages(), generatePublishYear(), 1);
	}
	
	public Book(String title, String author, int pages, int publishYear, int volume) {
		this.title = title;
		this.author = author;
		this.pages = pages;
		this.publishYear = publishYear;
		this.volume = volume;
	}
	
	@Override
	public String toString() {
		return "Book [title=" + title + ", author=" + author + ", pages=" + pages + ", publishYear=" + publishYear + ", volume=" + volume + "]";
	}
	
	private static int generatePages() {
		// The upper bound is exclusive, so pages fall in 50..499.
		return ThreadLocalRandom.current().nextInt(50, 500);
	}
	
	private static int generatePublishYear() {
		// Years fall in 1950..2016, since the bound 2017 is excluded.
		return ThreadLocalRandom.current().nextInt(1950, 2017);
	}
	
	public void bring(){
		volume++;
	}
	
	public boolean take() {
		if (volume>0) {
			volume--;
			return true;
		} else return false;
	}

	public String getAuthor() {
		return author;
	}

	public String getTitle() {
		return title;
	}
	
}
