/*
 * Holds one app's picture address, name, comments, three links, version and package name, each
 * with its own getter and setter. Each constructor fills a different subset of these fields and
 * leaves the others null.
 */
package com.telbera.myApps;

public class myAppsInfo {
	/**
	 * This is the address handed to FetchImageTask by both the list rows and the details dialog.
	 */
	private String AppPictureUrl;
	private String AppName;
	private String AppComments;
	private String Url1;
	private String Url2;
	private String Url3;
	private String Version;
	private String Packagename;

	/**
	 * The argument order differs from the field order: version and packagename come third and
	 * fourth, and appcomments comes fifth. getMyAppsList calls it in this order.
	 */
	public myAppsInfo(String urlImage, String appname, String version,
			String packagename, String appcomments, String url1, String url2,
			String url3) {
		this.AppPictureUrl = urlImage;
		this.AppName = appname;
		this.AppComments = appcomments;
		this.Url1 = url1;
		this.Url2 = url2;
		this.Url3 = url3;
		this.Version = version;
		this.Packagename = packagename;
	}

	/**
	 * Version, package name, Url2 and Url3 stay null, so their getters return null.
	 */
	public myAppsInfo(String urlImage, String appname, String appcomments,
			String url1) {
		this.AppPictureUrl = urlImage;
		this.AppName = appname;
		this.AppComments = appcomments;
		this.Url1 = url1;

	}

	/**
	 * All fields stay null until the setters are called.
	 */
	public myAppsInfo() {
	}

	public myAppsInfo(String urlImage, String appname) {

		this.AppPictureUrl = urlImage;
		this.AppName = appname;

	}

	/**
	 * Url3, version and package name stay null.
	 */
	public myAppsInfo(String urlImage, String appname, String appcomments,
			String url1, String url2) {
		this.AppPictureUrl = urlImage;
		this.AppName = appname;
		this.AppComments = appcomments;
		this.Url1 = url1;
		this.Url2 = url2;
	}

	public void setPackageName(String packagename) {
		this.Packagename = packagename;
	}

	public String getPackageName() {
		return this.Packagename;
	}

	public void setAppVersion(String version) {
		this.Version = version;
	}

	public String getAppVersion() {
		return this.Version;
	}

	public void setAppPictureUrl(String urlImage) {
		this.AppPictureUrl = urlImage;
	}

	public String getAppPictureUrl() {
		return this.AppPictureUrl;
	}

	public void setAppName(String appName) {
		this.AppName = appName;
	}

	public String getAppName() {
		return this.AppName;
	}

	public void setAppComments(String appComments) {
		this.AppComments = appComments;
	}

	public String getAppComments() {
		return this.AppComments;
	}

	public void setUrl1(String url1) {
		this.Url1 = url1;
	}

	public String getUrl1() {
		return this.Url1;
	}

	public void setUrl2(String url2) {
		this.Url2 = url2;
	}

	public String getUrl2() {
		return this.Url2;
	}

	public void setUrl3(String url3) {
		this.Url3 = url3;
	}

	public String getUrl3() {
		return this.Url3;

	}

}
