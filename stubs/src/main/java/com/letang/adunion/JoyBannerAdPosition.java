package com.letang.adunion;

/**
 * Stand-in for the ad SDK (com.letang.adunion), which can't be had: only the banner corners the
 * game asks for.
 */
public enum JoyBannerAdPosition {
	POS_RIGHT_TOP, POS_RIGHT_BOTTOM
}
