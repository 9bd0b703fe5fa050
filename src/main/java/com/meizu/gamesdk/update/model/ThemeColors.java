package com.meizu.gamesdk.update.model;

public class ThemeColors {
    public static int buttonColor = 0xFF198DED;
}
