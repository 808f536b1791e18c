package ys.mediation

/**
 * Base of BannerAdBase, under the name BannerAdBase gives it. It holds nothing the banners use.
 */
open class RawQuery
