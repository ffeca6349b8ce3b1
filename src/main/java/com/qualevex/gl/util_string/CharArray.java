/*
 * Holds three six-entry arrays ordered 1 to 6. Keeping their lengths and order equal lets one
 * index select the matching entry in each array.
 */
package com.qualevex.gl.util_string;

import com.qualevex.gl.R;

public class CharArray {
	// 游戏名字数组
	public static final String[] logoStr = new String[] { "Logo_1_0_0",
			"Logo_2_0_0", "Logo_3_0_0", "Logo_4_0_0", "Logo_5_0_0",
			"Logo_6_0_0" };
	/**
	 * Each entry here is the matching logoStr entry without its "_0_0" suffix.
	 */
	public static final String[] typeStr = new String[] { "Logo_1", "Logo_2",
			"Logo_3", "Logo_4", "Logo_5", "Logo_6" };
	// 图片数组
	public static final int[] logoDra = new int[] { R.drawable.logo_1,
			R.drawable.logo_2, R.drawable.logo_3, R.drawable.logo_4,
			R.drawable.logo_5, R.drawable.logo_6, };
}
