package com.branerix.ln.studio.common.core.cache;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A domain of the application as cached from the server: data type, description, enumeration
 * values (in server order) and segments.
 */
public class FourglDomain {

	/** One value of an enumerated domain */
	public static class EnumValue {
		private final String name;
		private final String description;
		private final String position;

		public EnumValue(String name, String description, String position) {
			this.name = name;
			this.description = description;
			this.position = position;
		}

		public String getName() {
			return name;
		}

		public String getDescription() {
			return description;
		}

		public String getPosition() {
			return position;
		}
	}

	/** One segment (start, length) of a segmented domain */
	public class Segment {
		private final int start;
		private final int length;

		public Segment(int start, int length) {
			this.start = start;
			this.length = length;
		}

		public int getStart() {
			return start;
		}

		public int getLength() {
			return length;
		}
	}

	private final String name;
	private String datatype;
	private String description;
	private Map<String, EnumValue> enumerations = new LinkedHashMap<String, EnumValue>();
	private final List<Segment> segments = new ArrayList<Segment>();

	public FourglDomain(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getDatatype() {
		return datatype;
	}

	public void setDatatype(String datatype) {
		this.datatype = datatype;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void addEnum(String enumName, String enumDescription, String position) {
		enumerations.put(enumName, new EnumValue(enumName, enumDescription, position));
	}

	/** @return the enumeration values by name, in the order they were added */
	public Map<String, EnumValue> getEnumerations() {
		return enumerations;
	}

	public void setEnumerations(Map<String, EnumValue> enumerations) {
		this.enumerations = enumerations;
	}

	public void addSegment(Segment segment) {
		segments.add(segment);
	}

	public List<Segment> getSegments() {
		return segments;
	}

	/** @return "name - description", followed by the enumeration values, one a line */
	public String getHoverText() {
		StringBuilder sb = new StringBuilder(name);
		if (description != null && !description.isEmpty()) {
			sb.append(" - ").append(description);
		}
		for (EnumValue value : enumerations.values()) {
			sb.append("\n  ").append(name).append('.').append(value.getName());
			if (value.getDescription() != null && !value.getDescription().isEmpty()) {
				sb.append(" - ").append(value.getDescription());
			}
		}
		return sb.toString();
	}

	/** @return "domain.value - description" of one enumeration value, null when there is none */
	public String getEnumHoverText(String enumName) {
		EnumValue value = enumerations.get(enumName);
		if (value == null) {
			return null;
		}
		return name + "." + value.getName() + " - " + value.getDescription();
	}
}
