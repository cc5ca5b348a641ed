// Stand-in for the AIR runtime's FlashRuntimeExtensions API: a value passed between ActionScript and native code.
package com.adobe.fre;

public class FREObject {
	private final Object value;

	protected FREObject(Object value) {
		this.value = value;
	}

	public static FREObject newObject(String value) {
		return new FREObject(value);
	}

	public static FREObject newObject(boolean value) {
		return new FREObject(value);
	}

	/**
	 * Booleans stringify here; AIR throws instead.
	 */
	public String getAsString() {
		return String.valueOf(value);
	}
}
