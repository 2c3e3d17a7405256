/*
 * Maps each supported activation method between its stored lower-case name and its display label,
 * in either direction and case-insensitively.
 */
package com.branerix.erpln.jca.connectivity.preferences;

public class ActivationType {

	public static enum ActivationTypeEnum {
		Bw("bw", "BW"), Rexec("rexec", "Rexec"), BaanLogin("baanlogin",
				"BaanLogin"), None("none", "None"), SocketIn("socketin",
				"Socket-In"), HttpBasic("http_basic", "HTTP-Basic"), HttpOAuth2(
				"http_oauth2", "HTTP-OAuth2");

		private final String itemDescription;
		private final String itemName;

		private ActivationTypeEnum(String itemName, String itemDescription) {
			this.itemName = itemName;
			this.itemDescription = itemDescription;
		}

		public String getItemName() {
			return itemName;
		}

		public String getItemDescription() {
			return itemDescription;
		}

		/**
		 * Scans all constants without stopping, so a later match would replace an earlier one;
		 * "REXEC" gives "Rexec", and an unknown name yields "".
		 */
		public static String getItemDescription(String name) {
			String activationTypeDesc = "";
			for (ActivationTypeEnum fca : ActivationTypeEnum.values()) {
				if (fca.getItemName().equalsIgnoreCase(name)) {
					activationTypeDesc = fca.getItemDescription();
				}
			}
			return activationTypeDesc;
		}

		/**
		 * Reverse lookup, also case-insensitive: "socket-in" gives "socketin", and an unmatched
		 * label yields "".
		 */
		public static String getItemName(String description) {
			String activationTypeName = "";
			for (ActivationTypeEnum fca : ActivationTypeEnum.values()) {
				if (fca.getItemDescription().equalsIgnoreCase(description)) {
					activationTypeName = fca.getItemName();
				}
			}
			return activationTypeName;
		}
	}
}
