package com.mobvista.sdk.ad;

/**
 * The feed ads an AdView has received; kept as banners are.
 */
final class AdFeedsCache extends AdBannerCache {
}
