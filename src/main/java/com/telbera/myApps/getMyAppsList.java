package com.telbera.myApps;

import java.util.ArrayList;

/**
 * Parses the app list text into entries; each parser instance is meant to be used once.
 */
public class getMyAppsList {
	/**
	 * These fields persist across apps, so a key missing from one app keeps the value from the app
	 * before it.
	 */
	private String name = "", ver = "1", packagename = "", url = "", desc = "",
			u1 = "", u2 = "", u3 = "";
	private ArrayList<myAppsInfo> listMyAppsInfo = new ArrayList<myAppsInfo>();
	private String myAppsStr;

	public getMyAppsList(String text) {

		this.myAppsStr = text;
	}

	// Apps are separated by ";;", fields by ";", key and value by "::";
	// "#" stands for a line break.
	public ArrayList<myAppsInfo> getMyAppsListInfo() {
		if (myAppsStr != null) {

			// Real newlines are dropped first, so only "#" turns into line breaks in the values.
			myAppsStr = myAppsStr.replace("\n", "");
			myAppsStr = myAppsStr.replace("#", "\n");
			String[] apps = myAppsStr.split(";;");
			for (int i = 0; i < apps.length; i++) {
				String[] fields = apps[i].split(";");
				for (int j = 0; j < fields.length; j++) {
					// An empty value is kept as ""; a field without "::" has no value and is
					// skipped.
					String[] keyValue = fields[j].split("::", -1);
					if (keyValue.length < 2)
						continue;
					if (keyValue[0].equals("url"))
						url = keyValue[1];
					if (keyValue[0].equals("name"))
						name = keyValue[1];
					if (keyValue[0].equals("desc"))
						desc = keyValue[1];
					if (keyValue[0].equals("u1"))
						u1 = keyValue[1];
					if (keyValue[0].equals("u2"))
						u2 = keyValue[1];
					if (keyValue[0].equals("u3"))
						u3 = keyValue[1];
					if (keyValue[0].equals("ver"))
						ver = keyValue[1];
					if (keyValue[0].equals("packagename"))
						packagename = keyValue[1];

				}
				listMyAppsInfo.add(new myAppsInfo(url, name, ver, packagename,
						desc, u1, u2, u3));
			}
		}

		// The text is parsed once; later calls return the same list.
		myAppsStr = null;
		return listMyAppsInfo;
	}

}
