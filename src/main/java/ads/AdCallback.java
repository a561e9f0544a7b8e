/*
 * Two notifications that take no arguments and return nothing. An implementer learns only which of
 * the two outcomes happened.
 */
package ads;

/**
 * The other version's interstitial callback (RouteBaseActivity.showInterstitialAd): no ad was shown, and the
 * ad closed (or none was shown), after which the waiting screen opens.
 */
public interface AdCallback {
    void onAdFailed();

    void onAdClosed();
}
