package com.melravo.ktuonlinestudy;

/**
 * The launcher screen. KTU_Mobile's onCreate checks a stored session or sends the user to sign in.
 */
public class SplashActivity extends KTU_Mobile {
}
