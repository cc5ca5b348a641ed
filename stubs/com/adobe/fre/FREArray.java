// Stand-in for the AIR runtime's FlashRuntimeExtensions API: an ActionScript Array or Vector.
package com.adobe.fre;

public class FREArray extends FREObject {
	private final FREObject[] elements;

	private FREArray(FREObject[] elements) {
		super(elements);
		this.elements = elements;
	}

	/** The host's way to make an array of strings. */
	public static FREArray newArray(String... values) {
		FREObject[] elements = new FREObject[values.length];
		for (int i = 0; i < values.length; i++) {
			elements[i] = FREObject.newObject(values[i]);
		}
		return new FREArray(elements);
	}

	public long getLength() {
		return elements.length;
	}

	public FREObject getObjectAt(long index) {
		return elements[(int) index];
	}
}
