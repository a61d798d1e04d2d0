/*
 * Pairs a signDate string with a signJifen string, both supplied at construction and replaceable
 * later through the setters.
 */
package com.garteno.hdcCustomer.model;

public class ContiniuSign {


	/**
	 * This is the only constructor, so both values must be given when the object is created; null
	 * is stored as given.
	 */
	public ContiniuSign(String signDate, String signJifen) {
		super();
		this.signDate = signDate;
		this.signJifen = signJifen;
	}


	private String signDate;
	private String signJifen;


	public String getSignDate() {
		return signDate;
	}


	public void setSignDate(String signDate) {
		this.signDate = signDate;
	}


	public String getSignJifen() {
		return signJifen;
	}


	public void setSignJifen(String signJifen) {
		this.signJifen = signJifen;
	}
	
	

}
