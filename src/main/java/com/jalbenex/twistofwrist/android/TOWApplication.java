package com.jalbenex.twistofwrist.android;

/** The manifest's application: the one application class, under the android tree's name. */
public class TOWApplication extends com.jalbenex.twistofwrist.TOWApplication {
}
