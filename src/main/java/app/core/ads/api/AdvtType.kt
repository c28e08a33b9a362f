/*
 * The ad kinds; the manager picks a slot and an ad unit id by this.
 */
package app.core.ads.api

enum class AdvtType {
    BANNER,
    INTERSTITIAL
}
