package com.ixnonix.model;

import java.io.Serializable;
import java.util.List;

/**
 * A place as the places service returns it (JSON field names), plus whether the user entered it
 * by hand.
 */
public class Place implements Serializable {

	public String name;
	public String reference;
	public String vicinity;
	public String formatted_address;
	public String formatted_phone_number;
	public Geometry geometry;
	public OpeningHours opening_hours;
	private boolean custom;

	public boolean isCustom() {
		return custom;
	}

	public void setCustom(boolean custom) {
		this.custom = custom;
	}

	public static class Geometry implements Serializable {
		public Location location;
	}

	public static class Location implements Serializable {
		public double lat;
		public double lng;
	}

	public static class OpeningHours implements Serializable {
		public List<Period> periods;
	}

	public static class Period implements Serializable {
		public Open open;
		public Close close;
	}

	/** Opening: day 0 (Sunday) to 6, time as hhmm. */
	public static class Open implements Serializable {
		public int day;
		public int time;
	}

	/** Closing: day 0 (Sunday) to 6, time as hhmm. */
	public static class Close implements Serializable {
		public int day;
		public int time;
	}
}
