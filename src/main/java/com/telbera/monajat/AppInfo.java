package com.telbera.monajat;

/**
 * One row of the prayer: its text and, when the translation is shown, the translation.
 */
public class AppInfo {
	private String text;
	/**
	 * Null when the row was built with the text alone; the adapter then shows one_row.
	 */
	private String translation;

	public AppInfo(String text) {
		this.text = text;
	}

	public AppInfo(String text, String translation) {
		this.text = text;
		this.translation = translation;
	}

	public String getText() {
		return text;
	}

	public String getTranslation() {
		return translation;
	}
}
