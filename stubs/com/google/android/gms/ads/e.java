package com.google.android.gms.ads;

/**
 * Stand-in for the mobile-ads SDK's ad size, in dp; e.e is the standard 320x50 banner.
 */
public final class e {

	public static final e e = new e(320, 50);

	final int width;
	final int height;

	public e(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
