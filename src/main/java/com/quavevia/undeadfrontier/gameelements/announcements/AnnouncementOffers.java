/*
 * Holds the data of one announcement offer as plain fields. The single constructor passes each of
 * its eighteen arguments to the matching setter, and the getters read them back. No method checks,
 * converts or combines values, so the two date fields stay as the strings given and null is stored
 * like any other value. The income array is kept by reference, so the caller and the offer share
 * it.
 */
package com.quavevia.undeadfrontier.gameelements.announcements;

public class AnnouncementOffers {
	private int offer_id;
	private int offer_discount;
	/**
	 * Shared with whoever passed it in, since the setter stores the reference and the getter
	 * returns it without copying.
	 */
	private int[] offer_income;
	private String offer_title;
	private String offer_alertType;
	private String offer_description;
	private String offer_offerType;
	private String offer_ppiType;
	/**
	 * Dates are kept as raw text; nothing here parses, checks or compares them, so a bad date is
	 * stored as given.
	 */
	private String offer_fromDate;
	private String offer_toDate;
	private String offer_songName;
	private String offer_albumName;
	private String offer_artistName;
	private String offer_ppaType;
	private String offer_code;
	private String offer_categoryCode;
	private String offer_url;
	private String offer_crossCheckUrl;
	/**
	 * Arguments come in a different order from the field declarations. For example, discount and
	 * income follow the artist name, and album name comes before song name. Because most arguments
	 * are Strings, swapping two of them still compiles and silently stores each in the other's
	 * field.
	 */
	public AnnouncementOffers(int offer_id, String offer_title,
			String offer_alertType, String offer_description,
			String offer_fromDate, String offer_toDate, String offer_offerType,
			String offer_ppiType, String offer_url,
			String offer_crossCheckUrl, String offer_albumName,
			String offer_songName, String offer_artistName, int offer_discount,
			int[] offer_income, String offer_ppaType, String offer_code, String offer_categoryCode) {
		
		// Every field is assigned through its public setter, so any change made to a setter also
		// changes how construction stores that value.
		setOffer_id(offer_id);
		setOffer_title(offer_title);
		setOffer_alertType(offer_alertType);
		setOffer_description(offer_description);
		setOffer_fromDate(offer_fromDate);
		setOffer_toDate(offer_toDate);
		setOffer_offerType(offer_offerType);
		setOffer_ppiType(offer_ppiType);
		setOffer_url(offer_url);
		setOffer_crossCheckUrl(offer_crossCheckUrl);
		setOffer_albumName(offer_albumName);
		setOffer_songName(offer_songName);
		setOffer_artistName(offer_artistName);
		setOffer_discount(offer_discount);
		setOffer_income(offer_income);
		setOffer_ppaType(offer_ppaType);
		setOffer_code(offer_code);
		setOffer_categoryCode(offer_categoryCode);
	}
	
	public void setOffer_id(int offer_id){
		this.offer_id = offer_id;
	}
	
	public void setOffer_title(String offer_title){
		this.offer_title = offer_title;
	}
	
	public void setOffer_alertType(String offer_alertType){
		this.offer_alertType = offer_alertType;
	}
	
	public void setOffer_description(String offer_description){
		this.offer_description = offer_description;
	}
	
	public void setOffer_fromDate(String offer_fromDate){
		this.offer_fromDate = offer_fromDate;
	}
	
	public void setOffer_toDate(String offer_toDate){
		this.offer_toDate = offer_toDate;
	}
	
	public void setOffer_offerType(String offer_offerType){
		this.offer_offerType = offer_offerType;
	}
	
	public void setOffer_ppiType(String offer_ppiType){
		this.offer_ppiType = offer_ppiType;
	}
	
	public void setOffer_url(String offer_url){
		this.offer_url = offer_url;
	}
	
	public void setOffer_crossCheckUrl(String offer_crossCheckUrl){
		this.offer_crossCheckUrl = offer_crossCheckUrl;
	}
	
	public void setOffer_albumName(String offer_albumName){
		this.offer_albumName = offer_albumName;
	}
	
	public void setOffer_songName(String offer_songName){
		this.offer_songName = offer_songName;
	}
	
	public void setOffer_artistName(String offer_artistName){
		this.offer_artistName = offer_artistName;
	}
	
	/**
	 * Any int is accepted, including negatives; no range is enforced here.
	 */
	public void setOffer_discount(int offer_discount){
		this.offer_discount = offer_discount;
	}
	
	/**
	 * Stores the array reference itself, so later writes to the caller's array also change this
	 * offer's income.
	 */
	public void setOffer_income(int[] offer_income){
		this.offer_income = offer_income;
	}
	
	public void setOffer_ppaType(String offer_ppaType){
		this.offer_ppaType = offer_ppaType;
	}
	
	public void setOffer_code(String offer_code){
		this.offer_code = offer_code;
	}
	
	public void setOffer_categoryCode(String offer_categoryCode){
		this.offer_categoryCode = offer_categoryCode;
	}
		
	public int getOffer_id(){
		return offer_id;
	}
	
	public String getOffer_title(){
		return offer_title;
	}
	
	public String getOffer_alertType(){
		return offer_alertType;
	}
	
	public String getOffer_description(){
		return offer_description;
	}
	
	public String getOffer_fromDate(){
		return offer_fromDate;
	}
	
	public String getOffer_toDate(){
		return offer_toDate;
	}
	
	public String getOffer_offerType(){
		return offer_offerType;
	}
	
	public String getOffer_ppiType(){
		return offer_ppiType;
	}
	
	public String getOffer_url(){
		return offer_url;
	}
	
	public String getOffer_crossCheckUrl(){
		return offer_crossCheckUrl;
	}
	
	public String getOffer_albumName(){
		return offer_albumName;
	}
	
	public String getOffer_songName(){
		return offer_songName;
	}
	
	public String getOffer_artistName(){
		return offer_artistName;
	}
	
	public int getOffer_discount(){
		return offer_discount;
	}
	
	/**
	 * Returns the stored array, not a copy, so writing into the result changes the offer.
	 */
	public int[] getOffer_income(){
		return offer_income;
	}
	
	public String getOffer_ppaType(){
		return offer_ppaType;
	}
	
	public String getOffer_code() {
		return offer_code;
	}
	
	/**
	 * Like every getter here, returns the value last given to the constructor or setter,
	 * unchanged.
	 */
	public String getOffer_categoryCode(){
		return offer_categoryCode;
	}
}
