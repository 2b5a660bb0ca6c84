package com.google.android.gms.ads;

/**
 * Stand-in for the mobile-ads SDK's ad request, built by d.a_2. There is no ad server here: the
 * ad views answer a request themselves, with an ad when a unit id is set and "invalid request"
 * (1) without one.
 */
public final class d {

	public static final class a_2 {
		public d a() {
			return new d();
		}
	}
}
