package com.nortevik.english_lesson_9;

import android.support.v7.app.AppCompatActivity;

/**
 * Spelling screen: the tabs of every screen start it; nothing says yet what it shows, so it opens
 * under its label.
 */
public class SpellingActivity extends AppCompatActivity {
}
