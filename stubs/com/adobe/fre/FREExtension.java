// Stand-in for the AIR runtime's FlashRuntimeExtensions API: the interface an extension's entry class implements.
package com.adobe.fre;

public interface FREExtension {
	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
