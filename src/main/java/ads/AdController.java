package ads;

/**
 * The type of the other version's home field `adController`, which nothing assigns or reads: its ads go
 * through RouteBaseActivity (the main version's native-ad loader and interstitial controller).
 */
public final class AdController {
}
