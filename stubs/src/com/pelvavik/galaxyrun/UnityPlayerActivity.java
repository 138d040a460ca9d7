// Stand-in for the Unity engine's activity, generated into the game's package by Unity: a plain Activity.
package com.pelvavik.galaxyrun;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
