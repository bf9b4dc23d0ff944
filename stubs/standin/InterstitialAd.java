// Stand-in for an interstitial-ad SDK: shows nothing and counts the shows.
package standin;

import anywheresoftware.b4a.BA;

public class InterstitialAd {
	public int Shows;
	public void Show(BA ba) {
		Shows++;
	}
}
