package com.landalin.ux;

import android.graphics.Color;

/**
 * The colours the canvas controls draw with; theme is the index of the theme in a theme list.
 */
public class ColorTheme {
	public int theme;
	public int backColor;
	public int titleBackColor;
	public int titleTxtColor;
	public int lightColor;
	public int softLightColor;
	public int darkColor;
	public int hilightText;

	// Простая палитра по умолчанию
	public ColorTheme() {
		theme = 0;
		backColor = Color.rgb(38, 50, 56);
		titleBackColor = Color.rgb(0, 150, 136);
		titleTxtColor = Color.WHITE;
		lightColor = Color.rgb(128, 203, 196);
		softLightColor = Color.rgb(176, 190, 197);
		darkColor = Color.rgb(16, 24, 28);
		hilightText = Color.rgb(255, 193, 7);
	}

	public ColorTheme(ColorTheme theme) {
		this.theme = theme.theme;
		backColor = theme.backColor;
		titleBackColor = theme.titleBackColor;
		titleTxtColor = theme.titleTxtColor;
		lightColor = theme.lightColor;
		softLightColor = theme.softLightColor;
		darkColor = theme.darkColor;
		hilightText = theme.hilightText;
	}
}
