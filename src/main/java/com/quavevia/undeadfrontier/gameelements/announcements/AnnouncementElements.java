/*
 * Keeps one announcement's id, title, message and offers as passed to the constructor; only the
 * offers can be read back.
 */
package com.quavevia.undeadfrontier.gameelements.announcements;

import java.util.ArrayList;

/**
 * Plain holder for one announcement and its offers.
 */
public class AnnouncementElements {
	private int id;
	private String title;
	private String message;
	private ArrayList<AnnouncementOffers> offers;

	public AnnouncementElements(int id, String title, String message, ArrayList<AnnouncementOffers> offers) {
		this.id = id;
		this.title = title;
		this.message = message;
		this.offers = offers;
	}

	/**
	 * Returns the same list the constructor got, so changes made through either reference show in
	 * both.
	 */
	public ArrayList<AnnouncementOffers> getOffers() {
		return offers;
	}
}
