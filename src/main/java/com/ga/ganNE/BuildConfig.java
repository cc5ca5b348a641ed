package com.ga.ganNE;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
